/*
 * Callback receiving one loaded bitmap or an error. Either may be null.
 */
package com.quadarix.core;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.quadarix.core.errors.MIError;

public interface OnSingleImageLoadedListener {
    void onResult(@Nullable Bitmap bitmap, @Nullable MIError error);
}
