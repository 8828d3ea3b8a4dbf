// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh, not served): the classic "pull up to load more" footer: a row
// with an arrow (id 2), a progress spinner (id 3) and a title text (id 1) that follows the layout's load state.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public class ClassicsFooter extends LinearLayout {
    private final TextView title;
    private final ImageView arrow;
    private final ProgressBar progress;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    /**
     * XML attributes are ignored here. Child ids are fixed numbers, not library resource ids, and
     * unlike the library there is no no-more-data state or failure text.
     */
    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        arrow = new ImageView(context);
        arrow.setId(2);
        arrow.setImageResource(android.R.drawable.arrow_up_float);
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progress.setId(3);
        progress.setVisibility(GONE);
        title = new TextView(context);
        title.setId(1);
        title.setPadding(pad, 0, 0, 0);
        title.setText("上拉加载更多");
        addView(arrow);
        addView(progress);
        addView(title);
    }

    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        boolean loading = newState == RefreshState.LoadReleased || newState == RefreshState.Loading;
        progress.setVisibility(loading ? VISIBLE : GONE);
        arrow.setVisibility(loading || newState == RefreshState.LoadFinish ? GONE : VISIBLE);
        arrow.setRotation(newState == RefreshState.ReleaseToLoad ? 180 : 0);
        switch (newState) {
            case ReleaseToLoad:
                title.setText("释放立即加载");
                break;
            case LoadReleased:
            case Loading:
                title.setText("正在加载...");
                break;
            case LoadFinish:
                title.setText("加载完成");
                break;
            default:
                title.setText("上拉加载更多");
        }
    }
}
