/*
 * Multi-select screen for one stage's files. It reads a FileMutipleEntity from its arguments,
 * copies the entity's file groups into a list shown by FolderMultipleAdapter, and lets the user
 * check items, then rename, share, transfer or delete the checked ones. Selection lives in each
 * item's ischeck flag, and getSelect gathers the checked items across all groups at the start of
 * each action. Rename and delete are sent through ProjectEditAction only in the edit entry stage;
 * on success they update the list in place and post an EventBusForProject file refresh. Share
 * resolves local copies under Api.downLoadFilePath, downloading any missing ones first.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.Files.multiple;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.project.ProjectSaveEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.file.FileMutipleEntity;
import com.fenmero.xw.business.main.mvp.ui.fragment.uploadFile.ChatFileListEntivity;
import com.fenmero.xw.business.main.mvp.ui.fragment.uploadFile.ChatFileRenameFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.uploadFile.ChatFileUploadFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.ProjectEditAction;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.ProjectEditorTable;
import com.fenmero.xw.business.main.mvp.ui.window.ReNameFileWindow;
import com.fenmero.xw.business.main.utils.PermissionUtils;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.app.model.api.Api;
import com.fenmero.xw.core.app.model.busentity.EventBusForProject;
import com.fenmero.xw.core.fragments.LarkFragment;
import com.fenmero.xw.core.ui.dialogs.TipsDialog;
import com.fenmero.xw.core.ui.file.FileDownListener;
import com.fenmero.xw.core.ui.file.FileDownloadingDialog;
import com.fenmero.xw.core.utils.file.OpenFilesUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class FilesMultipleFragment extends LarkFragment {

    /**
     * Argument key for the serialized entity: create writes it and onBindView reads it back.
     */
    private static String TAG_FOLDER_DATA = "data";

    @BindView(R.id.id_tv_title)
    TextView tv_title;

    @BindView(R.id.id_mrv)
    RecyclerView mRv;

    @BindView(R.id.id_tv_cancel)
    Button btn_cancel;

    @BindView(R.id.id_tv_title_un_select)
    Button btn_un_select ;

    @BindView(R.id.id_tv_title_select)
    Button btn_select ;

    @BindView(R.id.id_ln_rename)
    LinearLayout ln_rename;
    @BindView(R.id.id_ln_share)
    LinearLayout ln_share;
    @BindView(R.id.id_ln_transfer)
    LinearLayout ln_transfer;
    @BindView(R.id.id_ln_delete)
    LinearLayout ln_delete;

    /**
     * The entity read from the arguments; the action handlers take project and stage ids and names
     * from it.
     */
    private FileMutipleEntity data;

    private FolderMultipleAdapter multipleAdapter ;

    /**
     * Backing list for the adapter. addAll copies references, so its groups and items are the same
     * objects as in the entity.
     */
    private List<ProjectSaveEntivity.StagesBean.FilesBean> filesBeans = new ArrayList<>();

    public static FilesMultipleFragment create(FileMutipleEntity entivity){
        FilesMultipleFragment fragment = new FilesMultipleFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TAG_FOLDER_DATA,entivity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fgm_files_mutiple;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // Role flags from ProjectEditorTable decide which action rows appear below.
        boolean manager = ProjectEditorTable.create().isLawyerManager();
        boolean isHost = ProjectEditorTable.create().isLawyerHost();
        data = (FileMutipleEntity) getArguments().getSerializable(TAG_FOLDER_DATA);
        if(data==null)return;
        tv_title.setText(data.getmStageName()+"文件");

        if(data!=null && data.getFilesBeans()!=null){
            filesBeans.addAll(data.getFilesBeans());
        }

        if(!manager && !isHost && !ProjectEditorTable.create().isLawyerMember()){
            ln_rename.setVisibility(View.GONE);
        }else{
            ln_rename.setVisibility(View.VISIBLE);
        }

        // A completed stage hides delete and rename for everyone. Otherwise delete needs manager
        // or host, and rename needs manager, host or member.
        if(data.ismIsStageComplete()){
            ln_delete.setVisibility(View.GONE);
            ln_rename.setVisibility(View.GONE);
        }else{
            if(!manager && !isHost){
                ln_delete.setVisibility(View.GONE);
            }else{
                ln_delete.setVisibility(View.VISIBLE);
            }

            if(!manager && !isHost && !ProjectEditorTable.create().isLawyerMember()){
                ln_rename.setVisibility(View.GONE);
            }else{
                ln_rename.setVisibility(View.VISIBLE);
            }
        }

        multipleAdapter = new FolderMultipleAdapter(getContext(),filesBeans);
        // An empty footer layout is appended after the last row of the list.
        View footView = View.inflate(LarkConfig.getApplicationContext(), R.layout.layout_footview_empty, null);
        multipleAdapter.addFooterView(footView);
        mRv.setAdapter(multipleAdapter);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSupportDelegate().pop();
            }
        });

        // The select-all and unselect-all buttons swap places, so only one shows at a time,
        // starting with select-all.
        btn_un_select.setVisibility(View.GONE);
        btn_select.setVisibility(View.VISIBLE);
        btn_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setAllCheck(true);
                multipleAdapter.notifyDataSetChanged();
                btn_un_select.setVisibility(View.VISIBLE);
                btn_select.setVisibility(View.GONE);
            }
        });
        btn_un_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setAllCheck(false);
                multipleAdapter.notifyDataSetChanged();
                btn_un_select.setVisibility(View.GONE);
                btn_select.setVisibility(View.VISIBLE);
            }
        });

        initclick();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every check flag, because the items are shared with the argument entity and would
        // otherwise keep their selection.
        setAllCheck(false);
    }

    /**
     * Sets the flag on every item of every group in the adapter's data. It does not refresh the
     * list; callers call notifyDataSetChanged themselves.
     */
    private void setAllCheck(boolean is){
        List<ProjectSaveEntivity.StagesBean.FilesBean> beans = multipleAdapter.getData();
        Iterator<ProjectSaveEntivity.StagesBean.FilesBean> iterator = beans.iterator();
        while(iterator.hasNext()){
            ProjectSaveEntivity.StagesBean.FilesBean f = iterator.next();
            List<ProjectSaveEntivity.StagesBean.FilesBean.ItemsBean> list  = f.getItems();
            for(ProjectSaveEntivity.StagesBean.FilesBean.ItemsBean i : list){
                i.setIscheck(is);
            }
        }
    }

    private void initclick() {
        ln_rename.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 List<ProjectSaveEntivity.StagesBean.FilesBean.ItemsBean> itemsBeans = getSelect();
                 // Rename needs exactly one checked item: none does nothing, and more than one
                 // shows a toast.
                 if(itemsBeans.size() == 1){
                     ReNameFileWindow.create().showWindow(v,v.getContext(), itemsBeans.get(0).getSourcefilename(), new ReNameFileWindow.CallBackListener() {
                         @Override
                         public void rename(String name, String sourceName) {
                             // The typed name gets the original extension, e.g. "report" with
                             // extension "pdf" becomes "report.pdf".
                             final String newName = name+"."+itemsBeans.get(0).getExtension();
                             String fileid = itemsBeans.get(0).getFileid();
                             // Outside the edit entry stage the rename is not sent, and nothing
                             // changes.
                             if(ProjectEditorTable.create().getProjectEnterStage() == ProjectEditorTable.PROJECT_ENTER_EDIT){
                                 ProjectEditAction.create()
                                       .renameFile(data.getmProjectId(),sourceName,data.getmStageId(),fileid,newName, new ProjectEditAction.CallBackListener() {
                                           @Override
                                           public void success(String msg) {
                                               // Updates the local item so the list shows the new
                                               // name without a reload; the posted event tells
                                               // other screens to refresh their files.
                                               itemsBeans.get(0).setFilename(newName).setSourcefilename(sourceName);
                                               multipleAdapter.notifyDataSetChanged();
                                               EventBus.getDefault().post(new EventBusForProject().setFreshFile(true));
                                           }

                                           @Override
                                           public void error(String msg) {
                                               ToastUtils.showShort(msg);
                                           }
                                       });
                             }
                         }
                     });
                 }else if(itemsBeans.size()>1){
                     ToastUtils.showShort("只能选择一个文件重命名");
                 }
             }
        });

        ln_share.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // The share work is handed to PermissionUtils.request as a Runnable together with
                 // the two storage permissions, and the selection is read inside it.
                 PermissionUtils.request(v.getContext(), new Runnable() {
                     @Override
                     public void run() {
                         List<ProjectSaveEntivity.StagesBean.FilesBean.ItemsBean> itemsBeans = getSelect();
                         if(itemsBeans.isEmpty()){
                             ToastUtils.showShort("请先选择文件");
                             return;
                         }
                         shareFiles(itemsBeans);
                     }
                 }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
             }
        });

        ln_transfer.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                  List<ProjectSaveEntivity.StagesBean.FilesBean.ItemsBean> itemsBeans = getSelect();
                  // One checked file opens ChatFileRenameFragment with its upload id, name and
                  // extension plus the project and stage data. Several checked files go to
                  // ChatFileUploadFragment through a ChatFileListEntivity. None does nothing.
                  if(itemsBeans.size() == 1){
                      String uploadId = itemsBeans.get(0).getUploadfileid();
                      String sourceName = itemsBeans.get(0).getSourcefilename();
                      String fileExtend = itemsBeans.get(0).getExtension();
                      getProxyActivity().start(ChatFileRenameFragment.create(
                            uploadId,
                            sourceName,
                            fileExtend,
                            data.getProjectType(),
                            data.getProjectName(),
                            data.getmProjectId(),
                            data.getmStageName(),
                            data.getmStageId()
                      ));
                  }else if(itemsBeans.size()>1){
                      List<String> paths = new ArrayList<>();
                      for(ProjectSaveEntivity.StagesBean.FilesBean.ItemsBean i  : itemsBeans){
                          paths.add(i.getFilePath());
                      }
                      ChatFileListEntivity f = ChatFileListEntivity.createProjectFile(
                            itemsBeans,
                            2,
                            data.getmProjectId(),
                            data.getProjectName(),
                            data.getProjectType(),
                            data.getmStageId(),
                            data.getmStageName()
                      );
                      getProxyActivity().start(ChatFileUploadFragment.create(f));
                  }
             }
        });

        ln_delete.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 List<ProjectSaveEntivity.StagesBean.FilesBean.ItemsBean> itemsBeans = getSelect();
                 if(itemsBeans.isEmpty()){
                     ToastUtils.showShort("请先选择文件");
                     return;
                 }
                 TipsDialog.create(v.getContext())
                         .showDiaglog("是否删除所选文件", "删除", new TipsDialog.CallBackListener() {
                             @Override
                             public void positive() {
                                 // Ids come from the selection captured when delete was tapped,
                                 // before the dialog opened.
                                 final List<String> fileId = new ArrayList<>();
                                 for(ProjectSaveEntivity.StagesBean.FilesBean.ItemsBean i : itemsBeans){
                                     fileId.add(i.getFileid());
                                 }
                                 if(ProjectEditorTable.create().getProjectEnterStage() == ProjectEditorTable.PROJECT_ENTER_EDIT){
                                     ProjectEditAction.create()
                                           .deleteFiles(data.getmProjectId(), data.getmStageId(), fileId, new ProjectEditAction.CallBackListener() {
                                               @Override
                                               public void success(String msg) {
                                                   // On success, removal goes by the current check
                                                   // flags, walking groups and items from the end so a
                                                   // removal does not shift indexes still to be
                                                   // visited. E.g. items [a✓, b, c✓]: j=2 removes c,
                                                   // j=1 keeps b, j=0 removes a, leaving [b]. A group
                                                   // left with no items is removed too.
                                                   List<ProjectSaveEntivity.StagesBean.FilesBean> s = multipleAdapter.getData();
                                                   for(int i = s.size()-1;i>=0;i--){
                                                       int itemSize = s.get(i).getItems().size();
                                                       for(int j = itemSize-1;j>=0;j--){
                                                           if(s.get(i).getItems().get(j).isIscheck()){
                                                               s.get(i).getItems().remove(j);
                                                           }
                                                       }
                                                       if(s.get(i).getItems() == null || s.get(i).getItems().isEmpty()){
                                                           s.remove(i);
                                                       }
                                                   }
                                                   multipleAdapter.notifyDataSetChanged();
                                                   EventBus.getDefault().post(new EventBusForProject().setFreshFile(true));
                                               }

                                               @Override
                                               public void error(String msg) {
                                                     ToastUtils.showShort(msg);
                                               }
                                           });
                                 }
                             }

                             @Override
                             public void cancel() {

                             }
                         });
             }
        });
    }

    /**
     * Returns the checked item objects themselves, in group order and then item order, or an empty
     * list when nothing is checked.
     */
    private List<ProjectSaveEntivity.StagesBean.FilesBean.ItemsBean> getSelect(){
        List<ProjectSaveEntivity.StagesBean.FilesBean> beans = multipleAdapter.getData();
        List<ProjectSaveEntivity.StagesBean.FilesBean.ItemsBean> selects = new ArrayList<>();
        Iterator<ProjectSaveEntivity.StagesBean.FilesBean> iterator = beans.iterator();
        while(iterator.hasNext()){
              ProjectSaveEntivity.StagesBean.FilesBean f = iterator.next();
              List<ProjectSaveEntivity.StagesBean.FilesBean.ItemsBean> items = f.getItems();
              for(ProjectSaveEntivity.StagesBean.FilesBean.ItemsBean i : items){
                  if(i.isIscheck()){
                     selects.add(i);
                  }
              }
        }
        return selects;
    }

    /**
     * For each item, the cached download is at
     * downLoadFilePath/<uploadfileid>.<ext>/<uploadfileid>.<ext>, and a copy named by filename is
     * placed beside it for sharing. E.g. id u1, extension pdf and filename report.pdf give cache
     * .../u1.pdf/u1.pdf and share copy .../u1.pdf/report.pdf.
     */
    private void shareFiles(List<ProjectSaveEntivity.StagesBean.FilesBean.ItemsBean> itemsBeans){
        final List<String> paths = new ArrayList<>();

        final Map<String,String> downLoadMap = new HashMap<>();
        final List<ProjectSaveEntivity.StagesBean.FilesBean.ItemsBean> currentLoad = new ArrayList<>();
        for(ProjectSaveEntivity.StagesBean.FilesBean.ItemsBean i : itemsBeans){
            String fileNameQuery = i.getUploadfileid()+"."+ i.getExtension();
            String fileName = i.getFilename();
            File file = new File(Api.downLoadFilePath+"/"+fileNameQuery+"/"+fileNameQuery);
            // Items whose built path resolves outside the download directory, e.g. one whose id
            // contains "..", are skipped and not shared.
            if(!isInsideDir(new File(Api.downLoadFilePath+"/"), file)){
                continue;
            }
            // A missing cache file queues the item for download, with its newfilename mapped to
            // its filename.
            if(!file.exists()){
                currentLoad.add(i);
                downLoadMap.put(i.getNewfilename(),i.getFilename());
                continue;
            }

            File newFile = new File(Api.downLoadFilePath+"/"+fileNameQuery+"/"+fileName);
            // The filename must not lead the copy out of the item's own cache folder.
            if(!isInsideDir(file.getParentFile(), newFile)){
                continue;
            }
            // An existing copy is reused as is.
            if(newFile.exists() && newFile.isFile()){
                paths.add(newFile.getAbsolutePath());
                continue;
            }

            // If the copy fails, the item is silently left out of the share.
            boolean isCope = FileUtils.copy(file,newFile);
            if(isCope){
                paths.add(newFile.getAbsolutePath());
            }
        }
        // When anything must be downloaded, sharing waits for the downloading dialog to report
        // success, then adds the downloaded paths to the local ones. The error callback is empty,
        // so nothing is shared on failure.
        if(!currentLoad.isEmpty()){
            FileDownloadingDialog.create(getContext())
                  .showLoading(downLoadMap, "https://api.example/files/", new FileDownListener() {
                      @Override
                      public void success(List<String> path) {
                          paths.addAll(path);
                          // One path is shared by its type, several are shared together, and zero
                          // shares nothing.
                          if(paths.size() == 1){
                              OpenFilesUtil.create().shareFileByType(getContext(),getProxyActivity(),paths.get(0));
                          }else if(paths.size()>1){
                              OpenFilesUtil.create().shareFiles(getContext(),getProxyActivity(),paths);
                          }
                      }

                      @Override
                      public void error() {

                      }
                  });
        }else{
            // Same choice as above when every file was already available locally.
            if(paths.size() == 1){
                OpenFilesUtil.create().shareFileByType(getContext(),getProxyActivity(),paths.get(0));
            }else if(paths.size()>1){
                OpenFilesUtil.create().shareFiles(getContext(),getProxyActivity(),paths);
            }
        }
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved first. A trailing
     * separator is added so that dir /a/dl does not match /a/dl2/x. A null dir or a failed
     * resolution gives false.
     */
    private static boolean isInsideDir(File dir, File file){
        if(dir == null){
            return false;
        }
        try {
            String dirPath = dir.getCanonicalPath();
            if(!dirPath.endsWith(File.separator)){
                dirPath = dirPath + File.separator;
            }
            return file.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The toolbar's resource id is returned as this screen's title bar.
     */
    @Override
    public int setTitleBar() {
        return R.id.id_toolbar;
    }

    @Override
    public int setStatusBarView() {
        return 0;
    }

    @Override
    public void post(Runnable action) {

    }
}
