/*
 * A progress bar for AgentWeb, drawn as one child view whose width is a percentage of this view's
 * width. setProgress clamps the value, resizes the bar and hides the whole indicator at 100. reset
 * returns the bar to zero width.
 */
package com.fenmero.xw.core.webviews;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.just.agentweb.BaseIndicatorView;

/**
 * AgentWeb 顶部加载进度条 (2dp 蓝色), 加载完成后隐藏
 */
public class CustomIndicatorLayout extends BaseIndicatorView {

    private final View progressView;
    private int progress;

    public CustomIndicatorLayout(Context context) {
        super(context);
        progressView = new View(context);
        progressView.setBackgroundColor(Color.parseColor("#3D7EFF"));
        addView(progressView, new FrameLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void reset() {
        progress = 0;
        updateWidth();
    }

    @Override
    public void setProgress(int newProgress) {
        // Clamped to 0..100 so the bar never goes negative or past the parent. For example, a
        // width of 1080 and progress 37 give 1080*37/100 = 399 px by integer division.
        progress = Math.max(0, Math.min(100, newProgress));
        updateWidth();
        if (progress >= 100) {
            hide();
        }
    }

    @Override
    public void show() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(View.GONE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The bar width is a share of this view's size, so it has to be recomputed whenever that
        // size changes.
        updateWidth();
    }

    private void updateWidth() {
        ViewGroup.LayoutParams params = progressView.getLayoutParams();
        params.width = getWidth() * progress / 100;
        progressView.setLayoutParams(params);
    }

    @Override
    public ViewGroup.LayoutParams offerLayoutParams() {
        // Converts 2 dp to pixels and truncates; for example, density 2.75 gives 5 px.
        int height = (int) (2 * getResources().getDisplayMetrics().density);
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
    }
}
