// Stand-in for PatternLocker 2.5 (com.github.ihsg.patternlocker, not served): a 3x3 grid of dots (indexes 0-8, row by row).
// A touch that goes through dots hits them in order: onStart on the first hit, onChange after each new one, onComplete with
// the hit list when the finger lifts; after a second the hits are cleared (onClear) unless already cleared. Hit dots and
// the lines between them are drawn, red after updateStatus(true).
package com.github.ihsg.patternlocker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PatternLockerView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> hitList = new ArrayList<>();
    private boolean isError;
    private OnPatternChangeListener listener;
    private final Runnable autoClear = new Runnable() {
        @Override
        public void run() {
            if (!hitList.isEmpty()) {
                clearHitState();
            }
        }
    };

    public PatternLockerView(Context context) {
        this(context, null);
    }

    public PatternLockerView(Context context, AttributeSet attrs) {
        // In this stub, attrs is not read, so the colours, line width and one-second auto-clear
        // are fixed. PatternLocker takes them from its plv_* XML attributes, such as plv_hitColor,
        // plv_errorColor, plv_lineWidth, plv_freezeDuration and plv_enableAutoClean.
        super(context, attrs);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setOnPatternChangedListener(OnPatternChangeListener listener) {
        this.listener = listener;
    }

    public void updateStatus(boolean isError) {
        this.isError = isError;
        invalidate();
    }

    public void clearHitState() {
        removeCallbacks(autoClear);
        hitList.clear();
        isError = false;
        if (listener != null) {
            listener.onClear(this);
        }
        invalidate();
    }

    private float cellSize() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float cx(int index) {
        return cellSize() * (index % 3) + cellSize() / 2;
    }

    private float cy(int index) {
        return cellSize() * (index / 3) + cellSize() / 2;
    }

    private void hit(float x, float y) {
        float radius = cellSize() / 3;
        for (int i = 0; i < 9; i++) {
            if (!hitList.contains(i) && Math.hypot(x - cx(i), y - cy(i)) <= radius) {
                hitList.add(i);
                if (listener != null) {
                    if (hitList.size() == 1) {
                        listener.onStart(this);
                    }
                    listener.onChange(this, new ArrayList<>(hitList));
                }
                invalidate();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(autoClear);
                hitList.clear();
                isError = false;
                hit(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                hit(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                hit(event.getX(), event.getY());
                if (!hitList.isEmpty()) {
                    if (listener != null) {
                        listener.onComplete(this, new ArrayList<>(hitList));
                    }
                    postDelayed(autoClear, 1000);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int hitColor = isError ? Color.RED : Color.parseColor("#2196F3");
        float r = cellSize() / 6;
        paint.setColor(hitColor);
        for (int i = 1; i < hitList.size(); i++) {
            canvas.drawLine(cx(hitList.get(i - 1)), cy(hitList.get(i - 1)), cx(hitList.get(i)), cy(hitList.get(i)), paint);
        }
        for (int i = 0; i < 9; i++) {
            paint.setColor(hitList.contains(i) ? hitColor : Color.LTGRAY);
            canvas.drawCircle(cx(i), cy(i), r, paint);
        }
    }
}
