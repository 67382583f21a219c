/*
 * Wraps a string into newline-separated lines whose width, measured with an Android Paint at the
 * given text size, fits a pixel limit. It splits on spaces and packs words greedily, starting a
 * new line when the next word would not fit. A word too wide on its own is cut at the end, and the
 * removed characters are inserted as the next word. The lines are then joined with newlines,
 * dropping blank lines and the final newline.
 */
package com.quadarix.core;

import android.graphics.Paint;

import java.util.ArrayDeque;
import java.util.ArrayList;

/**
 * Utility class used to wrap strings, using android.graphics.Paint.measureText
 */
final class TextWrapper {

    /**
     * Breaks a string into lines no wider than maxWidth, accounting for whitespace and word boundaries.
     * A word wider than maxWidth is broken between its characters.
     *
     * @param source         The string to split.
     * @param textSize       The size of the text, in dp
     * @param maxWidthPixels The maximum allowed width in dp; 0 returns the source unchanged
     */
    static String wrap(final String source, float textSize, int maxWidthPixels) {
        // Returned unchanged when maxWidthPixels is 0.
        String outputStr = source;

        Paint paint = new Paint();

        // The size is truncated to an int before the dp-to-pixel conversion. Example: 14.7 becomes
        // 14 dp.
        paint.setTextSize(DimensionUtils.dpToPx((int) textSize));
        if (maxWidthPixels != 0) {
            // The limit is the converted width, capped at the maximum texture size.
            int maxPixels = Math.min(DimensionUtils.dpToPx(maxWidthPixels), DimensionUtils.getMaxTextureSize());
            StringBuilder builder = new StringBuilder();
            // Splitting on single spaces turns consecutive spaces into empty words, and each word
            // added to a line is followed by one space.
            String[] words = source.split(" ");

            ArrayList<String> lines = new ArrayList<>(10);
            for (String w : words)
                w.trim();

            for (int i = 0; i < words.length; i++) {
                String word = words[i];

                // Measures the current line plus the word, without the space that would follow it.
                float measuredText = paint.measureText(builder + word);
                if (measuredText <= maxPixels) {
                    builder.append(word).append(" ");
                } else {
                    // If the line already holds a word, it is closed and i-- retries the same word
                    // on a fresh line.
                    if (builder.toString().contains(" ")) {
                        lines.add(builder.toString());
                        builder = new StringBuilder();
                        i--;
                        continue;
                    } else {
                        // Here the word alone is too wide, so characters are removed from its end
                        // until it measures under maxPixels or one character is left; that prefix
                        // becomes its own line.
                        ArrayDeque<Character> stack = new ArrayDeque<>(word.length());
                        while (paint.measureText(word) >= maxPixels && word.length() > 1) {
                            Character removedChar = word.charAt(word.length() - 1);
                            word = word.substring(0, word.length() - 1);
                            stack.push(removedChar);
                        }

                        lines.add(builder.append(word).toString());

                        builder = new StringBuilder();
                        StringBuilder builder1 = new StringBuilder();
                        // Popping restores the removed characters in order. Example: with "abcdef"
                        // where "abcd" fits, f and then e are pushed, and popping gives "ef".
                        while (!stack.isEmpty()) {
                            builder1.append(stack.pop());
                        }

                        if (builder1.length() > 0) {

                            // The remainder is inserted right after position i in words, so the
                            // next iteration wraps it like any other word.
                            String[] tmp = new String[words.length + 1];
                            for (int n = 0; n < words.length; n++) {
                                tmp[n < i + 1 ? n : n + 1] = words[n];
                            }
                            tmp[i + 1] = builder1.toString();
                            words = tmp;

                        }

                    }
                }
                // The pending line is flushed once the last word has been handled.
                if (i == words.length - 1) {
                    lines.add(builder.toString());
                }
            }

            StringBuilder outputStrBuilder = new StringBuilder();
            // Lines holding only whitespace or newlines are skipped, and a newline is added after
            // each kept line that has none.
            for (String l : lines) {
                if (l != null && !l.isEmpty()) {
                    if (!l.replace("\n", "").trim().isEmpty()) {
                        outputStrBuilder.append(l);
                        if (!l.contains("\n"))
                            outputStrBuilder.append("\n");
                    }
                }
            }

            if (outputStrBuilder.length() != 0 && outputStrBuilder.length() - 1 == outputStrBuilder.lastIndexOf("\n"))
                outputStrBuilder.deleteCharAt(outputStrBuilder.length() - 1);

            outputStr = outputStrBuilder.toString();
        }
        return outputStr;
    }
}
