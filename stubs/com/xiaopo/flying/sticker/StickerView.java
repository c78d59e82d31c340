// Stand-in for the sticker library com.xiaopo.flying.sticker, written for this app from its callers.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A FrameLayout that draws stickers over its children. The selected sticker can be dragged,
 * scaled (bottom-right handle) and deleted (top-left handle).
 */
public class StickerView extends FrameLayout {

    /** Callbacks for sticker operations. */
    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker sticker);
        void onStickerClicked(Sticker sticker);
        void onStickerDeleted(Sticker sticker);
        void onStickerDragFinished(Sticker sticker);
        void onStickerZoomFinished(Sticker sticker);
        void onStickerFlipped(Sticker sticker); // never called here
        void onStickerDoubleTapped(Sticker sticker); // never called here
    }

    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ZOOM = 2;
    private static final float MIN_SCALE = 0.1f;

    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final Matrix startMatrix = new Matrix();
    private final float handleRadius;
    private final float touchSlop;
    private boolean handlesEnabled;
    private boolean locked;
    private boolean constrained;
    private Sticker selected;
    private OnStickerOperationListener listener;

    private int mode = MODE_NONE;
    private boolean moved;
    private float downX;
    private float downY;
    private float centerX;
    private float centerY;
    private float startDistance;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        handleRadius = 12 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setColor(Color.WHITE);
        handlePaint.setColor(Color.DKGRAY);
        crossPaint.setColor(Color.WHITE);
        crossPaint.setStrokeWidth(2 * density);
    }

    /** Enables the selected sticker's handles: delete at top-left, zoom at bottom-right. */
    public void configDefaultIcons() {
        // The library's configDefaultIcons also adds a flip icon at the top-right and draws bitmap
        // icons, whereas this stub only enables the two drawn handles.
        handlesEnabled = true;
        invalidate();
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    /** Locks (true) or unlocks the view. A locked view leaves touches to its children. */
    public StickerView setLocked(boolean locked) {
        this.locked = locked;
        mode = MODE_NONE;
        invalidate();
        return this;
    }

    /** Whether the view is locked. */
    public boolean isLocked() {
        return locked;
    }

    /** Keeps dragged stickers inside the view's bounds when true. */
    public StickerView setConstrained(boolean constrained) {
        this.constrained = constrained;
        return this;
    }

    /** Adds a sticker at the centre. */
    public StickerView addSticker(Sticker sticker) {
        return addSticker(sticker, Sticker.CENTER);
    }

    /** Adds a sticker placed by a position code (Sticker.TOP | Sticker.LEFT and so on). */
    public StickerView addSticker(Sticker sticker, int position) {
        stickers.add(sticker);
        if (getWidth() > 0 && getHeight() > 0) {
            place(sticker, position);
        } else {
            sticker.pendingPosition = position == 0 ? Sticker.CENTER : position;
        }
        selected = sticker;
        invalidate();
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
        return this;
    }

    /** Puts the sticker in place of the selected one, with the selected one's matrix. */
    public StickerView replace(Sticker sticker) {
        int index = stickers.indexOf(selected);
        if (selected == null || index < 0 || sticker == null) {
            return this;
        }
        if (sticker != selected) {
            sticker.getMatrix().set(selected.getMatrix());
            sticker.pendingPosition = selected.pendingPosition;
            stickers.set(index, sticker);
        }
        selected = sticker;
        invalidate();
        return this;
    }

    public List<Sticker> getStickers() {
        return Collections.unmodifiableList(stickers);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            for (Sticker sticker : stickers) {
                if (sticker.pendingPosition != 0) {
                    place(sticker, sticker.pendingPosition);
                }
            }
        }
    }

    /** Scales the sticker down to fit the view if needed and moves it to the given position. */
    private void place(Sticker sticker, int position) {
        sticker.pendingPosition = 0;
        float w = sticker.getWidth();
        float h = sticker.getHeight();
        float scale = Math.min(1f, Math.min(getWidth() / Math.max(w, 1f), getHeight() / Math.max(h, 1f)));
        float x = (getWidth() - w * scale) / 2;
        float y = (getHeight() - h * scale) / 2;
        if ((position & Sticker.LEFT) != 0) {
            x = 0;
        } else if ((position & Sticker.RIGHT) != 0) {
            x = getWidth() - w * scale;
        }
        if ((position & Sticker.TOP) != 0) {
            y = 0;
        } else if ((position & Sticker.BOTTOM) != 0) {
            y = getHeight() - h * scale;
        }
        Matrix matrix = sticker.getMatrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(x, y);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (locked || selected == null) {
            return;
        }
        selected.getMappedBounds(bounds);
        canvas.drawRect(bounds, borderPaint);
        if (handlesEnabled) {
            float r = handleRadius;
            canvas.drawCircle(bounds.left, bounds.top, r, handlePaint);
            canvas.drawLine(bounds.left - r / 2, bounds.top - r / 2, bounds.left + r / 2, bounds.top + r / 2, crossPaint);
            canvas.drawLine(bounds.left - r / 2, bounds.top + r / 2, bounds.left + r / 2, bounds.top - r / 2, crossPaint);
            canvas.drawCircle(bounds.right, bounds.bottom, r, handlePaint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (locked || event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        if (onHandle(x, y, true) || onHandle(x, y, false) || findSticker(x, y) != null) {
            return true;
        }
        if (selected != null) {
            selected = null;
            invalidate();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = MODE_NONE;
                moved = false;
                // The delete handle acts as soon as it is pressed here, whereas the library
                // removes the sticker when the finger lifts from the delete icon.
                if (onHandle(x, y, true)) {
                    Sticker deleted = selected;
                    stickers.remove(deleted);
                    selected = null;
                    invalidate();
                    if (listener != null) {
                        listener.onStickerDeleted(deleted);
                    }
                    return true;
                }
                // Dragging the zoom handle only scales the sticker here, while the library's zoom
                // icon scales and rotates it together.
                if (onHandle(x, y, false)) {
                    mode = MODE_ZOOM;
                    selected.getMappedBounds(bounds);
                    centerX = bounds.centerX();
                    centerY = bounds.centerY();
                    startMatrix.set(selected.getMatrix());
                    startDistance = distance(x, y);
                    return true;
                }
                selected = findSticker(x, y);
                invalidate();
                if (selected == null) {
                    return false;
                }
                mode = MODE_DRAG;
                downX = x;
                downY = y;
                startMatrix.set(selected.getMatrix());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {
                    if (!moved && Math.hypot(x - downX, y - downY) > touchSlop) {
                        moved = true;
                    }
                    if (moved) {
                        selected.getMatrix().set(startMatrix);
                        selected.getMatrix().postTranslate(x - downX, y - downY);
                        keepInside();
                        invalidate();
                    }
                } else if (mode == MODE_ZOOM && startDistance > 0) {
                    float scale = Math.max(MIN_SCALE, distance(x, y) / startDistance);
                    selected.getMatrix().set(startMatrix);
                    selected.getMatrix().postScale(scale, scale, centerX, centerY);
                    keepInside();
                    moved = true;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (listener != null && selected != null) {
                    if (mode == MODE_DRAG && moved) {
                        listener.onStickerDragFinished(selected);
                    } else if (mode == MODE_DRAG) {
                        listener.onStickerClicked(selected);
                    } else if (mode == MODE_ZOOM) {
                        listener.onStickerZoomFinished(selected);
                    }
                }
                mode = MODE_NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mode = MODE_NONE;
                return true;
            // Second-finger events land here and are ignored, so this stub has no two-finger pinch
            // or rotate, unlike the library.
            default:
                return true;
        }
    }

    /** Distance of (x, y) from the centre the zoom scales around. */
    private float distance(float x, float y) {
        return (float) Math.hypot(x - centerX, y - centerY);
    }

    /** Whether (x, y) is on the selected sticker's delete handle (true) or zoom handle (false). */
    private boolean onHandle(float x, float y, boolean delete) {
        if (!handlesEnabled || selected == null) {
            return false;
        }
        selected.getMappedBounds(bounds);
        float hx = delete ? bounds.left : bounds.right;
        float hy = delete ? bounds.top : bounds.bottom;
        return Math.hypot(x - hx, y - hy) <= handleRadius;
    }

    /** The topmost sticker under (x, y), or null. */
    private Sticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    /** When constrained, moves the selected sticker back inside the view. */
    private void keepInside() {
        // Here the whole sticker is kept inside the view, after zooms as well as drags; the
        // library only moves the sticker's centre back inside, and only while dragging.
        if (!constrained || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        selected.getMappedBounds(bounds);
        float dx = 0;
        float dy = 0;
        if (bounds.left < 0 || bounds.width() > getWidth()) {
            dx = -bounds.left;
        } else if (bounds.right > getWidth()) {
            dx = getWidth() - bounds.right;
        }
        if (bounds.top < 0 || bounds.height() > getHeight()) {
            dy = -bounds.top;
        } else if (bounds.bottom > getHeight()) {
            dy = getHeight() - bounds.bottom;
        }
        selected.getMatrix().postTranslate(dx, dy);
    }
}
