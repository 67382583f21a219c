// Stand-in for the ML Kit code scanner, which needs Google Play services and a camera that don't run
// here. The scanned text comes from a setting: the system property jaltero.scanned.text, else the
// environment variable JALTERO_SCANNED_TEXT. With neither set, the scan ends as cancelled by the user.
package com.google.mlkit.vision.codescanner;

import android.content.Context;

import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;

public final class GmsBarcodeScanning {
    public static final String SCANNED_TEXT_PROPERTY = "jaltero.scanned.text";

    private GmsBarcodeScanning() {
    }

    public static GmsBarcodeScanner getClient(Context context) {
        return getClient(context, new GmsBarcodeScannerOptions.Builder().build());
    }

    public static GmsBarcodeScanner getClient(Context context, GmsBarcodeScannerOptions options) {
        // The options and context are ignored, and no camera opens.
        return () -> {
            String text = System.getProperty(SCANNED_TEXT_PROPERTY, System.getenv("JALTERO_SCANNED_TEXT"));
            return text == null ? Tasks.forCanceled() : Tasks.forResult(new Barcode(text));
        };
    }
}
