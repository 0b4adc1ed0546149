/*
 * Wraps a native list handle. next walks the list by pulling one asset handle at a time and
 * wrapping each as a download asset until native code returns 0. finalize destroys the native
 * list.
 */
package com.solvolia.pelnovel.impl.generic;

import com.solvolia.pelnovel.api.generic.PelnoVelAsset;
import com.solvolia.pelnovel.api.generic.PelnoVelAssetList;
import com.solvolia.pelnovel.impl.download.PelnoVelDownloadAssetImpl;

public final class PelnoVelAssetListImpl implements PelnoVelAssetList {
  private final long nativeHandle;

  /**
   * Invalid handle, not a valid assset list
   */
  public static final long INVALID_ASSET_LIST_HANDLE = 0;

  public PelnoVelAssetListImpl(long nativeHandle) {
    this.nativeHandle = nativeHandle;
  }

  @Override
  public void finalize() {
    // Pass the 'destroy' command to the native layer
    natDestroyList(this.nativeHandle);
  }

  @Override
  public PelnoVelAsset next() {
    long assetHandle = natNext(this.nativeHandle);
    // A zero handle ends the walk with null. Each non-zero handle gets a new wrapper, so the
    // caller owns that wrapper and its native asset.
    if (assetHandle == 0) {
      return null;
    }
    return new PelnoVelDownloadAssetImpl(assetHandle);
  }

  @Override
  public int size() {
    return natSize(this.nativeHandle);
  }

  // JNI Methods

  private native void natDestroyList(long nativeHandle);

  private native long natNext(long nativeHandle);

  private native int natSize(long nativeHandle);

  private static final String CLASS_NAME = "PelnoVelAssetListImpl";

}
