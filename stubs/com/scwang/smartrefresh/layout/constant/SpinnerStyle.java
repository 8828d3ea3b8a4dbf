// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh, not served): how a header moves (only Translate is used).
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
