package com.solvolia.pelnovel.impl.generic;

import com.solvolia.pelnovel.api.generic.PelnoVelLocalCatalog;

/**
 * Provides an API for querying, navigating and deleting all locally available
 * assets.
 * 
 */
public final class PelnoVelLocalCatalogImpl extends PelnoVelCatalogImpl implements
		PelnoVelLocalCatalog {

	private static PelnoVelLocalCatalogImpl instance;

	private PelnoVelLocalCatalogImpl(long nativeHandle) {
		super(nativeHandle);
	}

	/**
	 * Returns the existing instance of the PelnoVelLocalCatalog, or creates a new
	 * one if it wasn't ever created.
	 * 
	 * @return The existing instance of the PelnoVelLocalCatalog, or null if the
	 *         native catalog is not available.
	 */
	public static PelnoVelLocalCatalogImpl getInstance() {
		// Not synchronized, so concurrent first calls could each create a wrapper over its own
		// native handle.
		if (instance == null) {
			long handle = natGetLocalAssetCatalog();
			// Nothing is cached on failure, so the next call tries again.
			if (handle == 0)
				return null;
			instance = new PelnoVelLocalCatalogImpl(handle);
		}

		return instance;
	}

	/**
	 * Shut down the Catalog.
	 */
	public static void shutDown() {
		// Only drops the cached reference; the native catalog is released when the old object is
		// finalized.
		instance = null;
	}

	@Override
	public void finalize() {
		// Remove the singleton instance
		shutDown();

		// Call the finalize() method of the parent class, which will destroy
		// the native object
		super.finalize();
	}

	// JNI Methods

	private static native long natGetLocalAssetCatalog();

	private static final String CLASS_NAME = "PelnoVelLocalCatalogImpl";

}
