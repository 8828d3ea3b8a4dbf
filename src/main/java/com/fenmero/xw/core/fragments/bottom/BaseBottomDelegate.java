/*
 * Bottom-tab container whose whole layout is built in code: a weighted frame for the pages, a
 * hidden notification banner, and a row of tab cells. onCreate copies the subclass's ordered map
 * into the parallel lists TAB_BEANS and ITEM_DELEGATES, so index i in each means tab i. onBindView
 * builds one clickable cell per entry, tagged with its index, and loads every page as a root into
 * the frame, showing the setIndexDelegate one. A tap recolours the tabs, swaps the visible page
 * with showHideFragment and records the new index in mCurrentDelegate. onResume shows the banner
 * whenever system notifications are off.
 */
package com.fenmero.xw.core.fragments.bottom;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmero.xw.core.R;
import com.fenmero.xw.core.fragments.LarkFragment;
import com.joanzapata.iconify.widget.IconTextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.ISupportFragment;

/**
 * 底部导航容器: 上方为各 tab 页面 (loadMultipleRootFragment, 切换时 showHideFragment), 下方为 tab 栏.
 * "办公" tab (序号 1) 上有未读数角标 workMsgView 和小红点 completeCountView.
 */
public abstract class BaseBottomDelegate extends LarkFragment implements View.OnClickListener {

    /**
     * Badges go by position: with fewer than two tabs they are never created, and workMsgView and
     * completeCountView stay null.
     */
    private static final int WORK_TAB = 1;
    private static final int COLOR_NORMAL = Color.parseColor("#999999");

    /**
     * Filled in the same loop as ITEM_DELEGATES, so equal indexes refer to the same map entry and
     * to the tab cell with that tag.
     */
    private final ArrayList<BottomTabBean> TAB_BEANS = new ArrayList<>();
    protected final List<LarkFragment> ITEM_DELEGATES = new ArrayList<>();
    /**
     * Insertion order sets the tab order; keys that are equal collapse into one tab.
     */
    private final LinkedHashMap<BottomTabBean, LarkFragment> ITEMS = new LinkedHashMap<>();

    /**
     * Index of the page currently shown; onClick hides it before replacing it.
     */
    protected int mCurrentDelegate = 0;
    private int mIndexDelegate = 0;
    @ColorInt
    protected int mClickedCole = Color.parseColor("#3D7EFF");
    // 商城 / 我的 tab 选中颜色
    @ColorInt
    protected int shopColor = Color.parseColor("#F5533D");
    @ColorInt
    protected int userColor = Color.parseColor("#3D7EFF");

    protected LinearLayout mBottomBar = null;
    // 办公 tab 未读数
    protected TextView workMsgView = null;
    // 办公 tab 小红点
    protected View completeCountView = null;
    // 通知未开启提示条
    private TextView mMsgTipView = null;
    private int mContainerId;

    public abstract LinkedHashMap<BottomTabBean, LarkFragment> setItems(ItemBuilder builder);

    public abstract int setIndexDelegate();

