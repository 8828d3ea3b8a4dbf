// Stand-in for FlycoTabLayout 2.1 (com.flyco.tablayout, support-library build not served): tab click callbacks.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
