/*
 * Shows a remark's viewer list as a full page and opens a profile for the tapped viewer. create
 * packs the list into the arguments bundle. onBindView reads it back and binds it through
 * ShareViewerAdapter with a vertical divider. Tapping the signed-in user's own entry opens
 * MyDetailFragment, and tapping any other entry opens ContactDetailFragment with that user id.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.msg.remark;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.project.ProjectSaveEntivity;
import com.fenmero.xw.business.main.mvp.ui.fragment.user.contact.ContactDetailFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.user.usercenter.MyDetailFragment;
import com.fenmero.xw.core.app.model.user.SpUserTable;
import com.fenmero.xw.core.fragments.LarkFragment;

import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.util.List;

public class ShareViewerFragment extends LarkFragment {
    private ShareViewerAdapter mViewerAdapter;
    private List<ProjectSaveEntivity.StagesBean.InfoBean.RemarksBean.ViewerBean> mViewerBeans;
    private static final String VIEWERDATA = "viewerdata";
    private SoftReference<List<ProjectSaveEntivity.StagesBean.InfoBean.RemarksBean.ViewerBean>> reference;
    @BindView(R.id.id_back)
    public LinearLayout ln_back;
    @BindView(R.id.id_rv)
    public RecyclerView mRv;

    @Override
    public Object setLayout() {
        return R.layout.fgm_person_viewer;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        ln_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back pops this fragment off the stack.
                getSupportDelegate().pop();
            }
        });
        // Requires the arguments that create() supplies; without them, getArguments() returns null
        // here.
        mViewerBeans = (List<ProjectSaveEntivity.StagesBean.InfoBean.RemarksBean.ViewerBean>) getArguments().getSerializable(VIEWERDATA);
        mViewerAdapter = new ShareViewerAdapter(R.layout.item_user_contact, mViewerBeans);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.setAdapter(mViewerAdapter);
        mRv.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mViewerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // The id is turned into text so it can be compared with the stored user id string,
                // e.g. 42 becomes "42".
                String userid = mViewerAdapter.getData().get(i).getUserid() + "";
                if (userid.equals(SpUserTable.getInstance().getUserId())) {
                    getSupportDelegate().start(MyDetailFragment.create());
                } else {
                    getSupportDelegate().start(ContactDetailFragment.create(userid));
                }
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


    public static ShareViewerFragment create(List<ProjectSaveEntivity.StagesBean.InfoBean.RemarksBean.ViewerBean> viewerBeans) {
        Bundle bundle = new Bundle();
        // The cast requires the list to be Serializable, such as an ArrayList; any other list
        // throws ClassCastException here.
        bundle.putSerializable(VIEWERDATA, (Serializable) viewerBeans);
        ShareViewerFragment fragment = new ShareViewerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void post(Runnable runnable) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
