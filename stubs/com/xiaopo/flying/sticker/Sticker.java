// Stand-in for the sticker library com.xiaopo.flying.sticker, written for this app from its callers.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

/** An item drawn over the photo. Its matrix maps its own coordinates to view coordinates. */
public abstract class Sticker {

    public static final int CENTER = 1;
    public static final int TOP = 2;
    public static final int BOTTOM = 4;
    public static final int LEFT = 8;
    public static final int RIGHT = 16;

    private final Matrix matrix = new Matrix();

    /** Position code still to apply once the view has a size; 0 when placed. */
    int pendingPosition;

    public Matrix getMatrix() {
        return matrix;
    }

    public abstract int getWidth();

    public abstract int getHeight();

    /** Draws the content in the sticker's own coordinates, from (0, 0) to (width, height). */
    protected abstract void drawContent(Canvas canvas);

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        drawContent(canvas);
        canvas.restore();
    }

    /** Fills dst with the sticker's bounds in view coordinates and returns it. */
    public RectF getMappedBounds(RectF dst) {
        dst.set(0, 0, getWidth(), getHeight());
        matrix.mapRect(dst);
        return dst;
    }

    /** Whether the point (view coordinates) lies inside the sticker. */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }
}
