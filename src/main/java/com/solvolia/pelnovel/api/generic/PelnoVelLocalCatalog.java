package com.solvolia.pelnovel.api.generic;

/**
 * The catalog of the assets held on this device.
 */
public interface PelnoVelLocalCatalog extends PelnoVelCatalog {
}
