/*
 * Builds the project-and-stage tree from which the user picks a copy destination, and fills it
 * from the server. onBindView reads the FilemergePost and an optional current project from the
 * arguments and attaches a CopySelectStageAdapter over itemEntities. If a current project was
 * given, it goes at the top with its stages. getFolders then posts to project/projectfolders,
 * makes each returned project's stages its sub-items, appends the projects and expands everything.
 * From there, row taps in the adapter carry the selection onward.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.Files.copy;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.project.datum.CopyFilePost;
import com.fenmero.xw.business.main.mvp.model.entity.project.datum.CopyFoldersEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.datum.CopyFoldersEntivity.DataBean;
import com.fenmero.xw.business.main.mvp.model.entity.project.datum.FilemergePost;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.fragments.LarkFragment;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.net.callback.IError;
import com.fenmero.xw.core.net.callback.ISuccess;

import java.util.ArrayList;

public class CopySelectStageFragment extends LarkFragment {
    @BindView(R.id.id_back)
    LinearLayout id_back;
    @BindView(R.id.id_ed_search_project)
    EditText id_ed_search_project;
    @BindView(R.id.id_titles)
    TextView id_titles;
    @BindView(R.id.id_rv)
    RecyclerView mRv;
    @BindView(R.id.id_rl_search)
    RelativeLayout rl_search;
    /**
     * Flat list the expandable adapter works on. Projects are added here, and the adapter inserts
     * or removes their stages as they expand and collapse.
     */
    private ArrayList<MultiItemEntity> itemEntities = new ArrayList<>();

    private FilemergePost filemergePost;
    /**
     * Bundle keys for the file request and the optional current project.
     */
    private static String FILEPOST = "filepostdata";
    private static String COPYDATA = "copydatas";
    private CopySelectStageAdapter copyfolderAdapter;
    /**
     * Project passed by the caller. When it is null, only the fetched projects are shown.
     */
    private DataBean mCopyData;

    public static CopySelectStageFragment create(DataBean bean, FilemergePost files) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(FILEPOST, files);
        bundle.putSerializable(COPYDATA, bean);
        CopySelectStageFragment fragment = new CopySelectStageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.layout_select_project_list;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        filemergePost = (FilemergePost) getArguments().getSerializable(FILEPOST);
        mCopyData = (DataBean) getArguments().getSerializable(COPYDATA);
        id_titles.setText("复制文件");
        id_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideSoftInput(view);
                getSupportDelegate().pop();
            }
        });
        rl_search.setVisibility(View.GONE);
        // The search bar is hidden, but the editor still consumes its action key and only hides
        // the keyboard, so no search runs.
        id_ed_search_project.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                KeyboardUtils.hideSoftInput(v);
                return true;
            }
        });
        // The adapter is created once per fragment instance and reused if the view is bound again,
        // together with the same itemEntities list.
        if (copyfolderAdapter == null) {
            copyfolderAdapter = new CopySelectStageAdapter(this, itemEntities, filemergePost);
        }
        mRv.setLayoutManager(new LinearLayoutManager(LarkConfig.getApplicationContext()));
        mRv.setAdapter(copyfolderAdapter);

        if (mCopyData != null) {
            // show the current project with its stages first
            for (DataBean.StagesBean stage : mCopyData.getStages()) {
                mCopyData.addSubItem(stage);
            }
            // Inserted at index 0 so it stays above the projects that getFolders appends.
            itemEntities.add(0, mCopyData);
            copyfolderAdapter.notifyDataSetChanged();
            // The request carries this project's id; without a current project an empty id is
            // sent.
            getFolders(copyfolderAdapter, mCopyData.getProjectid());
        } else {
            getFolders(copyfolderAdapter, "");
        }

    }

    @Override
    public void post(Runnable runnable) {

    }


    /**
     * Posts a CopyFilePost that carries only the project id, and appends the returned projects
     * after whatever is already in the list.
     */
    private void getFolders(final CopySelectStageAdapter copyFilesAdapter, String projectid) {
        CopyFilePost copyFilePost = new CopyFilePost();
        copyFilePost.setProjectid(projectid);
        String json = JSON.toJSONString(copyFilePost);
        RestClient.builder().raw(json).url("project/projectfolders").success(new ISuccess() {
            @Override
            public void onSuccess(String response) {
                try {
                    CopyFoldersEntivity entivity = JSON.parseObject(response, CopyFoldersEntivity.class);
                    if (entivity != null) {
                        for (DataBean data : entivity.getData()) {
                            for (DataBean.StagesBean stage : data.getStages()) {
                                // Each stage gets its parent's project id because the stage row
                                // handler reads the project id from the stage, not from the
                                // project.
                                stage.setProjectid(data.getProjectid());
                                data.addSubItem(stage);
                            }
                        }
                        itemEntities.addAll(entivity.getData());
                        // expandAll covers the whole list, so the current project at the top opens
                        // too and every stage shows without a tap.
                        copyFilesAdapter.expandAll();
                        copyFilesAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    // A malformed response, or one with null data or stages, throws before addAll,
                    // so the list stays as it was and the error is only logged.
                    e.printStackTrace();
                }
            }
        }).error(new IError() {
            @Override
            public void onError(int code, String msg) {

            }
        }).build().post();
    }

    @Override
    public int setTitleBar() {
        return R.id.id_toolbar;
    }

    @Override
    public int setStatusBarView() {
        return 0;
    }
}
