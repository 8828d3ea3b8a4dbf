// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh, not served): a container of one content view with an optional
// RefreshHeader child above it and a ClassicsFooter child below it. autoRefresh()/autoLoadMore() or a vertical drag past the
// content's edge (as the ScrollBoundaryDecider allows) move it through the RefreshState steps, show the header/footer and call
// the listeners; finishRefresh/finishLoadMore (after their delay) hide them again and return to RefreshState.None.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.impl.ScrollBoundaryDeciderAdapter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private View content;
    private RefreshHeader header;
    private ClassicsFooter footer;
    private RefreshState state = RefreshState.None;
    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private boolean manualLoadMore;
    /**
     * This flag is stored but never read. Load more starts only on a pull or autoLoadMore(),
     * whereas the library with auto load more on also starts it when the content scrolls to its
     * end.
     */
    private boolean enableAutoLoadMore = true;
    /**
     * Nested scrolling and scrolling the content after a load are stored here but have no effect.
     */
    private boolean enableNestedScroll = true;
    private boolean enableScrollContentWhenLoaded = true;
    private boolean headerInitialized;
    private ScrollBoundaryDecider boundary = new ScrollBoundaryDeciderAdapter();
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && header == null) {
                header = (RefreshHeader) child;
            } else if (child instanceof ClassicsFooter && footer == null) {
                footer = (ClassicsFooter) child;
            } else if (content == null) {
                content = child;
            }
        }
        if (!manualLoadMore) {
            enableLoadMore = footer != null;
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (content == null && !(child instanceof RefreshHeader) && !(child instanceof ClassicsFooter)) {
            content = child;
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child == content) {
            content = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
        }
        int w = content == null ? 0 : content.getMeasuredWidth();
        int h = content == null ? 0 : content.getMeasuredHeight();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int hh = header == null ? 0 : header.getView().getMeasuredHeight();
        int fh = footer == null ? 0 : footer.getMeasuredHeight();
        if (header != null && !headerInitialized) {
            headerInitialized = true;
            header.onInitialized(new RefreshKernel() {
                @Override
                public RefreshLayout getRefreshLayout() {
                    return SmartRefreshLayout.this;
                }
            }, hh, hh * 2);
        }
        // Content jumps straight to the resting offset for the state. It does not follow the
        // finger while pulling as in the library, where the drag moves header, content and footer.
        int top = 0;
        if (state == RefreshState.RefreshReleased || state == RefreshState.Refreshing || state == RefreshState.RefreshFinish) {
            top = hh;
        } else if (state == RefreshState.LoadReleased || state == RefreshState.Loading || state == RefreshState.LoadFinish) {
            top = -fh;
        }
        int ch = content == null ? 0 : content.getMeasuredHeight();
        if (content != null) {
            content.layout(0, top, width, top + ch);
        }
        if (header != null) {
            header.getView().layout(0, top - hh, width, top);
        }
        if (footer != null) {
            footer.layout(0, top + ch, width, top + ch + fh);
        }
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        if (old == newState) {
            return;
        }
        state = newState;
        if (header != null) {
            header.onStateChanged(this, old, newState);
        }
        if (footer != null) {
            footer.onStateChanged(this, old, newState);
        }
        requestLayout();
    }

    private int headerHeight() {
        int h = header == null ? 0 : header.getView().getHeight();
        return h > 0 ? h : (int) (60 * getResources().getDisplayMetrics().density);
    }

    private void startRefresh(boolean notify) {
        setState(RefreshState.RefreshReleased);
        if (header != null) {
            header.onReleased(this, headerHeight(), headerHeight() * 2);
            header.onStartAnimator(this, headerHeight(), headerHeight() * 2);
        }
        setState(RefreshState.Refreshing);
        if (notify && refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        setState(RefreshState.LoadReleased);
        setState(RefreshState.Loading);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        if (ev.getActionMasked() != MotionEvent.ACTION_MOVE || state != RefreshState.None || content == null) {
            return false;
        }
        float dy = ev.getY() - downY;
        if (dy > touchSlop && enableRefresh && boundary.canRefresh(content)) {
            setState(RefreshState.PullDownToRefresh);
            return true;
        }
        if (dy < -touchSlop && enableLoadMore && boundary.canLoadMore(content)) {
            setState(RefreshState.PullUpToLoad);
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        boolean pullingDown = state == RefreshState.PullDownToRefresh || state == RefreshState.ReleaseToRefresh;
        boolean pullingUp = state == RefreshState.PullUpToLoad || state == RefreshState.ReleaseToLoad;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pullingDown) {
                    if (header != null) {
                        header.onMoving(true, Math.max(0, dy) / headerHeight(), (int) Math.max(0, dy), headerHeight(), headerHeight() * 2);
                    }
                    setState(dy >= headerHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else if (pullingUp) {
                    setState(-dy >= headerHeight() ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == RefreshState.ReleaseToRefresh) {
                    startRefresh(true);
                } else if (state == RefreshState.ReleaseToLoad) {
                    startLoadMore();
                } else if (pullingDown || pullingUp) {
                    setState(RefreshState.None);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        manualLoadMore = true;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableNestedScroll(boolean enabled) {
        enableNestedScroll = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableScrollContentWhenLoaded(boolean enabled) {
        enableScrollContentWhenLoaded = enabled;
        return this;
    }

    @Override
    public RefreshLayout setScrollBoundaryDecider(ScrollBoundaryDecider boundary) {
        this.boundary = boundary;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        if (listener != null && !manualLoadMore) {
            enableLoadMore = true;
        }
        return this;
    }

    @Override
    public boolean autoRefresh() {
        return autoRefresh(0, 300, 1f, false);
    }

    /** animationOnly: show the refreshing header without calling the refresh listener. */
    public boolean autoRefresh(int delayed, int duration, float dragRate, final boolean animationOnly) {
        if (state != RefreshState.None || !enableRefresh) {
            return false;
        }
        setState(RefreshState.PullDownToRefresh);
        setState(RefreshState.ReleaseToRefresh);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == RefreshState.ReleaseToRefresh) {
                    startRefresh(!animationOnly);
                }
            }
        }, delayed);
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (state != RefreshState.None || !enableLoadMore) {
            return false;
        }
        setState(RefreshState.PullUpToLoad);
        setState(RefreshState.ReleaseToLoad);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state == RefreshState.ReleaseToLoad) {
                    startLoadMore();
                }
            }
        });
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state != RefreshState.Refreshing) {
                    return;
                }
                setState(RefreshState.RefreshFinish);
                int delay = header == null ? 0 : header.onFinish(SmartRefreshLayout.this, true);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (state == RefreshState.RefreshFinish) {
                            setState(RefreshState.None);
                        }
                    }
                }, Math.max(0, delay));
            }
        }, Math.max(0, delayed));
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state != RefreshState.Loading) {
                    return;
                }
                // The footer gets no finish callback or delay here, so the layout returns to None
                // at once, unlike the header path in finishRefresh.
                setState(RefreshState.LoadFinish);
                setState(RefreshState.None);
            }
        }, Math.max(0, delayed));
        return this;
    }
}
