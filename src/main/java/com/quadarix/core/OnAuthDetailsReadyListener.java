package com.quadarix.core;

/**
 * Handler that is called when MPAuthDetails become ready.
 */
public interface OnAuthDetailsReadyListener {
  /**
   * Called when the MPAuthDetails are ready
   * @param authDetails The auth details object.
   */
  void onAuthDetailsReady(MPAuthDetails authDetails);
}
