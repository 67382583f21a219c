package com.quadarix.mapssdk;

import android.content.res.Resources;

/**
 * Converts density-independent pixels to the screen's pixels.
 */
final class DensityUtils {

    private DensityUtils() {
    }

    static int toPixels(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
