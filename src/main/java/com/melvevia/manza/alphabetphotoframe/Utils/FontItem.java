/*
 * Immutable holder of one font's asset file name, set once in the constructor.
 */
package com.melvevia.manza.alphabetphotoframe.Utils;

/**
 * One font of the text dialog's list: its file name under assets.
 */
public class FontItem {
    private final String fontPath;

    public FontItem(String fontPath) {
        this.fontPath = fontPath;
    }

    public String getFontPath() {
        return fontPath;
    }
}
