/*
 * Horizontal tab strip that wraps a RecyclerView driven by TabRvAdapter over the mItems list. A
 * tab click rewrites the selection flags on the entities according to three mode flags, scrolls
 * the clicked tab toward the centre, then reports its position and stageId to the selection
 * listener. The public style setters write one field into every entity and refresh the adapter,
 * which reads those fields on the next bind. The mode flags are read at click time, so set them
 * before the user starts tapping.
 */
package com.fenmero.xw.core.ui.tabRecycleview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmero.xw.core.R;

import java.util.ArrayList;
import java.util.List;

public class TabRvLayout extends LinearLayout {

    private RecyclerView mRv;

    private TabRvAdapter tabRvAdapter;

    /**
     * Handed to the adapter as its data list, so setData and clear change the adapter's contents
     * in place.
     */
    private List<TabRvEntivity> mItems;

    private LinearLayoutManager layoutManager;

    private BaseOnTabSelectedListener baseOnTabSelectedListener;

    private RightClickListener rightClickListener;

    /**
     * The three flags below are checked independently in the click handler, so any combination can
     * be enabled.
     */
    private boolean isVisableIndicator = false;

    private boolean isUseBoldText = false;

    private boolean isSingleAndAllBoldText = false;

    public TabRvLayout(final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.tab_rv, this);

        mRv = findViewById(R.id.id_tab_rv);

        mItems = new ArrayList<>();
        tabRvAdapter = new TabRvAdapter(R.layout.tab_rv_item, mItems);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mRv.setLayoutManager(layoutManager);
        mRv.setAdapter(tabRvAdapter);


        // The modes run in order and each overwrites the flags, so the last enabled one wins. With
        // bold text and single-line-all-bold both on, every tab ends up selected and only the
        // clicked one is underlined.
        tabRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (isUseBoldText()) {
                    setSelectNoIndicator(position);
                }

                if (isVisableIndicator()) {
                    setLine(position);
                }

                if (isSingleAndAllBoldText()) {
                    setSingleLineAllTextBlod(position);
                }

                moveCenter(view, position, context);

