// Stand-in for EasyFloat 1.3 (com.lzf.easyfloat, not served): a plain stand-in. App floats need the overlay permission and
// are only created by EasyFloat.with(..).show(), which this app never calls: showAppFloat has no float to show and
// appFloatIsShow reports that none is showing.
package com.lzf.easyfloat;

import android.app.Application;

public class EasyFloat {
    private static Application application;

    public static void init(Application app, boolean isDebug) {
        application = app;
    }

    public static void showAppFloat(String tag) {
    }

    public static boolean appFloatIsShow(String tag) {
        return false;
    }
}
