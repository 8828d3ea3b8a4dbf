/*
 * Lets the user pick one destination folder, then posts the file request to the server. The folder
 * rows either arrive ready-made in the arguments or, when only a FolderPost is given, are fetched
 * from project/folder. Both paths fill the same list the adapter shows. A single-choice tap
 * handler writes the chosen folder id into the FilemergePost from the arguments, and the confirm
 * button won't go on until that id is non-empty. transFile then posts the FilemergePost to
 * project/filemerge and, on success, returns to the task or project page already on the stack.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.Files.copy;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.project.datum.FileMergeRequest;
import com.fenmero.xw.business.main.mvp.model.entity.project.datum.FilemergePost;
import com.fenmero.xw.business.main.mvp.model.entity.project.post.FolderPost;
import com.fenmero.xw.business.main.mvp.model.entity.project.request.FolderRequestEntivity;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.NewProjectFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.ProjectEditorTable;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail.NewTaskFragment;
import com.fenmero.xw.core.fragments.LarkFragment;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.net.callback.IError;
import com.fenmero.xw.core.net.callback.ISuccess;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Desc : 复制文件到文件夹
 */
public class CopyFolderListFragment extends LarkFragment {
    @BindView(R.id.id_back)
    LinearLayout back;
    @BindView(R.id.id_titles)
    TextView tv_titles;
    @BindView(R.id.id_rl_search)
    RelativeLayout rl_search;
    @BindView(R.id.id_sure)
    LinearLayout id_sure;
    @BindView(R.id.id_rv)
    RecyclerView mRv;

    /**
     * Backing list handed to the adapter in onBindView. Both loading paths append into it rather
     * than replacing it, so the adapter keeps working on the same list object.
     */
    private List<FolderRequestEntivity.DataBean> folderRequestEntivityList;
    private CopyFolderListAdapter copyFolderListAdapter;
    /**
     * Set only when the fragment was created with a FolderPost. Being non-null is what tells the
     * confirm handler which creation path was used.
     */
    private FolderPost folderPost;
    /**
     * Request for the copy. It arrives with the ids the caller set and gets its folder id from the
     * tap handler here. The confirm check and transFile both read it.
     */
    private FilemergePost filemergePost;
    /**
     * Bundle keys. Each factory stores either FOLDERS or FOLDERPOST, never both, alongside FILES.
     */
    private static final String FOLDERS = "folders";
    private static final String FILES = "files";
    private static final String FOLDERPOST="folderpost";

