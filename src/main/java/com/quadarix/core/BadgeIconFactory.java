/*
 * Draws a numbered red circle badge and overlays it on the top right of a copy of a base bitmap.
 * composeBadge sizes the badge at 70% of the base and caps the number at 99. It reuses earlier
 * badge bitmaps from a static cache keyed by number, height and width, through weak references.
 * The result is a larger transparent bitmap with the base at its origin and the badge against its
 * right edge.
 */
package com.quadarix.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.SparseArray;

import java.lang.ref.WeakReference;
import java.util.HashMap;

class BadgeIconFactory {

    /**
     * Counts width entries added to the cache since the last clear; once it exceeds 20, the whole
     * cache is cleared before the next insert.
     */
    private static int badgeCount = 0;

    /**
     * Keyed by badge number, then height, then width; a bitmap collected by the garbage collector
     * makes its entry count as missing, so the badge is redrawn.
     */
    private static final HashMap<Integer, SparseArray<SparseArray<WeakReference<Bitmap>>>> bitmapCache= new HashMap<>();

    private static MPIconSize scaledSize(int widthPx, int heightPx){
        float scale = 0.7f;
        // Each side is scaled by 0.7 and truncated: a 48x48 base gives a 33x33 badge (48 * 0.7 =
        // 33.6).
        MPIconSize size = new MPIconSize((int)(widthPx * scale),(int)(heightPx * scale));
        return size;
    }

    static Bitmap composeBadge(Bitmap base, int badgeNumber) {
        int circleColor = Color.RED;
        int strokeColor = Color.WHITE;
        int strokeWidthPX = 2;
        int textSizeDP = 15;
        int textColor= Color.WHITE;

        int radius;

        // Cap the badges to 99
        if ( badgeNumber > 99) {
            // Numbers from 100 upward are all drawn as 99 and share its cache entries.
            badgeNumber = 99;
        }

        // circle size
        MPIconSize iconSize = scaledSize(base.getWidth(), base.getHeight());

        // text size
        if (badgeNumber > 9){
            // Two-digit numbers start at 10dp instead of 15dp.
            textSizeDP = 10;
        }

        int textSize = DimensionUtils.dpToPx(textSizeDP);

        // Check/make cache keys
        int width = iconSize.getWidth();
        int height = iconSize.getHeight();
        SparseArray<SparseArray<WeakReference<Bitmap>>>  heightCache = bitmapCache.get(badgeNumber);
        Bitmap newBadge = null;
        // The badge is drawn again when any cache level is missing or the weakly held bitmap has
        // been cleared.
        boolean needComposition = (heightCache == null || heightCache.get(height) == null || heightCache.get(height).get(width) == null || heightCache.get(height).get(width).get() == null);

        if (needComposition) {
            String text = "" + badgeNumber;

            Paint paint = new Paint();
            paint.setColor(circleColor);
            newBadge = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(newBadge);

            // Draw a Circle
            radius = width >> 1;
            // The radius is half the width, and the circle is centred at (radius, radius); a
            // 33-pixel-wide badge gives radius 16.
            canvas.drawCircle(radius, radius, radius, paint);

            // Assign stroke width to Paint using method setStrokeWidth
            paint.setColor(strokeColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidthPX);
            // The ring is drawn at radius - 1, so the 2px stroke stays within the bitmap.
            canvas.drawCircle(radius, radius, radius - 1, paint);

            // make a Paint object
            TextPaint textPaint = new TextPaint();
            textPaint.setTextSize(textSize);
            textPaint.setColor(textColor);

            // calculate x and y to draw the text in the center of the circle
            Rect textBounds = new Rect();
            textPaint.getTextBounds(text, 0, text.length(), textBounds);

            int textHeight = textBounds.height();
            int textWidth = textBounds.width();

            // Reduce font size until the text height fits within the radius
            while(textHeight >= radius && textSize != 1){
                // Each pass measures at the current size and then decrements, so the paint used
                // for drawing keeps the size that was measured. The loop stops once the text
                // height is below the radius or textSize reaches 1.
                textPaint = new TextPaint();
                textPaint.setTextSize(textSize);
                textPaint.setColor(textColor);

                textBounds = new Rect();
                textPaint.getTextBounds(text, 0, text.length(), textBounds);
                textHeight = textBounds.height();
                textWidth = textBounds.width();

                textSize--;
            }

            // The text is centred from its measured bounds: a 10px-wide text on a 33px badge
            // starts at x = 11, with the baseline at (height + textHeight) / 2.
            canvas.drawText(text,(width - textWidth) >> 1,(height + textHeight) >> 1, textPaint);

            // Manage Cache state housekeeping
            if ( badgeCount > 20){
                bitmapCache.clear();
                badgeCount = 0;
            }

            if(bitmapCache.get(badgeNumber) == null){
                SparseArray<SparseArray<WeakReference<Bitmap>>> array = new SparseArray<>();
                bitmapCache.put(badgeNumber,array);
            }

            SparseArray<SparseArray<WeakReference<Bitmap>>>  cache = bitmapCache.get(badgeNumber);

            if (cache !=null && cache.get(height) == null) {
                SparseArray<WeakReference<Bitmap>> array = new SparseArray<>();
                cache.put(height,array);
            }

            WeakReference<Bitmap> bitmapWeakReference = new WeakReference<>(newBadge);
            // Only a newly filled width slot adds to badgeCount.
            if (cache.get(height).get(width) == null) {
                cache.get(height).put(width, bitmapWeakReference);
                badgeCount++;
            }
        }
        else {
            newBadge = heightCache.get(height).get(width).get();
        }


        // Compose the badge onto a copy of the base bitmap
        int baseWidth = base.getWidth();
        int baseHeight = base.getHeight();
        MPIconSize baseIconSize = scaledSize(baseWidth,baseHeight);

        /*
         * The bitmap extends beyond the base icon's width/height by half the badge size,
         * so the badge has room at the top right.
         */
        MPIconSize canvasSize = new MPIconSize( baseWidth + (baseIconSize.getWidth() >> 1),
                                                baseHeight + (baseIconSize.getHeight() >> 1));

        // The canvas adds half the badge size to each side: a 48x48 base with a 33x33 badge gives
        // 48 + 16 = 64 square.
        Bitmap bmOverlay = Bitmap.createBitmap(canvasSize.getWidth(), canvasSize.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas comboImage = new Canvas(bmOverlay);

        comboImage.drawBitmap(base,0,0,new Paint());

        // Draw the badge at the top right, on top of the base icon
        comboImage.drawBitmap(newBadge,bmOverlay.getWidth()-iconSize.getWidth(),0,new Paint());
        return  bmOverlay;
    }
}