                if (baseOnTabSelectedListener != null) {
                    // Reads the entity at the clicked position, so the adapter data must still
                    // hold that index when the click arrives.
                    baseOnTabSelectedListener.onViewTabSelected(position, tabRvAdapter.getData().get(position).getStageId());
                }
            }
        });

        // Only the right button registered in the adapter produces child clicks here; other ids
        // are ignored.
        tabRvAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.id_btn_view:
                        if (rightClickListener != null) {
                            rightClickListener.callBack(position);
                        }
                        break;

                }

            }
        });


    }

    public boolean isSingleAndAllBoldText() {
        return isSingleAndAllBoldText;
    }

    public void setSingleAndAllBoldText(boolean singleAndAllBoldText) {
        isSingleAndAllBoldText = singleAndAllBoldText;
    }

    public boolean isVisableIndicator() {
        return isVisableIndicator;
    }

    public void setVisableIndicator(boolean visableIndicator) {
        isVisableIndicator = visableIndicator;
    }

    public boolean isUseBoldText() {
        return isUseBoldText;
    }

    public void setUseBoldText(boolean useBoldText) {
        isUseBoldText = useBoldText;
    }

    /**
     * Sets the underline colour on every tab; -1 makes the adapter fall back to black.
     */
    public void setLineColor(int color) {
        for (TabRvEntivity entivity : tabRvAdapter.getData()) {
            entivity.setLineColor(color);
        }
        tabRvAdapter.notifyDataSetChanged();
    }

    /**
     * 设置选中文本颜色
     *
     * @param selectTextColor
     */
    public void setSelectTextColor(int selectTextColor) {
        for (TabRvEntivity entivity : tabRvAdapter.getData()) {
            entivity.setTextColor(selectTextColor);
        }
        tabRvAdapter.notifyDataSetChanged();
    }

    /**
     * Any value other than -1 replaces both the 16 (selected) and 15 (unselected) defaults, so all
     * tabs share one size.
     */
    public void setTextSize(int textSize) {
        for (TabRvEntivity entivity : tabRvAdapter.getData()) {
            entivity.setTextSize(textSize);
        }
        tabRvAdapter.notifyDataSetChanged();
    }


    /**
     * 设置是否右侧选择框
     *
     * @param visable
     */
    public void setRightIconVis(int position,boolean visable){
        tabRvAdapter.getData().get(position).setVisableRightButton(visable);
        tabRvAdapter.notifyItemChanged(position);
    }

    public void setLeftIconVis(int position,boolean visable){
        // Only the upper bound is checked; positions past the last item are ignored.
        if (position>tabRvAdapter.getData().size()-1){
            return;
        }
        tabRvAdapter.getData().get(position).setVisableLeftImage(visable);
        tabRvAdapter.notifyItemChanged(position);
    }


    /**
     * 设置文字下方横线高度
     *
     * @param height
     */
    public void setLineHeight(int height) {
        for (TabRvEntivity entivity : tabRvAdapter.getData()) {
            entivity.setLineHeight(height);
        }
        tabRvAdapter.notifyDataSetChanged();
    }

    /**
     * Moves only the underline to the given tab and leaves the text selection state as it was.
     */
    private void setLine(int position) {
        for (TabRvEntivity entivity : tabRvAdapter.getData()) {
            entivity.setViewSelect(false);
        }
        tabRvAdapter.getData().get(position).setViewSelect(true);
        tabRvAdapter.notifyDataSetChanged();
    }


    public void smoothScrollToPosition(int position) {
        mRv.smoothScrollToPosition(position);
    }

    /**
     * Programmatic selection: it scrolls without centring, always applies setRealItemSelect
     * whatever bold mode is set, and notifies the listener just as a tap would.
     */
    public void ScrollToPositionWithListener(int position) {
        mRv.smoothScrollToPosition(position);
        setRealItemSelect(position);
        if (baseOnTabSelectedListener != null) {
            baseOnTabSelectedListener.onViewTabSelected(position, tabRvAdapter.getData().get(position).getStageId());
        }
    }

    /**
     * With six tabs, positions 2 and 3 are centred, 0 and 1 scroll to the start, and 4 and 5
     * scroll to the end. With three tabs no position passes the middle test, so position 2 scrolls
     * to the end. With two or fewer tabs nothing scrolls.
     */
    private void moveCenter(View v, int position, Context context) {
        int allCount = tabRvAdapter.getData().size();
        if (allCount > 2) {
            if (position > 1 && position < allCount - 2) {
                moveToCenter(v, context);
            } else {
                if (position >= 0 && position < 2) {
                    mRv.smoothScrollToPosition(0);
                } else {
                    mRv.smoothScrollToPosition(allCount - 1);
                }
            }
        }
    }

    //水平居中到屏幕
    private void moveToCenter(View v, Context context) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        //当前item宽度
        int width = v.getWidth();
        //获取WindowManager
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        //获取屏幕的宽高到DisplayMetrics
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        //屏幕的一半
        int screenWidth = metrics.widthPixels / 2;
        // This is the distance of the item's centre from the screen centre, not from the strip's
        // own centre. On a 1080 px screen, an item at x=700 that is 200 px wide gives
        // 700-540+100=260, so scrolling by 260 moves its centre from 800 to 540.
        int k = location[0] - screenWidth + width / 2;
        mRv.smoothScrollBy(k, 0);
    }


    /**
     * Copies the given list into mItems, so later changes to the caller's list are not seen.
     */
    public void setData(List<TabRvEntivity> data) {
        mItems.clear();
        mItems.addAll(data);
        tabRvAdapter.notifyDataSetChanged();
    }

    public void addTab(TabRvEntivity entivity) {
        tabRvAdapter.addData(entivity);
    }

    /**
     * 设置某个item被选中
     *
     * @param position
     */
    public void setRealItemSelect(int position) {
        // Clears every tab first so that exactly one tab ends up selected.
        for (TabRvEntivity entivity : tabRvAdapter.getData()) {
            entivity.setRealSelect(false);
            entivity.setViewSelect(false);
        }
        tabRvAdapter.getData().get(position).setRealSelect(true);
        // The underline follows isVisableIndicator, so this is the only selection path that can
        // show it.
        if (isVisableIndicator()) {
            tabRvAdapter.getData().get(position).setViewSelect(true);
        } else {
            tabRvAdapter.getData().get(position).setViewSelect(false);
        }
        tabRvAdapter.notifyDataSetChanged();
    }

    /**
     * 设置字体加粗不带下划线
     *
     * @param position
     */
    public void setSelectNoIndicator(int position) {
        for (TabRvEntivity entivity : tabRvAdapter.getData()) {
            entivity.setRealSelect(false);
            entivity.setViewSelect(false);
        }
        tabRvAdapter.getData().get(position).setRealSelect(true);
        tabRvAdapter.getData().get(position).setViewSelect(false);
        tabRvAdapter.notifyDataSetChanged();
    }

    /**
     * 设置字体无需下方划线
     */
    public void setNoIndicator() {
        for (TabRvEntivity entivity : tabRvAdapter.getData()) {
            entivity.setViewSelect(false);
        }
        tabRvAdapter.notifyDataSetChanged();
    }

    /**
     * 每个item文字都加粗
     */
    public void setAllTextBlod() {
        // Marks every tab as selected, so all of them take the selected size and colour.
        for (TabRvEntivity entivity : tabRvAdapter.getData()) {
            entivity.setRealSelect(true);
        }
        tabRvAdapter.notifyDataSetChanged();
    }

    /**
     * 单个item下方显示横线，但是文字都是加粗
     *
     * @param position
     */
    public void setSingleLineAllTextBlod(int position) {
        for (TabRvEntivity entivity : tabRvAdapter.getData()) {
            entivity.setRealSelect(true);
            entivity.setViewSelect(false);
        }
        tabRvAdapter.getData().get(position).setViewSelect(true);
        tabRvAdapter.notifyDataSetChanged();
    }

    @Override
    public void setBackground(Drawable background) {
        if (mRv == null) {
            super.setBackground(background);
            return;
        }
        if (background != null)
            mRv.setBackground(background);
    }

    @Override
    public void setBackgroundColor(int color) {
        mRv.setBackgroundColor(color);
    }

    /**
     * Height is in pixels and applies to the inner RecyclerView, not to this layout.
     */
    public void setHight(int hight) {
        LayoutParams params = (LayoutParams) mRv.getLayoutParams();//子控件的属性
        params.height = hight;//高度
        mRv.setLayoutParams(params);
    }

    public List<TabRvEntivity> getData() {
        return tabRvAdapter.getData();
    }


    public interface BaseOnTabSelectedListener {
        /**
         * stageId is taken from the selected entity and passed through unchanged.
         */
        void onViewTabSelected(int position, int stageId);
    }

    /**
     * Holds a single listener; a new call replaces the previous one.
     */
    public void addOnViewSelectListener(BaseOnTabSelectedListener baseOnTabSelectedListener) {
        this.baseOnTabSelectedListener = baseOnTabSelectedListener;
    }

    public interface RightClickListener {
        void callBack(int position);
    }

    public void addRightButtonClickListener(RightClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    public int getTabCount() {
        // Returns 0 when the data is missing or empty.
        if (tabRvAdapter != null && tabRvAdapter.getData() != null && !tabRvAdapter.getData().isEmpty()) {
            return tabRvAdapter.getData().size();
        }
        return 0;
    }

    public void notifyDataSetChanged() {
        tabRvAdapter.notifyDataSetChanged();
    }

    public void removeItem(int index) {
        tabRvAdapter.remove(index);
    }

    public void clear() {
        // Empties the shared list and hands the same instance back to the adapter, which refreshes
        // the now-empty strip.
        mItems.clear();
        tabRvAdapter.setNewData(mItems);
    }
}
