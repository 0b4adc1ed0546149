package com.solvolia.pelnovel.api.security;

/**
 * The device's output protection.
 */
public interface PelnoVelOutputProtection {
}
