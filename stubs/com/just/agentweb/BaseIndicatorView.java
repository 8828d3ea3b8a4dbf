// Stand-in for AgentWeb 4.x (com.just.agentweb, not served): base of a page-load progress indicator; AgentWeb shows it,
// feeds it the progress and hides it when the page is loaded.
package com.just.agentweb;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BaseIndicatorView extends FrameLayout {
    public BaseIndicatorView(Context context) {
        super(context);
    }

    public BaseIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void reset() {
    }

    public void setProgress(int newProgress) {
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /** Where the indicator sits over the web view: full width, 3dp high at the top unless overridden. */
    public ViewGroup.LayoutParams offerLayoutParams() {
        return new FrameLayout.LayoutParams(-1, (int) (3 * getResources().getDisplayMetrics().density));
    }
}
