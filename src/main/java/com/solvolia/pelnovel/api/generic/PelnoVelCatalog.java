package com.solvolia.pelnovel.api.generic;

/**
 * A catalog of assets that can be listed and deleted.
 */
public interface PelnoVelCatalog {

	/**
	 * offset and limit select a page; getTotalOfAssets gives the total to page over.
	 */
	PelnoVelAssetList createList(int offset, int limit);

	void deleteAllAssets() throws PelnoVelCatalogException;

	void deleteAsset(PelnoVelAsset asset) throws PelnoVelCatalogException;

	PelnoVelAsset getAssetByRecordId(long recordId) throws PelnoVelCatalogException;

	int getTotalOfAssets();
}
