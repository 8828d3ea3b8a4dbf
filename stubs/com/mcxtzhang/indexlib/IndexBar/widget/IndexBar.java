// Stand-in for SuspensionIndexBar 1.0 (com.mcxtzhang.indexlib, not served): a vertical letter bar (A-Z and #, or only the
// letters present when setNeedRealIndex(true)). setmSourceDatas tags each item (see BaseIndexPinyinBean) and sorts the list
// in place by tag ('#' last) then text, keeping items that need no pinyin where they are. Touching a letter shows it in the
// pressed-hint TextView and scrolls the LinearLayoutManager to the first item with that tag.
package com.mcxtzhang.indexlib.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class IndexBar extends View {
    private static final String[] INDEX = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
            "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> indexDatas = new ArrayList<>();
    private boolean needRealIndex;
    private TextView pressedShowTextView;
    private LinearLayoutManager layoutManager;
    private List<? extends BaseIndexPinyinBean> sourceDatas;

    public IndexBar(Context context) {
        this(context, null);
    }

    /**
     * XML attributes go only to View here. Text size and pressed background set in the layout have
     * no effect, and letters are always gray at 12sp, unlike the library, which reads its own
     * indexBar attributes.
     */
    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        Collections.addAll(indexDatas, INDEX);
    }

    public IndexBar setmPressedShowTextView(TextView textView) {
        this.pressedShowTextView = textView;
        return this;
    }

    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        this.needRealIndex = needRealIndex;
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> sourceDatas) {
        this.sourceDatas = sourceDatas;
        for (BaseIndexPinyinBean bean : sourceDatas) {
            if (!bean.isNeedToPinyin()) {
                continue;
            }
            // The target is only upper-cased here, not turned into pinyin as the library does for
            // Chinese characters. A name starting with a Chinese character therefore gets tag '#'
            // and sorts by its raw characters.
            String target = bean.getTarget() == null ? "" : bean.getTarget().trim();
            String first = target.isEmpty() ? "#" : target.substring(0, 1).toUpperCase();
            bean.setBaseIndexPinyin(target.toUpperCase());
            bean.setBaseIndexTag(first.matches("[A-Z]") ? first : "#");
        }
        sortByTag(sourceDatas);
        indexDatas = new ArrayList<>();
        if (needRealIndex) {
            for (BaseIndexPinyinBean bean : sourceDatas) {
                if (bean.getBaseIndexTag() != null && !indexDatas.contains(bean.getBaseIndexTag())) {
                    indexDatas.add(bean.getBaseIndexTag());
                }
            }
        } else {
            Collections.addAll(indexDatas, INDEX);
        }
        requestLayout();
        return this;
    }

    /** Sorts the items that need pinyin among their own slots; the others keep their places. */
    private static <T extends BaseIndexPinyinBean> void sortByTag(List<T> list) {
        List<Integer> slots = new ArrayList<>();
        List<T> items = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isNeedToPinyin()) {
                slots.add(i);
                items.add(list.get(i));
            }
        }
        Collections.sort(items, new Comparator<T>() {
            @Override
            public int compare(T l, T r) {
                boolean lh = "#".equals(l.getBaseIndexTag());
                boolean rh = "#".equals(r.getBaseIndexTag());
                if (lh != rh) {
                    return lh ? 1 : -1;
                }
                return l.getBaseIndexPinyin().compareTo(r.getBaseIndexPinyin());
            }
        });
        for (int i = 0; i < slots.size(); i++) {
            list.set(slots.get(i), items.get(i));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (indexDatas.isEmpty()) {
            return;
        }
        float step = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / indexDatas.size();
        for (int i = 0; i < indexDatas.size(); i++) {
            float y = getPaddingTop() + step * i + step / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(indexDatas.get(i), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexDatas.isEmpty()) {
            return false;
        }
        float step = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / indexDatas.size();
        int index = step <= 0 ? 0 : (int) ((event.getY() - getPaddingTop()) / step);
        index = Math.max(0, Math.min(indexDatas.size() - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                String tag = indexDatas.get(index);
                if (pressedShowTextView != null) {
                    pressedShowTextView.setVisibility(View.VISIBLE);
                    pressedShowTextView.setText(tag);
                }
                scrollTo(tag);
                break;
            default:
                if (pressedShowTextView != null) {
                    pressedShowTextView.setVisibility(View.GONE);
                }
        }
        return true;
    }

    private void scrollTo(String tag) {
        if (layoutManager == null || sourceDatas == null) {
            return;
        }
        for (int i = 0; i < sourceDatas.size(); i++) {
            if (tag.equals(sourceDatas.get(i).getBaseIndexTag())) {
                layoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }
}
