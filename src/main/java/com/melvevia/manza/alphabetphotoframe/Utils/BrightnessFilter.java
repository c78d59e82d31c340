/*
 * Builds a colour matrix that adds the same offset to red, green and blue and leaves alpha
 * untouched.
 */
package com.melvevia.manza.alphabetphotoframe.Utils;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

/**
 * The brightness bar's colour filter. The bar runs from 0 to 200 and starts at UNCHANGED, where
 * the photo is left as it is; below it darkens, above it brightens, up to a full channel's worth.
 */
public class BrightnessFilter {
    public static final int UNCHANGED = 100;

    public static ColorFilter create(int value) {
        // For example, 150 gives 50·255/100 = 127.5, so a grey channel of 136 is clamped at 255. A
        // value of 0 gives -255, which is black, and 200 gives +255, which is white.
        float offset = (value - UNCHANGED) * 255f / UNCHANGED;
        return new ColorMatrixColorFilter(new ColorMatrix(new float[]{
                1, 0, 0, 0, offset,
                0, 1, 0, 0, offset,
                0, 0, 1, 0, offset,
                0, 0, 0, 1, 0}));
    }
}
