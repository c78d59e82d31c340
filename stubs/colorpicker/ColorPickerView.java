// Stand-in for the colour picker library: a wheel of colour dots. Ring i of density rings holds
// 6 * i dots evenly around the centre, with hue by angle, saturation i / density and value 1; a
// white dot sits at the centre. Touching picks the nearest dot and marks it.
package colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {
    public enum WheelType {
        CIRCLE
    }

    private static final int PREFERRED_SIZE_DP = 300;

    private int density = 12;
    /** Angle in radians and distance from the centre (0 to 1 of the wheel radius) of each dot. */
    private float[] dotAngles;
    private float[] dotDistances;
    private int[] dotColors;
    private int selectedIndex;
    private int selectedColor = Color.WHITE;
    private OnColorSelectedListener listener;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerView(Context context) {
        super(context);
        fillPaint.setStyle(Paint.Style.FILL);
        outlinePaint.setStyle(Paint.Style.STROKE);
        buildDots();
    }

    /** Sets the colour returned until the user touches a dot, and marks the dot nearest to it. */
    public void setInitialColor(int color) {
        selectedColor = color;
        selectedIndex = nearestDotByColor(color);
        invalidate();
    }

    /** Sets the number of rings around the centre dot (at least 1). */
    public void setDensity(int density) {
        this.density = Math.max(1, density);
        buildDots();
        selectedIndex = nearestDotByColor(selectedColor);
        invalidate();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    /** The colours of all dots, the centre one first, then ring by ring outwards. */
    public Integer[] getAllColors() {
        Integer[] colors = new Integer[dotColors.length];
        for (int i = 0; i < dotColors.length; i++) {
            colors[i] = dotColors[i];
        }
        return colors;
    }

    private void buildDots() {
        int count = 1 + 3 * density * (density + 1);
        dotAngles = new float[count];
        dotDistances = new float[count];
        dotColors = new int[count];
        dotColors[0] = Color.WHITE;
        int index = 1;
        for (int ring = 1; ring <= density; ring++) {
            int dotsInRing = 6 * ring;
            float saturation = (float) ring / density;
            for (int k = 0; k < dotsInRing; k++) {
                float hue = 360f * k / dotsInRing;
                dotAngles[index] = (float) Math.toRadians(hue);
                dotDistances[index] = saturation;
                dotColors[index] = hsvToColor(hue, saturation);
                index++;
            }
        }
    }

    /** The opaque colour of the given hue (0 to 360) and saturation (0 to 1), with value 1. */
    private static int hsvToColor(float hue, float saturation) {
        float sector = hue / 60f;
        float x = saturation * (1f - Math.abs(sector % 2f - 1f));
        float r;
        float g;
        float b;
        switch ((int) sector % 6) {
            case 0: r = saturation; g = x; b = 0f; break;
            case 1: r = x; g = saturation; b = 0f; break;
            case 2: r = 0f; g = saturation; b = x; break;
            case 3: r = 0f; g = x; b = saturation; break;
            case 4: r = x; g = 0f; b = saturation; break;
            default: r = saturation; g = 0f; b = x; break;
        }
        float m = 1f - saturation;
        return Color.rgb(Math.round((r + m) * 255f), Math.round((g + m) * 255f),
                Math.round((b + m) * 255f));
    }

    private int nearestDotByColor(int color) {
        int best = 0;
        long bestDistance = Long.MAX_VALUE;
        for (int i = 0; i < dotColors.length; i++) {
            long dr = Color.red(dotColors[i]) - Color.red(color);
            long dg = Color.green(dotColors[i]) - Color.green(color);
            long db = Color.blue(dotColors[i]) - Color.blue(color);
            long distance = dr * dr + dg * dg + db * db;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = i;
            }
        }
        return best;
    }

    private int nearestDotAt(float x, float y) {
        int best = 0;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < dotColors.length; i++) {
            float dx = dotX(i) - x;
            float dy = dotY(i) - y;
            float distance = dx * dx + dy * dy;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = i;
            }
        }
        return best;
    }

    private float centerX() {
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
    }

    private float centerY() {
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    /** Distance between rings; the outer ring's dots end just inside the content area. */
    private float ringSpacing() {
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.max(0, Math.min(contentWidth, contentHeight)) / 2f;
        return radius / (density + 0.5f);
    }

    private float dotX(int i) {
        return centerX() + (float) Math.cos(dotAngles[i]) * dotDistances[i] * density * ringSpacing();
    }

    private float dotY(int i) {
        return centerY() + (float) Math.sin(dotAngles[i]) * dotDistances[i] * density * ringSpacing();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int preferred = Math.round(PREFERRED_SIZE_DP * getResources().getDisplayMetrics().density);
        int width = resolveSize(preferred, widthMeasureSpec);
        int height = resolveSize(Math.min(preferred, width), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float spacing = ringSpacing();
        float dotRadius = spacing * 0.45f;
        float stroke = Math.max(1f, spacing * 0.06f);
        outlinePaint.setStrokeWidth(stroke);
        outlinePaint.setColor(Color.LTGRAY);
        for (int i = 0; i < dotColors.length; i++) {
            fillPaint.setColor(dotColors[i]);
            canvas.drawCircle(dotX(i), dotY(i), dotRadius, fillPaint);
            canvas.drawCircle(dotX(i), dotY(i), dotRadius, outlinePaint);
        }
        // The chosen dot is drawn larger, with a dark ring round it, over its neighbours.
        float markRadius = dotRadius * 1.6f;
        fillPaint.setColor(dotColors[selectedIndex]);
        canvas.drawCircle(dotX(selectedIndex), dotY(selectedIndex), markRadius, fillPaint);
        outlinePaint.setStrokeWidth(stroke * 2f);
        outlinePaint.setColor(Color.DKGRAY);
        canvas.drawCircle(dotX(selectedIndex), dotY(selectedIndex), markRadius, outlinePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE
                && action != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        int index = nearestDotAt(event.getX(), event.getY());
        if (index != selectedIndex || action == MotionEvent.ACTION_DOWN) {
            selectedIndex = index;
            selectedColor = dotColors[index];
            invalidate();
            if (listener != null) {
                listener.onColorSelected(selectedColor);
            }
        }
        if (action == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
