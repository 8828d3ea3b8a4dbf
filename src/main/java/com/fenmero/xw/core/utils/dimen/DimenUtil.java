/*
 * Reports the current screen width and height in pixels, read on each call from the display
 * metrics of the application context that LarkConfig supplies.
 */
package com.fenmero.xw.core.utils.dimen;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;

public class DimenUtil {
    public static int getScreenWidth() {
        final Resources resources = LarkConfig.getApplicationContext().getResources();
        final DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight() {
        final Resources resources = LarkConfig.getApplicationContext().getResources();
        final DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.heightPixels;
    }
}
