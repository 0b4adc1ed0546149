/*
 * Wraps a native catalog handle and forwards list creation, lookup, counting and deletion to
 * native code. Assets are addressed by record id. A non-zero native status becomes a
 * PelnoVelCatalogException that carries the native code, and finalize destroys the native catalog.
 */
package com.solvolia.pelnovel.impl.generic;

import com.solvolia.pelnovel.api.generic.PelnoVelAsset;
import com.solvolia.pelnovel.api.generic.PelnoVelAssetList;
import com.solvolia.pelnovel.api.generic.PelnoVelCatalog;
import com.solvolia.pelnovel.api.generic.PelnoVelCatalogException;
import com.solvolia.pelnovel.impl.download.PelnoVelDownloadAssetImpl;

public class PelnoVelCatalogImpl implements PelnoVelCatalog {
  protected final long nativeHandle;

  protected PelnoVelCatalogImpl(long nativeHandle) {
    this.nativeHandle = nativeHandle;
  }

  @Override
  public PelnoVelAssetList createList(int offset, int limit) {
    // The list handle is not checked, so a zero handle is still wrapped and returned as a list
    // holding INVALID_ASSET_LIST_HANDLE.
    long listHandle = natCreateList(this.nativeHandle, offset, limit);

    return new PelnoVelAssetListImpl(listHandle);
  }

  @Override
  public void deleteAllAssets() throws PelnoVelCatalogException {
    int result = natDeleteAllAssets(this.nativeHandle);
    if (result != 0) {
      throw new PelnoVelCatalogException(result, "Failed to delete all assets.");
    }
  }

  @Override
  public void deleteAsset(PelnoVelAsset asset) throws PelnoVelCatalogException {
    // Only the record id reaches native code. The failure message embeds the asset's toString,
    // which makes two more native calls.
    long recordId = asset.getRecordId();
    int result = natDeleteAsset(this.nativeHandle, recordId);
    if (result != 0) {
      throw new PelnoVelCatalogException(result, "Failed to delete asset " + asset);
    }
  }

  @Override
  public void finalize() {
    // Pass the 'destroy' command to the native layer
    natDestroyCatalog(this.nativeHandle);
  }

  @Override
  public PelnoVelAsset getAssetByRecordId(long recordId) throws PelnoVelCatalogException {
    long assetHandle = natGetAssetByRecordId(this.nativeHandle, recordId);
    // Unlike the list's next, a missing asset raises an exception with a fixed code instead of
    // returning null.
    if (assetHandle == 0) {
      throw new PelnoVelCatalogException(-32505351, "Could not find asset with recordId " +
          recordId);
    }
    return new PelnoVelDownloadAssetImpl(assetHandle);
  }

  @Override
  public int getTotalOfAssets() {
    return natGetTotalOfAssets(this.nativeHandle);
  }

  // JNI Methods

  private native long natCreateList(long nativeHandle, int offset, int limit);

  private native int natDeleteAllAssets(long nativeHandle);

  private native int natDeleteAsset(long nativeHandle, long recordId);

  private native void natDestroyCatalog(long nativeHandle);

  private native long natGetAssetByRecordId(long nativeHandle, long recordId);

  private native int natGetTotalOfAssets(long nativeHandle);

  private static final String CLASS_NAME = "PelnoVelCatalogImpl";

}
