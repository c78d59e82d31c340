// Stand-in for the sticker library com.xiaopo.flying.sticker, written for this app from its callers.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/** A sticker showing one or more lines of text; its size follows the text (see resizeText). */
public class TextSticker extends Sticker {

    private static final float DEFAULT_TEXT_SIZE_SP = 24f;
    private static final float PADDING_DP = 4f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DisplayMetrics metrics;
    private final float padding;
    private String text = "";
    private Typeface typeface;
    private int width;
    private int height;

    public TextSticker(Context context) {
        metrics = context.getResources().getDisplayMetrics();
        padding = PADDING_DP * metrics.density;
        paint.setColor(Color.BLACK);
        setMaxTextSize(DEFAULT_TEXT_SIZE_SP);
    }

    public String getText() {
        return text;
    }

    public TextSticker setText(String text) {
        this.text = text == null ? "" : text;
        return this;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public TextSticker setTypeface(Typeface typeface) {
        this.typeface = typeface;
        paint.setTypeface(typeface);
        return this;
    }

    /** Sets the text colour. */
    public TextSticker setTextColor(int color) {
        paint.setColor(color);
        return this;
    }

    /** Sizes the sticker to its text at the current text size. */
    public TextSticker resizeText() {
        // This stub grows or shrinks the sticker to fit its text, whereas the library's resizeText
        // keeps the sticker's size and lowers the text size until the text fits.
        float widest = 0;
        String[] lines = lines();
        for (String line : lines) {
            widest = Math.max(widest, paint.measureText(line));
        }
        width = (int) Math.ceil(widest + 2 * padding);
        height = (int) Math.ceil(lines.length * paint.getFontSpacing() + 2 * padding);
        return this;
    }

    /** Sets the text size in sp (the largest the text is drawn at) and resizes the sticker to fit. */
    public TextSticker setMaxTextSize(float sizeSp) {
        // Setting the size also resizes the sticker here; the library only stores it.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sizeSp, metrics));
        return resizeText();
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        float baseline = padding - paint.ascent();
        for (String line : lines()) {
            canvas.drawText(line, padding, baseline, paint);
            baseline += paint.getFontSpacing();
        }
    }

    /** The text's lines; a trailing line break adds no empty line. */
    private String[] lines() {
        String[] lines = text.split("\n");
        return lines.length > 0 ? lines : new String[] {""};
    }
}
