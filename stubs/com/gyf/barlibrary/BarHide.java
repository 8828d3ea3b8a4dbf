// Stand-in for ImmersionBar 2.x (com.gyf.barlibrary, not served): which system bars to hide (the app only shows them).
package com.gyf.barlibrary;

public enum BarHide {
    FLAG_SHOW_BAR
}
