// Stand-in for SuperTextView 3.x (com.coorchice.library, not served): a TextView drawn over a rounded shape: the solid colour,
// then the drawable (setDrawable, or an image loaded from setUrlImage's URL with Glide) clipped to the shape, then the
// stroke (setStrokeWidth/setStrokeColor), then the text. Corner, solid and stroke start from the stv_* XML attributes when
// the app declares them.
package com.coorchice.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class SuperTextView extends AppCompatTextView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private float corner;
    private int solid = Color.TRANSPARENT;
    private float strokeWidth;
    private int strokeColor = Color.BLACK;
    private Drawable drawable;
    private String url;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        // Only the stv_corner, stv_solid, stv_stroke_width and stv_stroke_color attributes are
        // read in this stub; SuperTextView's other stv_* attributes, such as per-corner switches,
        // state drawables and text stroke, are ignored here.
        super(context, attrs);
        if (attrs != null) {
            corner = dimenAttr(context, attrs, "stv_corner", 0);
            strokeWidth = dimenAttr(context, attrs, "stv_stroke_width", 0);
            solid = colorAttr(context, attrs, "stv_solid", solid);
            strokeColor = colorAttr(context, attrs, "stv_stroke_color", strokeColor);
        }
    }

    private static TypedArray attr(Context context, AttributeSet attrs, String name) {
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        return id == 0 ? null : context.obtainStyledAttributes(attrs, new int[]{id});
    }

    private static float dimenAttr(Context context, AttributeSet attrs, String name, float def) {
        TypedArray a = attr(context, attrs, name);
        if (a == null) {
            return def;
        }
        float v = a.getDimension(0, def);
        a.recycle();
        return v;
    }

    private static int colorAttr(Context context, AttributeSet attrs, String name, int def) {
        TypedArray a = attr(context, attrs, name);
        if (a == null) {
            return def;
        }
        int v = a.getColor(0, def);
        a.recycle();
        return v;
    }

    public SuperTextView setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
        return this;
    }

    public SuperTextView setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        invalidate();
        return this;
    }

    public SuperTextView setDrawable(Drawable drawable) {
        this.drawable = drawable;
        this.url = null;
        invalidate();
        return this;
    }

    public SuperTextView setUrlImage(final String url) {
        this.url = url;
        Glide.with(getContext().getApplicationContext()).load(url).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                if (url.equals(SuperTextView.this.url)) {
                    drawable = resource;
                    invalidate();
                }
            }
        });
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = strokeWidth / 2f;
        rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        float r = Math.min(corner, Math.min(getWidth(), getHeight()) / 2f);
        path.reset();
        path.addRoundRect(rect, r, r, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(path);
        if (solid != Color.TRANSPARENT) {
            canvas.drawColor(solid);
        }
        if (drawable != null) {
            drawable.setBounds(0, 0, getWidth(), getHeight());
            drawable.draw(canvas);
        }
        canvas.restore();
        if (strokeWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(strokeColor);
            canvas.drawPath(path, paint);
        }
        super.onDraw(canvas);
    }
}
