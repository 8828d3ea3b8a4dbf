// Stand-in for FlycoTabLayout 2.1 (com.flyco.tablayout, support-library build not served): the data of one tab.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
