/*
 * Custom pull-to-refresh header for SmartRefreshLayout: it inflates a layout holding a text label
 * and an icon, and updates them from the state changes the refresh layout reports. Pulling or
 * arming shows the connecting text. Entering a refresh starts an endless clockwise spin of the
 * icon. Finishing cancels the spin, resets the text and hides the header. The drag and sizing
 * callbacks are empty, so the header reacts only to discrete states, never to drag distance.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.fenmero.xw.business.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * 滚动刷新的header
 */
public class WorkerRefreshHeader extends LinearLayout implements RefreshHeader {
	private final AppCompatTextView tvRefreshText;
	private final ImageView ivRefreshIcon;
	/**
	 * A new animation is created each time a refresh starts; the field is kept only so onFinish
	 * can cancel the running spin.
	 */
	private Animation animationRefresh;


	public WorkerRefreshHeader(Context context) {
		this(context, null);
	}

	public WorkerRefreshHeader(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}


	/**
	 * Both shorter constructors end up here. Inflating with this as root attaches the layout at
	 * once, so the child views can be looked up straight away.
	 */
	public WorkerRefreshHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		View view = View.inflate(context, R.layout.business_worker_refresh_header_layout, this);
		tvRefreshText = view.findViewById(R.id.tv_refresh_text);
		ivRefreshIcon= view.findViewById(R.id.iv_refresh_icon);
	}

	@NonNull
	@Override
	public View getView() {
		return this;
	}

	@NonNull
	@Override
	public SpinnerStyle getSpinnerStyle() {
		return SpinnerStyle.Translate;
	}

	@Override
	public void setPrimaryColors(int... colors) {

	}

	@Override
	public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

	}

	@Override
	public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
	}

	@Override
	public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

	}

	@Override
	public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

	}

	@Override
	public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
		// hasStarted keeps a finish that arrives before any refresh spin has run from touching an
		// unstarted animation.
		if (animationRefresh != null && animationRefresh.hasStarted()) {
			animationRefresh.cancel();
		}
		tvRefreshText.setText("连接中...");
		// Returning 0 asks the layout for no extra delay before it completes the finish.
		return 0;//结束延迟时间
	}

	@Override
	public boolean isSupportHorizontalDrag() {
		return false;
	}

	@Override
	public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
	}

	@Override
	public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
		switch (newState) {
			case None:
				break;
			case PullDownToRefresh:
				ivRefreshIcon.setImageResource(R.drawable.icon_refresh);
				tvRefreshText.setText("连接中...");
				// Restores visibility, because RefreshFinish hid the header at the end of the
				// previous cycle.
				setVisibility(VISIBLE);
				break;
			case Refreshing:
			case RefreshReleased:
				tvRefreshText.setText("收取中...");
				ivRefreshIcon.setImageResource(R.drawable.icon_refresh);
				// Pivots of 0.5 relative to self spin the icon about its centre. A repeat count of
				// -1 loops forever, one full turn per 1000 ms at constant speed, until onFinish
				// cancels it.
				animationRefresh = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);//顺时针旋转
				animationRefresh.setFillAfter(true);
				animationRefresh.setDuration(1000);
				animationRefresh.setRepeatCount(-1);
				animationRefresh.setInterpolator(new LinearInterpolator());
				ivRefreshIcon.startAnimation(animationRefresh);
				break;
			case ReleaseToRefresh:
				tvRefreshText.setText("连接中...");
				break;
			case RefreshFinish:
				setVisibility(INVISIBLE);
				break;
		}
	}
}
