// Stand-in for the Google Play services type of an optional module (the ML Kit code scanner is one):
// Play services don't run here, see GmsBarcodeScanning.
package com.google.android.gms.common.api;

public interface OptionalModuleApi {
}