    /**
     * Used when the folders are already known. The list is cast to Serializable, so it must be a
     * serializable List such as ArrayList, or the cast throws ClassCastException.
     */
    public static CopyFolderListFragment create(List<FolderRequestEntivity.DataBean> folders, FilemergePost files) {
        Bundle args = new Bundle();
        args.putSerializable(FOLDERS, (Serializable) folders);
        args.putSerializable(FILES, files);
        CopyFolderListFragment fragment = new CopyFolderListFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Used when the folders must be fetched: onBindView finds no FOLDERS entry and posts this
     * FolderPost to the server instead.
     */
    public static CopyFolderListFragment create(FolderPost folderPost, FilemergePost files) {
        Bundle args = new Bundle();
        args.putSerializable(FOLDERPOST, folderPost);
        args.putSerializable(FILES, files);
        CopyFolderListFragment fragment = new CopyFolderListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public Object setLayout() {
        return R.layout.layout_select_project_list;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        tv_titles.setText("选择文件夹");
        rl_search.setVisibility(View.GONE);
        // The list starts empty and is attached to the adapter first. Rows are added afterwards,
        // either right away or from the network callback, and each addition is followed by a
        // notify.
        folderRequestEntivityList = new ArrayList<>();
        copyFolderListAdapter = new CopyFolderListAdapter(R.layout.item_rv_select_text, folderRequestEntivityList);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.setAdapter(copyFolderListAdapter);

        filemergePost = (FilemergePost) getArguments().getSerializable(FILES);
        List<FolderRequestEntivity.DataBean> folders = (List<FolderRequestEntivity.DataBean>) getArguments().getSerializable(FOLDERS);
        // The FOLDERS entry decides the path. A list, even an empty one, is shown as it is and no
        // request is made.
        if (folders != null) {
            folderRequestEntivityList.addAll(folders);
            copyFolderListAdapter.notifyDataSetChanged();
        } else {
            // no folder list given: load the folders of the stage from the server
            folderPost = (FolderPost) getArguments().getSerializable(FOLDERPOST) ;
            String requestJson = JSON.toJSONString(folderPost);
            LogUtils.d("CopyFolderListFragment提交数据：", requestJson);
            RestClient.builder().raw(requestJson).url("project/folder").success(new ISuccess() {
                @Override
                public void onSuccess(String response) {
                    LogUtils.d("CopyFolderListFragment项目获取选择文件夹数据：", response);
                    try {
                        // A parse failure, or a response whose data is null (addAll then throws
                        // NullPointerException), is caught below and leaves the list empty.
                        FolderRequestEntivity folderRequestEntivity = JSON.parseObject(response, FolderRequestEntivity.class);
                        if (folderRequestEntivity != null) {
                            folderRequestEntivityList.addAll(folderRequestEntivity.getData());
                            copyFolderListAdapter.notifyDataSetChanged();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).error(new IError() {
                @Override
                public void onError(int code, String msg) {

                }
            }).build().post();
        }

        copyFolderListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single choice. Tapping the selected row clears it and empties the folder id, so
                // confirm refuses again. Tapping any other row first clears every flag, so at most
                // one row is ever selected.
                if (copyFolderListAdapter.getData().get(position).isSelect()) {
                    copyFolderListAdapter.getData().get(position).setSelect(false);
                    // Only this row's tint changes here, so a single-item notify is enough.
                    copyFolderListAdapter.notifyItemChanged(position);
                    filemergePost.setFolderid("");
                } else {
                    for (FolderRequestEntivity.DataBean datum : copyFolderListAdapter.getData()) {
                        datum.setSelect(false);
                    }
                    copyFolderListAdapter.getData().get(position).setSelect(true);
                    // A full refresh is needed because the previously selected row also lost its
                    // flag, wherever it sits.
                    copyFolderListAdapter.notifyDataSetChanged();
                    // For example, tapping row 2 copies row 2's folder id into the request, and
                    // tapping row 2 again sets the folder id back to an empty string.
                    filemergePost.setFolderid(copyFolderListAdapter.getData().get(position).getFolderid());
                }
            }
        });
        id_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a folder id no request is sent, and a toast asks the user to choose a
                // folder.
                if (filemergePost == null || TextUtils.isEmpty(filemergePost.getFolderid())) {
                    ToastUtils.showShort("请选择文件夹");
                } else if (folderPost != null) {
                    LogUtils.d("项目转移文件参数",JSON.toJSONString(folderPost),JSON.toJSONString(filemergePost));
                    transFile();
                } else {
                    transFile();
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back pops only this fragment, returning to whatever pushed it, such as the stage
                // chooser.
                getSupportDelegate().pop();
            }
        });
    }

    @Override
    public void post(Runnable runnable) {

    }


    @Override
    public int setTitleBar() {
        return R.id.id_toolbar;
    }

    @Override
    public int setStatusBarView() {
        return 0;
    }

    /**
     * Sends the whole FilemergePost, with its project, stage and folder ids, as raw JSON. The UI
     * changes only when the response's success field is 1; any other value leaves the user on this
     * page with no message.
     */
    private void transFile() {
        String filesJson = JSON.toJSONString(filemergePost);
        LogUtils.d("项目转移文件参数", filesJson);

        RestClient.builder().url("project/filemerge").raw(filesJson).success(new ISuccess() {
            @Override
            public void onSuccess(String response) {
                LogUtils.d(response);
                try {
                    FileMergeRequest fileMergeRequest = JSON.parseObject(response, FileMergeRequest.class);
                    if (fileMergeRequest != null) {
                        if (fileMergeRequest.getSuccess() == 1) {
                            // return to the task or project page that started the copy
                            NewTaskFragment newTaskFragment = getProxyActivity().findFragment(NewTaskFragment.class);
                            // A NewTaskFragment on the stack takes precedence over a
                            // NewProjectFragment. If neither is found nothing navigates, but the
                            // server's message is still shown.
                            if (newTaskFragment == null) {
                                NewProjectFragment newProjectFragment = getProxyActivity().findFragment(NewProjectFragment.class);
                                if (newProjectFragment != null) {
                                    // refresshFile is called on the ProjectEditorTable from
                                    // create() before the project page is brought back.
                                    ProjectEditorTable.create().refresshFile();
                                    // SINGLETASK brings the existing page to the top by popping
                                    // the fragments above it, this chooser included, instead of
                                    // pushing a new instance.
                                    getSupportDelegate().start(newProjectFragment, SINGLETASK);
                                }
                            } else {
                                getSupportDelegate().start(newTaskFragment, SINGLETASK);
                            }
                            ToastUtils.showShort(fileMergeRequest.getMessage());
                        }
                    }
                } catch (Exception e) {
                    // A malformed response is only logged, and the user stays on this page.
                    e.printStackTrace();
                }
            }
        }).error(new IError() {
            @Override
            public void onError(int code, String msg) {

            }
        }).build().post();
    }
}
