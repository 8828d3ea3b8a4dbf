/*
 * Shows a bottom popup that lists text options the user can toggle, up to a caller-given limit,
 * and returns the chosen options as a map. showWinodw sorts the options by recorder, shows the
 * popup, sets the titles and buttons, then puts an adapter over that same list. Selection lives in
 * each entity's isSelect flag: the item click handler flips it, and getSelectCount and the confirm
 * handler read it back. The textAdapter field is only set inside showWinodw, so the click handlers
 * and getSelectCount depend on that call having run first.
 */
package com.fenmero.xw.business.main.mvp.ui.window.multipleSelectTetx;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmero.xw.business.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

public class MultipleSelectWindow extends BasePopupWindow {
    private MultipleSeleteTextAdapter textAdapter;

    private MultipleSelectWindow(Context context, int width, int hight) {
        super(context, width, hight);
    }

    /**
     * The default size spans the full screen width and the screen height less 80 dp, so a strip of
     * the screen stays uncovered above the popup when it is shown at the bottom.
     */
    public static MultipleSelectWindow create(Context context) {
        int width = ScreenUtils.getScreenWidth();
        int hight = ScreenUtils.getScreenHeight() - SizeUtils.dp2px(80);
        return new MultipleSelectWindow(context, width, hight);
    }


    public static MultipleSelectWindow create(Context context, int wdith, int height) {
        return new MultipleSelectWindow(context, wdith, height);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.window_multip_select_text);
    }

    public void showWinodw(List<MultipleTextEntivity> data,
                           final String title,
                           String rightTitle,
                           final int limit,
                           final MultipleCallBackListener backListener) {

        // Sorts the caller's list in place by ascending recorder, so both the rows and the
        // caller's list follow that order; for example, recorders 3, 1, 2 become 1, 2, 3.
        Collections.sort(data, new Comparator<MultipleTextEntivity>() {
            @Override
            public int compare(MultipleTextEntivity o1, MultipleTextEntivity o2) {
                return o1.getRecorder() - o2.getRecorder();
            }
        });


        setPopupGravity(Gravity.BOTTOM);
        showPopupWindow();

        LinearLayout id_back = (LinearLayout) findViewById(R.id.id_back);
        LinearLayout id_comfit = (LinearLayout) findViewById(R.id.id_comfit);
        TextView id_tv_title = (TextView) findViewById(R.id.id_tv_title);
        TextView id_tv_title_right = (TextView) findViewById(R.id.id_tv_title_right);
        RecyclerView id_rlv = (RecyclerView) findViewById(R.id.id_rlv);

        id_tv_title.setText(title);
        id_tv_title_right.setText(rightTitle);

        id_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        id_comfit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the popup before collecting results; the entities keep their flags, so
                // the loop below still sees the selection.
                dismiss();

                // The map is keyed by recorder, so if two selected entries share a recorder only
                // the later one's content is kept; with nothing selected, the listener gets an
                // empty map.
                Map<Integer, String> map = new HashMap<>();
                for (MultipleTextEntivity entivity : textAdapter.getData()) {
                    if (entivity.isSelect()) {
                        map.put(entivity.getRecorder(), entivity.getContent());
                    }
                }

                backListener.select(map);
            }
        });

        textAdapter = new MultipleSeleteTextAdapter(R.layout.item_rv_select_text, data);
        id_rlv.setLayoutManager(new LinearLayoutManager(getContext()));
        id_rlv.setAdapter(textAdapter);

        textAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A selected row is always deselected, whatever the count; only selecting is
                // checked against the limit.
                if (textAdapter.getData().get(position).isSelect()) {
                    textAdapter.getData().get(position).setSelect(false);
                } else {

                    // Counts before selecting. With limit 3 and three rows already chosen, tapping
                    // a fourth shows a short toast naming the limit and changes nothing; a limit
                    // of 0 or less blocks every selection.
                    if (getSelectCount() >= limit) {
                        ToastUtils.showShort("最多只能选" + limit + "项");
                        return;
                    }

                    textAdapter.getData().get(position).setSelect(true);
                }
                // Only the tapped row changed, so redrawing that one position is enough to update
                // its check color.
                textAdapter.notifyItemChanged(position);
            }
        });

    }


    /**
     * Counts selected entries by scanning the whole adapter list on every tap, so the cost grows
     * with the length of the list.
     */
    private int getSelectCount() {
        int count = 0;
        for (MultipleTextEntivity entivity : textAdapter.getData()) {
            if (entivity.isSelect()) {
                ++count;
            }
        }

        return count;
    }

    public interface MultipleCallBackListener {
        void select(Map<Integer, String> map);
    }
}
