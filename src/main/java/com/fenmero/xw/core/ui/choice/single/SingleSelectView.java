/*
 * A LinearLayout that inflates a RecyclerView and turns a list of strings into a single-choice
 * list. initView must run first: it builds unchecked ChoiceEntity items, installs the adapter and
 * makes each tap call setSelect(position, true). Until then setSelect does nothing and getSelect
 * returns a list holding 0.
 */
package com.fenmero.xw.core.ui.choice.single;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.fenmero.xw.core.R;
import com.fenmero.xw.core.ui.choice.ChoiceEntity;

import java.util.ArrayList;
import java.util.List;

public class SingleSelectView extends LinearLayout {
    private RecyclerView mRv;

    public SingleSelectView(Context context) {
        this(context, null);
    }

    public SingleSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_recycleview, this);
        mRv = findViewById(R.id.id_mrv);

    }

    /**
     * Stays null until initView runs, which is why setSelect and getSelect test it.
     */
    private SingleSelectAdapter selectAdapter;

    public void initView(List<String> strings) {
        List<ChoiceEntity> choiceEntities = new ArrayList<>();
        for (String str : strings) {
            ChoiceEntity choiceEntity = new ChoiceEntity()
                    .setCheck(false)
                    .setText(str);
            choiceEntities.add(choiceEntity);
        }
        selectAdapter = new SingleSelectAdapter(choiceEntities);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.setAdapter(selectAdapter);
        selectAdapter.setOnItemClickListener((adapter, view, position) -> setSelect(position, true));
    }

    /**
     * Selecting clears every item's check before checking position, so taps leave exactly one item
     * checked, and the whole list is redrawn. Deselecting clears only that item and redraws one
     * row. Only the upper bound of position is tested, so callers must pass a non-negative value.
     */
    public void setSelect(int position, boolean select) {
        if (selectAdapter != null && !selectAdapter.getData().isEmpty() && selectAdapter.getData().size() > position) {
            if (select) {
                for (int i = 0; i < selectAdapter.getData().size(); i++) {
                    ChoiceEntity choiceEntity = selectAdapter.getData().get(i);
                    choiceEntity.setCheck(false);
                }
                ChoiceEntity choiceEntity = selectAdapter.getData().get(position);
                choiceEntity.setCheck(true);
                selectAdapter.notifyDataSetChanged();
            } else {
                ChoiceEntity choiceEntity = selectAdapter.getData().get(position);
                choiceEntity.setCheck(false);
                selectAdapter.notifyItemChanged(position);
            }
        }

    }

    /**
     * Collects the indexes of checked items in list order. When none is checked, or before
     * initView, it returns a list holding 0, so the result is never empty.
     */
    public List<Integer> getSelect() {
        List<Integer> positions = new ArrayList<>();
        if (selectAdapter != null && !selectAdapter.getData().isEmpty()) {
            for (int i = 0; i < selectAdapter.getData().size(); i++) {
                ChoiceEntity choiceEntity = selectAdapter.getData().get(i);
                if (choiceEntity.isCheck()) {
                    positions.add(i);
                }
            }
        }
        if (positions.isEmpty()){
            positions.add(0);
        }
        return positions;
    }
}
