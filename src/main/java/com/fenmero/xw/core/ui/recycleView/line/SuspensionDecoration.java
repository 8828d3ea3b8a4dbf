/*
 * Draws alphabetical section headers for a contact list and pins the current header to the top.
 * getTag gives each item a group letter: it converts the first character of the real name to Latin
 * (on API 29+) and takes its uppercase A–Z initial, or "#" otherwise. getItemOffsets reserves
 * mTitleHeight above the first item of each group, and onDraw paints a header there. onDrawOver
 * paints the pinned header for the first visible item and pushes it up as the next group arrives.
 * A header appears wherever the letter changes, so the list must be sorted by group.
 */
package com.fenmero.xw.core.ui.recycleView.line;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.icu.text.Transliterator;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.fenmero.xw.business.main.mvp.model.entity.user.ContactsEntivity;

import java.util.List;
import java.util.Locale;

/**
 * 联系人列表的字母分组头 (吸顶): 按姓名拼音首字母分组, 非字母归入 "#"
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {

    private static final int COLOR_TITLE_BG = Color.parseColor("#FFF2F2F2");
    private static final int COLOR_TITLE_FONT = Color.parseColor("#FF999999");

    /**
     * Indexed by layout position, so it must hold the same items in the same order as the adapter;
     * setmDatas swaps in a new list.
     */
    private List<ContactsEntivity.DataBean> mDatas;
    private final Paint mPaint;
    private final Rect mBounds;
    private final int mTitleHeight;
    private int mTitleLeftSize;
    /**
     * Stays null below API 29 or if creation fails; then only names that already start with a
     * Latin letter get a letter group.
     */
    private Transliterator mTransliterator;

    public SuspensionDecoration(Context context, List<ContactsEntivity.DataBean> datas) {
        this.mDatas = datas;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBounds = new Rect();
        mTitleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics());
        int titleFontSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics());
        mPaint.setTextSize(titleFontSize);
        mTitleLeftSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        // android.icu.text.Transliterator exists only from API 29, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                // Han-Latin turns Chinese characters into pinyin and Latin-ASCII strips the tone
                // marks, so 张 becomes zhang and falls under Z.
                mTransliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            } catch (Exception ignored) {
                mTransliterator = null;
            }
        }
    }

    public SuspensionDecoration setmDatas(List<ContactsEntivity.DataBean> datas) {
        this.mDatas = datas;
        return this;
    }

    public SuspensionDecoration setmTitleLeftSize(int titleLeftSize) {
        this.mTitleLeftSize = titleLeftSize;
        return this;
    }

    /**
     * 分组字母: 姓名首字的拼音首字母(大写), 其余为 "#"
     */
    private String getTag(int position) {
        String name = mDatas.get(position).getRealname();
        if (TextUtils.isEmpty(name)) {
            return "#";
        }
        // Only the first character decides the group.
        String first = name.substring(0, 1);
        if (mTransliterator != null) {
            first = mTransliterator.transliterate(first);
        }
        if (first.length() > 0) {
            // Lowercase initials are folded up, so alice and Alice share group A; digits, symbols
            // and characters left untransliterated fail the A–Z test and get "#".
            char c = Character.toUpperCase(first.charAt(0));
            if (c >= 'A' && c <= 'Z') {
                return String.valueOf(c).toUpperCase(Locale.ROOT);
            }
        }
        return "#";
    }

    /**
     * Guards every lookup: positions outside the list, such as -1 or rows beyond mDatas, get no
     * header and no offset.
     */
    private boolean isValid(int position) {
        return mDatas != null && position >= 0 && position < mDatas.size();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Layout position is used so it matches the position getItemOffsets used to reserve
            // space.
            int position = params.getViewLayoutPosition();
            if (!isValid(position)) {
                continue;
            }
            // The header is drawn only where the letter differs from the previous item, the same
            // condition that reserved the gap in getItemOffsets.
            if (position == 0 || !getTag(position).equals(getTag(position - 1))) {
                drawTitleArea(c, left, right, child, params, position);
            }
        }
    }

    private void drawTitleArea(Canvas c, int left, int right, View child, RecyclerView.LayoutParams params, int position) {
        mPaint.setColor(COLOR_TITLE_BG);
        // The header fills the mTitleHeight gap directly above the child's top margin.
        c.drawRect(left, child.getTop() - params.topMargin - mTitleHeight, right, child.getTop() - params.topMargin, mPaint);
        mPaint.setColor(COLOR_TITLE_FONT);
        String tag = getTag(position);
        mPaint.getTextBounds(tag, 0, tag.length(), mBounds);
        // The baseline sits (header height / 2 − text height / 2) above the child's top; with a 90
        // px header and 30 px text that is 30 px, leaving 30 px of space above and below the text.
        c.drawText(tag, child.getPaddingLeft() + mTitleLeftSize,
                child.getTop() - params.topMargin - (mTitleHeight / 2f - mBounds.height() / 2f), mPaint);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // findFirstVisibleItemPosition needs a LinearLayoutManager; other managers get no pinned
        // header.
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int pos = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        if (!isValid(pos)) {
            return;
        }
        // If no view holder is bound at that position, nothing is pinned for this frame.
        RecyclerView.ViewHolder holder = parent.findViewHolderForLayoutPosition(pos);
        if (holder == null) {
            return;
        }
        View child = holder.itemView;
        String tag = getTag(pos);
        boolean flag = false;
        // 下一组的标题把当前吸顶标题顶上去
        if (isValid(pos + 1) && !tag.equals(getTag(pos + 1)) && child.getHeight() + child.getTop() < mTitleHeight) {
            // flag records that save() was called, so restore() runs only to balance it.
            c.save();
            flag = true;
            c.translate(0, child.getHeight() + child.getTop() - mTitleHeight);
        }
        mPaint.setColor(COLOR_TITLE_BG);
        // Drawn over the parent's inner width at its top padding, covering any in-list header
        // beneath it.
        c.drawRect(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getRight() - parent.getPaddingRight(),
                parent.getPaddingTop() + mTitleHeight, mPaint);
        mPaint.setColor(COLOR_TITLE_FONT);
        mPaint.getTextBounds(tag, 0, tag.length(), mBounds);
        c.drawText(tag, child.getPaddingLeft() + mTitleLeftSize,
                parent.getPaddingTop() + mTitleHeight - (mTitleHeight / 2f - mBounds.height() / 2f), mPaint);
        if (flag) {
            c.restore();
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Must use the same condition as onDraw, or headers would overlap item content or leave
        // empty gaps.
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        if (!isValid(position)) {
            return;
        }
        if (position == 0 || !getTag(position).equals(getTag(position - 1))) {
            // Only a top gap is reserved; other sides stay zero.
            outRect.set(0, mTitleHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }
}
