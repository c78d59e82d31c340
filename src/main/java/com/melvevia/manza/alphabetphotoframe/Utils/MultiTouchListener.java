/*
 * Drags its view with one finger and pinch-scales it with two. It keeps the last raw finger
 * position, plus the span and scale at the moment the second finger went down. It consumes every
 * event, so the view keeps receiving the whole gesture.
 */
package com.melvevia.manza.alphabetphotoframe.Utils;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger and scales it with two.
 */
public class MultiTouchListener implements View.OnTouchListener {
    private float lastX;
    private float lastY;
    private float startSpan;
    private float startScale;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // getX is in the view's own scaled coordinates, so multiplying by the scale gives
                // the span as seen on screen.
                startSpan = span(event) * view.getScaleX();
                startScale = view.getScaleX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    if (startSpan > 0) {
                        // For example, fingers 60 px apart at scale 1 give startSpan 60. At 120 px
                        // the local span is 120, giving scale 2. At 180 px the local span is 180/2
                        // = 90, times 2 is 180, giving scale 3.
                        float scale = startScale * span(event) * view.getScaleX() / startSpan;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                } else {
                    // Raw coordinates are used because local ones would shift as the view itself
                    // moves.
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                }
                // Kept current on every move, so a drag only adds the movement since the previous
                // event.
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Zero stops further scaling until a new second finger sets a fresh start span.
                startSpan = 0;
                break;
        }
        return true;
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
