// Stand-in for ML Kit's scanned barcode: the code scanner needs Google Play services and a camera,
// which don't run here (see GmsBarcodeScanning). It carries the scanned text.
package com.google.mlkit.vision.barcode.common;

public class Barcode {
    public static final int FORMAT_QR_CODE = 256;

    private final String rawValue;

    public Barcode(String rawValue) {
        this.rawValue = rawValue;
    }

    public String getRawValue() {
        return rawValue;
    }
}
