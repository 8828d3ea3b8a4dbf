/*
 * Shows a PopupWindow inflated from a layout resource at a given gravity and offset, then hands a
 * PopBuilder to the caller's ClickListener so it can fill in views in the inflated layout or close
 * the popup. Each showPPw overload stores its arguments in fields and calls
 * PopBuilder.createPopupWindow with its own fixed mix of dimming, background and bar-color flags.
 * The PopupWindow is held in one static field shared by all builders. Its dismiss listener clears
 * that field and restores the activity window's alpha and any saved bar colors. The context must
 * be an Activity for the dimming, bar-color and dismiss steps.
 */
package com.fenmero.xw.core.utils.ppw;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;

import com.blankj.utilcode.util.KeyboardUtils;
import com.fenmero.xw.core.R;

public class popupwindowUtil {
    private boolean mBackGroundDark;
    private ClickListener mCallback;
    private int mHeight;
    private int mwidth;
    private Context mContext;
    private int mlayoutResId;

    /**
     * Each call returns a new instance with its own fields, but the popup itself is kept in the
     * static field of PopBuilder.
     */
    public static popupwindowUtil create() {
        return new popupwindowUtil();
    }

    /**
     * Dims the activity window to 0.7 alpha behind the popup, sets the white background, and
     * leaves the status and navigation bar colors unchanged.
     */
    public void showPPw(Context context, int layoutResId, int width, int height, View parentView, int gravity, int x, int y, ClickListener callBack) {
        this.mContext = context;
        this.mlayoutResId = layoutResId;
        this.mwidth = width;
        this.mHeight = height;
        setCallBack(callBack);
        PopBuilder.createPopupWindow(mContext, mlayoutResId, mwidth, mHeight, parentView, gravity, x, y, mCallback, true, true, false);
    }
    /**
     * Never dims the window; when isStatusBarDark is true, the current bar colors are saved and
     * replaced, then restored on dismiss.
     */
    public void showPPw(Context context, int layoutResId, int width, int height, View parentView, int gravity, int x, int y, ClickListener callBack, boolean isStatusBarDark) {
        this.mContext = context;
        this.mlayoutResId = layoutResId;
        this.mwidth = width;
        this.mHeight = height;
        setCallBack(callBack);
        PopBuilder.createPopupWindow(mContext, mlayoutResId, mwidth, mHeight, parentView, gravity, x, y, mCallback, false, true, isStatusBarDark);
    }
    /**
     * @param context       上下文
     * @param layoutResId   布局资源
     * @param width         宽度
     * @param height        高度
     * @param parentView    依附的view
     * @param gravity       对其方式
     * @param x             x轴
     * @param y             y轴
     * @param callBack      回调（操作布局view  及 PopBuilder   操作）
     * @param isBackGroundDark    是否设置背景半透明  如果设置了背景半透明 必须设置背景（防止根布局为透明色）
     */
    public void showPPw(Context context, int layoutResId, int width, int height, View parentView, int gravity, int x, int y, boolean isBackGroundDark, ClickListener callBack) {
        this.mContext = context;
        this.mlayoutResId = layoutResId;
        this.mBackGroundDark = isBackGroundDark;
        this.mwidth = width;
        this.mHeight = height;
        setCallBack(callBack);
        // Passes false for isStatusBarDark, so this overload only dims or leaves the window as it
        // is; the bar colors stay unchanged.
        PopBuilder.createPopupWindow(mContext, mlayoutResId, mwidth, mHeight,
                parentView, gravity, x, y, mCallback, mBackGroundDark, true, false);
    }

    private void setCallBack(ClickListener callBack) {
        this.mCallback = callBack;
    }

    /**
     * Wraps the inflated content view and caches view lookups by id; every setter returns this so
     * calls can be chained.
     */
    public static class PopBuilder {
        /**
         * 内容View
         */
        private View mItem;
        /**
         * 初始化的Popwindow
         */
        private static PopupWindow window;
        /**
         * 回调
         */
        private ClickListener mCallback;
        /**
         * 弹出前的导航栏和状态栏颜色，-1 表示未修改
         */
        private int navigationColor=-1;
        /**
         * Both colors are set only by the isStatusBarDark branch of createPopupWindow and read
         * back in the dismiss listener.
         */
        private int statusColor=-1;

        /**
         * 存放所有的View
         */
        private SparseArray<View> mViews = new SparseArray<>();

        private PopBuilder(Context context, View view, ClickListener callback) {
            this.mItem = view;
            this.mCallback = callback;
        }