    @ColorInt
    public abstract int setClickedColor();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIndexDelegate = setIndexDelegate();
        mCurrentDelegate = mIndexDelegate;
        // 0 means keep the default blue, so a fully transparent colour cannot be chosen.
        if (setClickedColor() != 0) {
            mClickedCole = setClickedColor();
        }
        // The lists are filled here, before setLayout and onBindView, which rely on their sizes
        // and order.
        final LinkedHashMap<BottomTabBean, LarkFragment> items = setItems(ItemBuilder.builder());
        ITEMS.putAll(items);
        for (Map.Entry<BottomTabBean, LarkFragment> item : ITEMS.entrySet()) {
            TAB_BEANS.add(item.getKey());
            ITEM_DELEGATES.add(item.getValue());
        }
    }

    /**
     * 根布局: 页面容器 + 通知提示条 + 底部 tab 栏
     */
    @Override
    public Object setLayout() {
        final LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        root.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));

        final FrameLayout container = new FrameLayout(getContext());
        // loadMultipleRootFragment needs a container id, and a generated id avoids clashing with
        // ids from XML layouts.
        mContainerId = View.generateViewId();
        container.setId(mContainerId);
        // Zero height with weight 1 makes the page frame take whatever height the banner and tab
        // bar leave.
        root.addView(container, new LinearLayout.LayoutParams(-1, 0, 1f));

        mMsgTipView = new TextView(getContext());
        mMsgTipView.setText("消息通知未开启，点击开启");
        mMsgTipView.setTextColor(Color.parseColor("#F5533D"));
        mMsgTipView.setBackgroundColor(Color.parseColor("#FFF4E5"));
        mMsgTipView.setGravity(Gravity.CENTER);
        mMsgTipView.setPadding(0, dp(8), 0, dp(8));
        // Stays hidden until onResume checks the system setting.
        mMsgTipView.setVisibility(View.GONE);
        mMsgTipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through the overridable tvMsgOnclick, whose default only hides the
                // banner.
                tvMsgOnclick();
            }
        });
        root.addView(mMsgTipView, new LinearLayout.LayoutParams(-1, -2));

        mBottomBar = new LinearLayout(getContext());
        mBottomBar.setOrientation(LinearLayout.HORIZONTAL);
        mBottomBar.setBackgroundColor(Color.WHITE);
        mBottomBar.setPadding(0, dp(4), 0, dp(4));
        root.addView(mBottomBar, new LinearLayout.LayoutParams(-1, -2));
        return root;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        final int size = ITEMS.size();
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < size; i++) {
            final FrameLayout item = new FrameLayout(getContext());
            // onClick reads this index back to pick the bean, the page and the cell.
            item.setTag(i);
            item.setOnClickListener(this);
            mBottomBar.addView(item, new LinearLayout.LayoutParams(0, -2, 1f));

            // Inflated with the cell as parent so its layout params resolve, but not attached; it
            // is then added centred.
            final View itemView = inflater.inflate(R.layout.bottom_item_icon_text_layout, item, false);
            item.addView(itemView, new FrameLayout.LayoutParams(-1, -2, Gravity.CENTER));
            final LinearLayout content = itemView.findViewById(R.id.content);
            content.setGravity(Gravity.CENTER_HORIZONTAL);
            final IconTextView itemIcon = itemView.findViewById(R.id.icon_bottom_item);
            final AppCompatTextView itemTitle = itemView.findViewById(R.id.tv_bottom_item);
            itemIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            itemTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            final BottomTabBean bean = TAB_BEANS.get(i);
            itemIcon.setText(bean.getICON());
            itemTitle.setText(bean.getTITLE());
            // Only the initially shown tab gets its selected colour; every other tab starts grey.
            final int color = i == mIndexDelegate ? selectedColor(bean) : COLOR_NORMAL;
            itemIcon.setTextColor(color);
            itemTitle.setTextColor(color);

            if (i == WORK_TAB) {
                addWorkBadges(item);
            }
        }
        // Every page is loaded at once, and only the one at mIndexDelegate is shown; the others
        // are created hidden.
        final ISupportFragment[] delegateArray = ITEM_DELEGATES.toArray(new ISupportFragment[size]);
        getSupportDelegate().loadMultipleRootFragment(mContainerId, mIndexDelegate, delegateArray);
    }

    private void addWorkBadges(FrameLayout item) {
        // Both badges start hidden and are exposed as protected fields for subclasses to fill and
        // show.
        workMsgView = new TextView(getContext());
        workMsgView.setTextColor(Color.WHITE);
        workMsgView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        workMsgView.setGravity(Gravity.CENTER);
        workMsgView.setMinWidth(dp(16));
        workMsgView.setPadding(dp(4), 0, dp(4), 0);
        final GradientDrawable badge = new GradientDrawable();
        badge.setColor(Color.RED);
        badge.setCornerRadius(dp(8));
        workMsgView.setBackground(badge);
        workMsgView.setVisibility(View.GONE);
        // A 16dp pill at the top; with centre-horizontal gravity the left margin shifts it 22dp
        // right of centre, next to the icon.
        final FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(-2, dp(16), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        badgeParams.leftMargin = dp(22);
        item.addView(workMsgView, badgeParams);

        completeCountView = new View(getContext());
        final GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        completeCountView.setBackground(dot);
        completeCountView.setVisibility(View.GONE);
        final FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams(dp(8), dp(8), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // An 8dp dot placed in the same way, shifted 18dp right of centre.
        dotParams.leftMargin = dp(18);
        item.addView(completeCountView, dotParams);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMsgTipView != null && getContext() != null) {
            // Checked on every resume, so switching notifications on in system settings hides the
            // banner when the user returns.
            final boolean enabled = NotificationManagerCompat.from(getContext()).areNotificationsEnabled();
            mMsgTipView.setVisibility(enabled ? View.GONE : View.VISIBLE);
        }
    }

    private int selectedColor(BottomTabBean bean) {
        // Chooses by title text: "商城" gives shopColor, "我的" gives userColor, and any other title
        // gets mClickedCole.
        final String title = String.valueOf(bean.getTITLE());
        if (title.equals("商城")) {
            return shopColor;
        } else if (title.equals("我的")) {
            return userColor;
        }
        return mClickedCole;
    }

    /**
     * 所有 tab 恢复未选中颜色
     */
    protected void resetColor() {
        // Greys every cell, the selected one included; onClick then recolours the tapped cell.
        final int count = mBottomBar.getChildCount();
        for (int i = 0; i < count; i++) {
            final View item = mBottomBar.getChildAt(i);
            final IconTextView itemIcon = item.findViewById(R.id.icon_bottom_item);
            final AppCompatTextView itemTitle = item.findViewById(R.id.tv_bottom_item);
            itemIcon.setTextColor(COLOR_NORMAL);
            itemTitle.setTextColor(COLOR_NORMAL);
        }
    }

    /**
     * 切换到第 tab 个页面 (等同点击该 tab)
     */
    protected void reset(int tab) {
        // An out-of-range index, or a call before the bar exists, is ignored; otherwise it behaves
        // exactly like a tap, page switch included.
        if (mBottomBar == null || tab < 0 || tab >= mBottomBar.getChildCount()) {
            return;
        }
        onClick(mBottomBar.getChildAt(tab));
    }

    /**
     * 通知未开启提示条被点击
     */
    protected void tvMsgOnclick() {
        if (mMsgTipView != null) {
            mMsgTipView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The tag is the cell's index, so it also indexes TAB_BEANS and ITEM_DELEGATES.
        final int tag = (Integer) v.getTag();
        resetColor();
        final View item = mBottomBar.getChildAt(tag);
        final int color = selectedColor(TAB_BEANS.get(tag));
        ((IconTextView) item.findViewById(R.id.icon_bottom_item)).setTextColor(color);
        ((AppCompatTextView) item.findViewById(R.id.tv_bottom_item)).setTextColor(color);
        // Shows the new page and hides the previous one; mCurrentDelegate is updated only
        // afterwards, because until then it still names the page to hide.
        getSupportDelegate().showHideFragment(ITEM_DELEGATES.get(tag), ITEM_DELEGATES.get(mCurrentDelegate));
        mCurrentDelegate = tag;
    }

    private int dp(float value) {
        // Converts dp to px and truncates, e.g. 3dp at density 2.75 is 8.25, which becomes 8.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
