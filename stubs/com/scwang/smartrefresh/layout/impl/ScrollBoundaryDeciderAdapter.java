// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh, not served): content is at its top when it cannot scroll up,
// at its bottom when it cannot scroll down.
package com.scwang.smartrefresh.layout.impl;

import android.view.View;

import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;

public class ScrollBoundaryDeciderAdapter implements ScrollBoundaryDecider {
    @Override
    public boolean canRefresh(View content) {
        // Only the content view itself is tested here; SmartRefreshLayout's adapter also checks
        // scrollable children under the touch point.
        return !content.canScrollVertically(-1);
    }

    @Override
    public boolean canLoadMore(View content) {
        return !content.canScrollVertically(1);
    }
}