        private static PopBuilder createPopupWindow(Context context, int layoutResId,
                                                    int width, int height, View parentView, int gravity,
                                                    int x, int y,
                                                    ClickListener callBack, boolean isBackGroundDark, boolean isDrawable, boolean isStatusBarDark) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View item = inflater.inflate(layoutResId, null);
            PopBuilder popuBuild = new PopBuilder(context, item, callBack);
            // The last argument makes the popup focusable, so the back key and soft keyboard input
            // go to the popup rather than the activity.
            window = new PopupWindow(item,
                    width,
                    height,
                    true);
            window.setFocusable(true);
            window.setTouchable(true);
            window.setOutsideTouchable(true);
            // Pans the popup content so a focused input field stays visible above the keyboard.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // A value of -1 means no color was saved, so the bar keeps its current color.
                    if(popuBuild.statusColor!=-1){
                        ((Activity) context).getWindow().setStatusBarColor(popuBuild.statusColor);
                    }
                    if(popuBuild.navigationColor!=-1){
                        ((Activity) context).getWindow().setNavigationBarColor(popuBuild.navigationColor);
                    }
                    // Clearing the shared field turns later dismiss() calls on any builder into
                    // no-ops until another popup is shown.
                    window = null;
                    // Alpha is reset to 1 even when the window was never dimmed.
                    WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
                    lp.alpha = 1f;
                    ((Activity) context).getWindow().setAttributes(lp);
                    // Closes a keyboard that an input field inside the popup may have opened.
                    KeyboardUtils.hideSoftInput(item);
                }
            });
            ColorDrawable drawable = new ColorDrawable(context.getResources().getColor(android.R.color.white));
            if (isDrawable) {
                //  只有设置了背景才能 点击外部  和物理返回键dismiss
                window.setBackgroundDrawable(drawable);
            }
            // The popup is shown before dimming and before the callback runs, so the callback
            // works on a visible popup.
            window.showAtLocation(parentView, gravity, x, y);
            // Dimming and bar recoloring are exclusive; when isBackGroundDark is true,
            // isStatusBarDark is ignored.
            if (isBackGroundDark) {
                WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
                lp.alpha = 0.7f;
                ((Activity) context).getWindow().setAttributes(lp);
            }else if(isStatusBarDark){
                popuBuild.statusColor=((Activity) context).getWindow().getStatusBarColor();
                popuBuild.navigationColor=((Activity) context).getWindow().getNavigationBarColor();
                ((Activity) context).getWindow().setStatusBarColor(context.getColor(R.color.translate_3));
                ((Activity) context).getWindow().setNavigationBarColor(context.getColor(R.color.white));
            }
            // The callback runs synchronously before this method returns, and a null callBack
            // throws here.
            if (window != null) {
                //  执行回调
                callBack.setUplistener(popuBuild);
            }
            return popuBuild;
        }

        public <T extends View> T getView(@IdRes int viewId) {
            // 通过view的id获取对应的控件，如果没有则加入mViews，同时返回该view
            View view = mViews.get(viewId);
            // A miss is looked up in the content view and cached. The cast to T is unchecked, so a
            // wrong type throws ClassCastException at the caller.
            if (view == null) {
                view = mItem.findViewById(viewId);
                mViews.put(viewId, view);
            }
            return (T) view;
        }

        /**
         * 关闭popwindow
         *
         * @return
         */
        public PopBuilder dismiss() {
            // Acts on the static window, which is the most recently created popup, not necessarily
            // the one this builder wraps.
            if (window != null)
                window.dismiss();
            return this;
        }

        public PopBuilder setVisibility(@IdRes int viewId, int visibility) {
            // An id that is not in the layout gives null, and the next line throws
            // NullPointerException.
            View view = getView(viewId);
            view.setVisibility(visibility);
            return this;
        }

        public PopBuilder setImageResource(@IdRes int id, @DrawableRes int srcId) {
            View view = getView(id);
            // ImageViews get the drawable as their image; any other view gets it as its
            // background.
            if (view instanceof ImageView) {
                ((ImageView) view).setImageResource(srcId);
            } else {
                view.setBackgroundResource(srcId);
            }
            return this;
        }

        public PopBuilder setText(@IdRes int viewId, CharSequence text) {
            View view = getView(viewId);
            // Views that are not TextViews are left unchanged without error.
            if (view instanceof TextView) {
                ((TextView) view).setText(text);
            }
            return this;
        }

    }

    /**
     * Called once, right after the popup is shown, with the builder for wiring up listeners and
     * content.
     */
    public interface ClickListener {
        void setUplistener(PopBuilder pop);
    }
}
