/*
 * Lets the user pick one folder from a list fetched from the server, then either opens the file
 * upload page with that folder or hands the folder back through the event bus. A static create
 * method packs the arguments into a Bundle, and onBindView reads them, wires the adapter, loads
 * the data and sets the click handlers. The chosen folder lives only in the selected flags of the
 * adapter's entries. selectText holds the name used to restore that choice after each reload.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.uploadFile.selectmodle.selectfolder;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.project.datum.CustomFolderRequest;
import com.fenmero.xw.business.main.mvp.model.entity.project.request.FolderRequestEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.task.TaskCataloguePost;
import com.fenmero.xw.business.main.mvp.ui.fragment.uploadFile.ChatFileUploadNewFragment;
import com.fenmero.xw.business.main.mvp.ui.window.ProjectCustomFolderWindow;
import com.fenmero.xw.business.main.utils.NumberUtils;
import com.fenmero.xw.core.fragments.LarkFragment;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.net.callback.IError;
import com.fenmero.xw.core.net.callback.ISuccess;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class SelectFolderFragment extends LarkFragment{
    @BindView(R.id.id_rv)
    public RecyclerView mRv;
    /**
     * This list is only the initial backing list for the adapter. Every later read of the rows
     * goes through folderAdapter.getData().
     */
    private List<FolderRequestEntivity.DataBean> folders;
    private SelectFolderAdapter folderAdapter;
    @BindView(R.id.id_back)
    public LinearLayout ln_back;
    private String name;
    /**
     * Name of the folder to preselect. It starts as the argument value, is overwritten on each row
     * tap, and refreshData flags the entry whose name equals it.
     */
    private String selectText;
    private static final String FILEPATH = "filepaths";

    private ArrayList<String> paths;
    @BindView(R.id.id_tv_title)
    public TextView tv_title;
    @BindView(R.id.id_comfit)
    public LinearLayout ln_comfit;
    @BindView(R.id.id_tv_title_right)
    public TextView tv_title_right;
    private String stageName;
    @BindView(R.id.id_ln_top)
    public LinearLayout ln_top;
    @BindView(R.id.id_tv_top)
    public TextView tv_stage_pr;
    @BindView(R.id.id_ln_bottom)
    public LinearLayout ln_bottom;
    @BindView(R.id.id_tv_bottom)
    public TextView tv_bottom;

    /**
     * Mode flag. "0" returns the choice through the event bus. Any other value, including null,
     * opens the upload page.
     */
    private String from;
    private String mProjectId;
    private int mProjectType;
    private int mStageId;
    @Override
    public Object setLayout() {
        return R.layout.layout_base_rv;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {

        // getArguments() must be non-null, so build this fragment through one of the create
        // methods. getInt yields 0 for a missing key. The task variant of create stores no
        // projectId, so mProjectId is null in that flow.
        mProjectId = getArguments().getString("projectId");

        mProjectType = getArguments().getInt("projectType");
        mStageId = getArguments().getInt("stageId");
        name = getArguments().getString("name");
        selectText = getArguments().getString("selectText");
        from = getArguments().getString("from");
        taskid = getArguments().getString("taskid");
        paths = getArguments().getStringArrayList(FILEPATH);
        tv_title.setText("选择文件夹");
        tv_title_right.setText("确定");
        stageName = getArguments().getString("stageName");
        // The stage header row shows only for a non-null, non-empty stage name.
        if (stageName != null && !stageName.equals("")) {
            ln_top.setVisibility(View.VISIBLE);
            tv_stage_pr.setText(stageName);
        } else {
            ln_top.setVisibility(View.GONE);
        }

        folders=new ArrayList<>();

        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        folderAdapter = new SelectFolderAdapter(R.layout.item_rv_select_text,folders);
        mRv.setAdapter(folderAdapter);
        // The adapter must exist before this point, because refreshData and initClick both use
        // folderAdapter. The list stays empty until the request returns.
        refreshData();
        initClick();
        setBottom();
    }

    /**
     * Filled from the arguments in onBindView. On confirm, a non-empty value selects the task form
     * of the upload page.
     */
    private String taskid;



    private void initClick(){
        folderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Keeps the choice single: every flag is cleared before the tapped row is set. For
                // example, with rows A (selected) and B, tapping B leaves only B flagged and sets
                // selectText to "B".
                for(FolderRequestEntivity.DataBean item:folderAdapter.getData()){
                    item.setSelect(false);
                }
                folderAdapter.getData().get(position).setSelect(true);
                selectText=folderAdapter.getData().get(position).getFoldername();
                // A full redraw is needed because the previously selected row changed as well.
                folderAdapter.notifyDataSetChanged();
            }
        });

        ln_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSupportDelegate().pop();
            }
        });

        ln_comfit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // from == "0": hand the chosen folder back to the caller instead of opening the upload page
                if (!"0".equals(from)) {
                    // In this mode, confirming with nothing selected does nothing.
                    if (getSelect() == null) {
                        return;
                    }
                    // The picker is popped first, then the upload page starts with the folder's
                    // client id, inner type, id, name and type.
                    getSupportDelegate().pop();
                    // An empty taskid selects the project form, which passes the project id.
                    // Otherwise the task form passes taskid in that position and moves name to the
                    // end.
                    if (NumberUtils.isEmpty(taskid)) {
                       getSupportDelegate().start(ChatFileUploadNewFragment.create(paths, from, mProjectId, name, mProjectType, mStageId, stageName,getSelect().getClientid(),getSelect().getInnerfoldertype(),getSelect().getFolderid(),getSelect().getFoldername(),getSelect().getFoldertype()));
                    } else {
                        getSupportDelegate().start(ChatFileUploadNewFragment.create(paths, from, taskid, mProjectType, mStageId, stageName,getSelect().getClientid(),getSelect().getInnerfoldertype(),getSelect().getFolderid(),getSelect().getFoldername(),getSelect().getFoldertype(),name));
                    }
                } else {
                    // No selection check runs in this branch, so the posted bean may be null. The
                    // event's content is left unset.
                    EventBus.getDefault().post(new EventBusForText()
                            .setDataBean(getSelect()));
                    getSupportDelegate().pop();
                }
            }
        });
    }

    /**
     * Project variant. It stores projectId, and ishost decides whether the custom-folder bar is
     * shown.
     */
    public static SelectFolderFragment create(String name, ArrayList<String> paths, String from, String selectText, String projectId, int projectType, int stageId, String stageName, boolean ishost) {
        SelectFolderFragment fragment = new SelectFolderFragment();
        Bundle args = new Bundle();
        args.putString("name", name);
        args.putStringArrayList(FILEPATH, paths);
        args.putString("from", from);
        args.putString("selectText", selectText);
        args.putString("projectId", projectId);
        args.putInt("projectType", projectType);
        args.putInt("stageId", stageId);
        args.putString("stageName", stageName);
        args.putBoolean("ishost", ishost);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Task variant. It stores taskid but no projectId, so both the folder list request and the
     * custom-folder window receive a null project id.
     */
    public static SelectFolderFragment create(String name, ArrayList<String> paths,String from,String selectText,int projectType, int stageId, String stageName, boolean ishost, String taskid) {
        SelectFolderFragment fragment = new SelectFolderFragment();
        Bundle args = new Bundle();
        args.putString("name", name);
        args.putStringArrayList(FILEPATH, paths);
        args.putString("from",from);
        args.putString("selectText",selectText);
        args.putString("taskid", taskid);

        args.putInt("projectType", projectType);
        args.putInt("stageId", stageId);
        args.putString("stageName", stageName);
        args.putBoolean("ishost", ishost);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void post(Runnable runnable) {

    }
    private void setBottom(){
        tv_bottom.setText("自定义文件夹");
        // When ishost is absent from the arguments, getBoolean returns false and the bar stays
        // hidden.
        if(getArguments().getBoolean("ishost")){
            ln_bottom.setVisibility(View.VISIBLE);
        }else{
            ln_bottom.setVisibility(View.GONE);
        }
        ln_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String projectId = getArguments().getString("projectId");
                int stageId = getArguments().getInt("stageId");
                // The window's result object is not read. The callback only reloads the list, and
                // the previous choice is restored by name through selectText.
                ProjectCustomFolderWindow.create().showWindow(getContext(), v, projectId, stageId, new ProjectCustomFolderWindow.CallBackListener() {
                    @Override
                    public void customFolderName(CustomFolderRequest res) {
                        refreshData();
                    }
                });
            }
        });
    }

    /**
     * Returns the first entry flagged as selected, or null when none is. It reads the adapter's
     * current rows, so it reflects the latest replaceData.
     */
    private FolderRequestEntivity.DataBean getSelect(){
        for(FolderRequestEntivity.DataBean item:folderAdapter.getData()){
            if(item.isSelect()){
                return item;
            }
        }
        return null;
    }
    private void refreshData(){
        // The request body is the project id, project type and stage id, serialized with fastjson
        // and posted raw to project/folderlist.
        TaskCataloguePost taskCataloguePost=new TaskCataloguePost();
        taskCataloguePost.setProjectid(mProjectId);
        taskCataloguePost.setProjecttype(mProjectType);
        taskCataloguePost.setStageid(mStageId);
        String jsonString = JSON.toJSONString(taskCataloguePost);
        LogUtils.d(jsonString);
        RestClient.builder()
                .raw(jsonString)
                .url("project/folderlist")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.d(response);
                        // A null or empty body, or the literal "log nothing", shows a short toast
                        // and keeps the current rows.
                        if(response==null||response.equals("")||response.equals("log nothing")){
                            ToastUtils.showShort("数据错误");
                        }else{
                            FolderRequestEntivity entivity=JSON.parseObject(response,FolderRequestEntivity.class);
                            if(entivity!=null){
                               // A null entity or a null or empty data list also keeps the
                               // previous rows, with no message.
                               if(entivity.getData()!=null&&!entivity.getData().isEmpty()){
                                  // When selectText is empty, the parsed flags are kept as they
                                  // arrived. Matching assumes every foldername is non-null.
                                  // Duplicate names would all be flagged, and getSelect would
                                  // return the first. For example, selectText "Contracts" with
                                  // rows Contracts and Invoices flags only Contracts.
                                  if(selectText!=null&&!selectText.equals("")){
                                      for(FolderRequestEntivity.DataBean item:entivity.getData()){
                                           if(item.getFoldername().equals(selectText)){
                                               item.setSelect(true);
                                           }else{
                                               item.setSelect(false);
                                           }
                                      }
                                  }
                                   folderAdapter.replaceData(entivity.getData());
                               }
                            }
                        }

                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {

                    }
                })
                .build()
                .post();
    }

    @Override
    public int setStatusBarView() {
        return 0;
    }

    @Override
    public int setTitleBar() {
        return R.id.id_toolbar;
    }
}
