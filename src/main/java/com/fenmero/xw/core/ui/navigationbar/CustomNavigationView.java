/*
 * Builds a title bar in code: a left-aligned back arrow and a centered single-line title inside a
 * FrameLayout at least 48 dp high. Every constructor ends in the three-argument one, which creates
 * both child views. A tap on the arrow goes to the NavigationClickViewListener given to
 * setBcakBtnListener; with no listener set, the tap does nothing.
 */
package com.fenmero.xw.core.ui.navigationbar;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 标题栏: 左侧返回按钮 + 居中标题
 */
public class CustomNavigationView extends FrameLayout {

    private final TextView backView;
    private final TextView titleView;
    private NavigationClickViewListener backListener;

    public CustomNavigationView(Context context) {
        this(context, null);
    }

    public CustomNavigationView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomNavigationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int padding = dp(12);

        backView = new TextView(context);
        // A single left-pointing angle quotation mark drawn as text serves as the back arrow.
        backView.setText("\u2039");
        backView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        backView.setTextColor(Color.parseColor("#333333"));
        backView.setGravity(Gravity.CENTER);
        backView.setPadding(padding, 0, padding, 0);
        // Full height with wrap width makes the whole vertical strip tappable, and the 12 dp
        // padding on each side widens the target.
        addView(backView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.START | Gravity.CENTER_VERTICAL));
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it can be set or replaced after
                // construction.
                if (backListener != null) {
                    backListener.CallBack();
                }
            }
        });

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setSingleLine(true);
        titleView.setGravity(Gravity.CENTER);
        // Centered across the full width of the bar rather than in the space beside the back
        // arrow.
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // Only a minimum; a taller layout height set by the parent still applies.
        setMinimumHeight(dp(48));
    }

    private int dp(float value) {
        // Converts dp to px by display density, truncated toward zero.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setBcakBtnListener(NavigationClickViewListener listener) {
        this.backListener = listener;
    }

    /**
     * 返回按钮点击
     */
    public interface NavigationClickViewListener {
        void CallBack();
    }
}
