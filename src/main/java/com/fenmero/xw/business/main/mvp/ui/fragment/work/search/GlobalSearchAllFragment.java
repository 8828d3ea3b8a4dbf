/*
 * Shows one search section in full on its own screen. The caller passes a title and a list of
 * section entities through the arguments bundle, and the search screen flags that section as
 * expanded so the shared sectioned adapter skips its five-entry cut-off. The screen reuses the
 * main search layout, but the search box is disabled and only shows the title.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.globalSearch.GlobalSearchEntity;
import com.fenmero.xw.core.fragments.LarkFragment;

import java.io.Serializable;
import java.util.List;

public class GlobalSearchAllFragment extends LarkFragment {
    public static GlobalSearchAllFragment create(String title, List<GlobalSearchEntity> data) {
        Bundle bundle = new Bundle();
        // The list is cast to Serializable, so the list and its entities must be serializable for
        // the bundle to hold them.
        bundle.putSerializable(SEARCHDATA, (Serializable) data);
        bundle.putString(SEARCHTITLE, title);
        GlobalSearchAllFragment globalSearchAllFragment = new GlobalSearchAllFragment();
        globalSearchAllFragment.setArguments(bundle);
        return globalSearchAllFragment;
    }

    public static final String SEARCHDATA = "searchdatas";
    public static final String SEARCHTITLE = "searchtitle";

    @BindView(R.id.id_btn_back)
    Button btn_back;
    @BindView(R.id.id_ed_search)
    EditText ed_search;
    @BindView(R.id.id_rv_global_search)
    RecyclerView mRv;
    @BindView(R.id.id_toolbar)
    Toolbar toolbar;

    @Override
    public Object setLayout() {
        return R.layout.fgm_global_search;
    }


    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        // Reads back the list stored by create, so this fragment must be built through create for
        // the arguments to be present.
        List<GlobalSearchEntity> data = (List<GlobalSearchEntity>) getArguments().getSerializable(SEARCHDATA);

        GlobalSearchAdapter adapter = new GlobalSearchAdapter(data, this);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.setAdapter(adapter);


        // Disabling the box means no new search can start here. The text colour is set explicitly
        // so the title stays black while disabled.
        ed_search.setEnabled(false);
        ed_search.setTextColor(getContext().getResources().getColor(R.color.black));
        String title = getArguments().getString(SEARCHTITLE, "");
        ed_search.setText(title);

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back pops this fragment off the stack, returning to the previous screen.
                getSupportDelegate().pop();
            }
        });
    }


    @Override
    public int setTitleBar() {
        return R.id.id_toolbar;
    }

    @Override
    public int setStatusBarView() {
        return 0;
    }

    @Override
    public void post(Runnable runnable) {

    }
}
