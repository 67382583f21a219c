/*
 * Callback receiving loaded images keyed by URL, or an error. Both may be null, and a URL that
 * failed to load maps to null.
 */
package com.quadarix.core;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.quadarix.core.errors.MIError;

import java.util.Map;

public interface OnMultipleImagesLoadedListener {
    /**
     * @param images the loaded images by URL; a URL that failed maps to null.
     */
    void onResult(@Nullable Map<String, Bitmap> images, @Nullable MIError error);
}
