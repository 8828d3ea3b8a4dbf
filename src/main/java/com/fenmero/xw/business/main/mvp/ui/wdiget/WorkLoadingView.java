/*
 * A loading row that spins an icon and shows a status text while data loads. On creation it
 * inflates a header layout as wide as the screen and 40dp tall and centers it inside itself.
 * show() starts an endless rotation, sets the text to "连接中...", and after 500 ms lets the handler
 * switch it to "收取中...". loadFinish() drops any pending switch and cancels the rotation, so
 * calling it within the first 500 ms leaves the connecting text in place.
 */
package com.fenmero.xw.business.main.mvp.ui.wdiget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenmero.xw.business.R;
import com.luck.picture.lib.tools.ScreenUtils;

public class WorkLoadingView extends LinearLayout {

    /** 文本提示语 **/
    private AppCompatTextView tvRefreshText;
    /** 加载ICON图标 **/
    private ImageView ivRefreshIcon;

    /**
     * Kept so loadFinish() can cancel it; it is null until show() has run once.
     */
    private Animation animationRefresh;


    public WorkLoadingView(Context context) {
        this(context, null);
    }

    public WorkLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WorkLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView(context);
    }

    private void inflateView(Context context) {
        // Inflated with a null parent, so the layout's own root params are not applied and
        // explicit params are set below instead.
        LinearLayoutCompat rootLayout = (LinearLayoutCompat) LayoutInflater.
                from(context).inflate(R.layout.business_worker_refresh_header_layout,null);
        // Height is converted from dp, e.g. 40dp at density 3.0 becomes 120 px.
        LinearLayout.LayoutParams params = new LayoutParams(ScreenUtils.getScreenWidth(context), dipToPx(context, 40));
        this.setGravity(Gravity.CENTER);
        rootLayout.setLayoutParams(params);
        tvRefreshText = rootLayout.findViewById(R.id.tv_refresh_text);
        ivRefreshIcon = rootLayout.findViewById(R.id.iv_refresh_icon);
        this.addView(rootLayout);
    }

    /**
     * 最初加载会有一个正在连接的动画
     */
    public void show() {
        showAnimate();
        tvRefreshText.setText("连接中...");
        // 延时一段时间后把提示语切换为收取中
        handler.postDelayed(()-> handler.sendEmptyMessage(1),500);
    }

    /**
     * 看起来像是正在收取中....文字
     */
    private void showReceiving() {
        tvRefreshText.setText("收取中...");
    }

    /**
     * 加载成功后,应当取消掉连接中动画
     */
    public void loadFinish() {
        // Passing null clears both the delayed runnable posted by show() and any queued message 1,
        // so the text cannot change after loading has finished.
        handler.removeCallbacksAndMessages(null);
        if(animationRefresh != null){
            animationRefresh.cancel();
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the view. Only
     * message code 1 has an effect.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if(msg.what == 1) {
                showReceiving();
            }
        }
    };

    private void showAnimate() {
        // A new animation is built on each call, pivoting on the icon's center and turning once
        // per 1000 ms, repeating forever at constant speed.
        animationRefresh = new RotateAnimation(0f,360f,Animation.RELATIVE_TO_SELF,
                0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        animationRefresh.setFillAfter(true);
        animationRefresh.setDuration(1000);
        animationRefresh.setRepeatCount(Animation.INFINITE);
        animationRefresh.setInterpolator(new LinearInterpolator());
        ivRefreshIcon.startAnimation(animationRefresh);
    }

    /**
     * dip转pix
     * @param context 上下文
     * @param dpValue 数值
     * @return  an int
     */
    private static int dipToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 15dp at density 1.5 gives
        // 22.5 + 0.5 = 23.
        return (int) (dpValue * scale + 0.5f);
    }
}
