// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh, not served): handle given to a header in onInitialized.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
    RefreshLayout getRefreshLayout();
}
