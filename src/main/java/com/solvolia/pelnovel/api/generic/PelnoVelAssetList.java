package com.solvolia.pelnovel.api.generic;

/**
 * Iterator over assets; next() gives null at the end.
 */
public interface PelnoVelAssetList {

	PelnoVelAsset next();

	int size();
}
