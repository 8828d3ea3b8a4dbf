// Stand-in for ImmersionBar 2.x (com.gyf.barlibrary, not served): fluent settings applied by init() to the activity's (or
// dialog's) window: status/navigation bar colours, light status bar icons (statusBarDarkFont), shown bars (hideBar
// FLAG_SHOW_BAR) and the soft input mode. With keyboardEnable(true) a layout listener on the decor view measures the
// visible frame and calls the OnKeyboardListener when the keyboard opens or closes; destroy() removes it.
package com.gyf.barlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import java.util.Map;
import java.util.WeakHashMap;

public class ImmersionBar {
    private static final Map<Object, ImmersionBar> BARS = new WeakHashMap<>();

    private final Activity activity;
    private final Window window;
    private Integer statusBarColorRes;
    private Integer navigationBarColorRes;
    private Boolean darkFont;
    private BarHide barHide;
    private boolean keyboardEnable;
    private Integer keyboardMode;
    private OnKeyboardListener keyboardListener;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    private ImmersionBar(Activity activity, Window window) {
        this.activity = activity;
        this.window = window;
    }

    private static ImmersionBar of(Object key, Activity activity, Window window) {
        ImmersionBar old = BARS.get(key);
        if (old != null) {
            old.removeKeyboardListener();
        }
        ImmersionBar bar = new ImmersionBar(activity, window);
        BARS.put(key, bar);
        return bar;
    }

    public static ImmersionBar with(Activity activity) {
        return of(activity, activity, activity.getWindow());
    }

    public static ImmersionBar with(Fragment fragment) {
        Activity activity = fragment.getActivity();
        return of(fragment, activity, activity.getWindow());
    }

    public static ImmersionBar with(Activity activity, Dialog dialog) {
        return of(dialog, activity, dialog.getWindow());
    }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    public ImmersionBar statusBarColor(int colorRes) {
        statusBarColorRes = colorRes;
        return this;
    }

    public ImmersionBar navigationBarColor(int colorRes) {
        navigationBarColorRes = colorRes;
        return this;
    }

    /**
     * statusAlpha is ignored in this stub. In ImmersionBar it sets the status bar's alpha, used on
     * devices where the icons cannot be made dark.
     */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        darkFont = isDarkFont;
        return this;
    }

    public ImmersionBar hideBar(BarHide barHide) {
        this.barHide = barHide;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        keyboardEnable = enable;
        return this;
    }

    public ImmersionBar keyboardMode(int mode) {
        keyboardMode = mode;
        return this;
    }

    public ImmersionBar setOnKeyboardListener(OnKeyboardListener listener) {
        keyboardListener = listener;
        return this;
    }

    public void init() {
        if (window == null) {
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (statusBarColorRes != null) {
            window.setStatusBarColor(ContextCompat.getColor(activity, statusBarColorRes));
        }
        if (navigationBarColorRes != null) {
            window.setNavigationBarColor(ContextCompat.getColor(activity, navigationBarColorRes));
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (barHide == BarHide.FLAG_SHOW_BAR) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            flags &= ~(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        if (darkFont != null && Build.VERSION.SDK_INT >= 23) {
            flags = darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // This stub never adds the layout-fullscreen flags, so content stays laid out below the
        // status bar. ImmersionBar's init lays the content out behind it.
        decor.setSystemUiVisibility(flags);
        if (keyboardMode != null) {
            window.setSoftInputMode(keyboardMode);
        }
        removeKeyboardListener();
        // Here keyboardEnable only drives the listener, and does nothing when no listener is set.
        // ImmersionBar's keyboardEnable also adjusts the content view's padding so the keyboard
        // does not cover input fields.
        if (keyboardEnable && keyboardListener != null) {
            final View root = decor;
            layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                private boolean open;

                @Override
                public void onGlobalLayout() {
                    Rect frame = new Rect();
                    root.getWindowVisibleDisplayFrame(frame);
                    int keyboardHeight = Math.max(0, root.getRootView().getHeight() - frame.bottom);
                    boolean nowOpen = keyboardHeight > root.getRootView().getHeight() / 5;
                    if (nowOpen != open) {
                        open = nowOpen;
                        keyboardListener.onKeyboardChange(nowOpen, nowOpen ? keyboardHeight : 0);
                    }
                }
            };
            root.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    public void destroy() {
        removeKeyboardListener();
        BARS.values().remove(this);
    }

    private void removeKeyboardListener() {
        if (layoutListener != null && window != null) {
            window.getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
        }
    }
}
