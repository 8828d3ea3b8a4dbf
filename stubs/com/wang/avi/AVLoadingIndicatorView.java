// Stand-in for AVLoadingIndicatorView 2.1 (com.wang.avi, not served): a loading indicator view; show() makes it visible and it
// draws a still ring of dots (no animation).
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
    }

    /**
     * Shows at once here, whereas the library's show() waits a short delay before it makes the
     * view visible.
     */
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy) * 0.7f;
        for (int i = 0; i < 8; i++) {
            double a = Math.PI * 2 * i / 8;
            canvas.drawCircle(cx + (float) (r * Math.cos(a)), cy + (float) (r * Math.sin(a)), r / 6, paint);
        }
    }
}
