// Stand-in for the ML Kit code scanner's options (see GmsBarcodeScanning).
package com.google.mlkit.vision.codescanner;

public class GmsBarcodeScannerOptions {
    private GmsBarcodeScannerOptions() {
    }

    public static class Builder {
        /**
         * Ignored here; ML Kit would limit the scan to these formats.
         */
        public Builder setBarcodeFormats(int format, int... moreFormats) {
            return this;
        }

        public Builder enableAutoZoom() {
            return this;
        }

        public GmsBarcodeScannerOptions build() {
            return new GmsBarcodeScannerOptions();
        }
    }
}
