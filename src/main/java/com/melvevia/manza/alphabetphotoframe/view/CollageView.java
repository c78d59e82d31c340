/*
 * An ImageView with no added behaviour; its two constructors allow creation in code and inflation
 * from a layout with attributes.
 */
package com.melvevia.manza.alphabetphotoframe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The editor's photo, under the frame.
 */
public class CollageView extends ImageView {
    public CollageView(Context context) {
        super(context);
    }

    public CollageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
