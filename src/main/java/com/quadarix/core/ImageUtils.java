/*
 * Turns drawables and resources into ARGB_8888 bitmaps and resizes bitmaps for drawing.
 * resourceToBitmap loads a drawable from the application context and hands it to drawableToBitmap.
 * When keepAspect is set, both conversion paths shrink one requested side so the image keeps its
 * own width-to-height ratio. scaleBitmap returns its input unchanged when the size is already
 * close enough.
 */
package com.quadarix.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

final class ImageUtils {

    /**
     * Returns null for a null drawable. A color of 0 means no tint; any other value tints the
     * drawable itself. The drawable is stretched over the whole bitmap, so without keepAspect it
     * is distorted to fit. The final width and height must be positive, because
     * Bitmap.createBitmap rejects zero or negative sizes.
     */
    static Bitmap drawableToBitmap(Drawable drawable, int color, int width, int height, boolean keepAspect) {
        if (drawable == null) {
            return null;
        }

        if (color != 0) {
            DrawableCompat.setTint(drawable, color);
        }

        if (keepAspect) {
            int w =  drawable.getIntrinsicWidth();
            int h =  drawable.getIntrinsicHeight();
            int dW = width - w;
            int dH = height - h;

            // The side with less room sets the scale. For example, intrinsic 100x50 into 200x200
            // gives dW=100 and dH=150, and 50<75, so height becomes 50/100*200 = 100 and the
            // bitmap is 200x100.
            if (dW >> 1 < dH >> 1) {
                height = (int)((float)h / (float)w * (float)width);
            }
            else {
                width  = (int)((float)w / (float)h * (float)height);
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int dx = 0;
        int dy = 0;

        drawable.setBounds(dx, dy, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * The same ratio rule as drawableToBitmap. For example, 100x50 into 300x300 gives
     * half-differences 100 and 125, so height becomes 150 and the result is 300x150. When the
     * half-differences are equal, both requested sides are used as given.
     */
    static Bitmap scaleBitmap(Bitmap bitmap, int width, int height, boolean keepAspect) {
        int h  = bitmap.getHeight();
        int w  = bitmap.getWidth();
        int dW = width - w;
        int dH = height - h;

        // A difference of up to 2 pixels on both sides is ignored, and the same Bitmap object is
        // returned instead of a copy.
        if ((dW <= 2 && dW >= -2) && (dH <= 2 && dH >= -2)) {
            return bitmap;
        }

        if (width == w && height == h) {
            return bitmap;
        }

        if (keepAspect) {
            int dHW = dW >> 1;
            int dHH = dH >> 1;

            if (dHW != dHH) {
                if (dHW < dHH) {
                    height = (int)((float)h / (float)w * (float)width);
                }
                else {
                    width  = (int)((float)w / (float)h * (float)height);
                }
            }
        }

        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }


    static Bitmap resourceToBitmap(int resId, int color, int width, int height, boolean applyTint, boolean keepAspect) {
        Context context = QuadaRix.getContext().getApplicationContext();
        if (context == null) {
            return null;
        }
        // mutate() gives this drawable its own state, so the tint applied later does not change
        // other drawables loaded from the same resource.
        Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), resId, context.getTheme()).mutate();

        return drawableToBitmap(drawable, color, width, height, keepAspect);
    }

}
