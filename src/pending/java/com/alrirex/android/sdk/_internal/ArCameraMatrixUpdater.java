/*
 * Wraps one deferred call that hands the stored FloatArray16 to the owner's native session as its
 * AR camera matrix.
 */
package com.alrirex.android.sdk._internal;

import com.alrirex.android.sdk._internal.nativesdk.FloatArray16;

public final class ArCameraMatrixUpdater implements Runnable {
  public final ArSessionController owner;
  public final FloatArray16 m;

  public ArCameraMatrixUpdater(ArSessionController owner, FloatArray16 m) {
    this.owner = owner;
    this.m = m;
  }

  @Override
  public void run() {
    owner.nativeSession.setArCameraMatrix(m);
  }
}
