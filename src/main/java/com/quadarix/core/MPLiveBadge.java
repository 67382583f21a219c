/*
 * Static helpers that paint badge bitmaps on a Canvas: a two-tone availability dot, and
 * pill-shaped text badges sized from the given TextPaint. The numeric badge caps its number and
 * then reuses the text badge. Each call makes a new ARGB_8888 bitmap, and nothing is cached.
 */
package com.quadarix.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;

/**
 * Draws the small badges that show a location's live values on its marker.
 */
public class MPLiveBadge {

    private static final int AVAILABLE_COLOR = Color.parseColor("#3AB54A");
    private static final int UNAVAILABLE_COLOR = Color.parseColor("#EF4444");
    private static final int DEFAULT_ACCENT = Color.parseColor("#3071D9");

    /**
     * A green (available) or red (not available) dot.
     */
    public static Bitmap getAvailabilityBadge(int width, int height, boolean available) {
        // Each side is clamped to at least 1 pixel, since createBitmap rejects zero or negative
        // sizes, but the circles below still use the raw width and height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        // The radius fits the shorter side: a white disc with a colored disc of three quarters its
        // radius on top. For example 20x20 gives r 10 and a colored r 7.5, leaving a 2.5 px white
        // ring.
        float r = Math.min(width, height) / 2f;
        canvas.drawCircle(width / 2f, height / 2f, r, paint);
        paint.setColor(available ? AVAILABLE_COLOR : UNAVAILABLE_COLOR);
        canvas.drawCircle(width / 2f, height / 2f, r * 0.75f, paint);
        return bitmap;
    }

    /**
     * A round badge with the number in it; numbers above 99 show as "99+".
     */
    public static Bitmap getNaturalNumericBadge(int number, TextPaint textPaint, Integer accentColor) {
        // Negative numbers show as "0". Example: 150 shows "99+" and 7 shows "7".
        String text = number > 99 ? "99+" : String.valueOf(Math.max(number, 0));
        return getTextBadge(text, textPaint, accentColor);
    }

    /**
     * A rounded badge with the text in it, on the accent color.
     */
    public static Bitmap getTextBadge(String text, TextPaint textPaint, Integer accentColor) {
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        // Padding is a third of the text size. Example: size 30 gives padding 10 and height 50,
        // and the width is at least 50, so short text makes a circle and longer text stretches
        // into a pill.
        int padding = (int) (textPaint.getTextSize() / 3);
        int height = (int) (textPaint.getTextSize() + 2 * padding);
        int width = Math.max(height, bounds.width() + 2 * padding);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
        background.setColor(accentColor != null ? accentColor : DEFAULT_ACCENT);
        // A corner radius of half the height rounds both ends fully.
        canvas.drawRoundRect(0, 0, width, height, height / 2f, height / 2f, background);
        // Changes the caller's TextPaint, and the CENTER alignment stays set after return.
        textPaint.setTextAlign(Paint.Align.CENTER);
        // ascent is negative, so subtracting the mean of descent and ascent lowers the baseline
        // until the glyphs sit centered vertically.
        canvas.drawText(text, width / 2f, height / 2f - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
        return bitmap;
    }
}
