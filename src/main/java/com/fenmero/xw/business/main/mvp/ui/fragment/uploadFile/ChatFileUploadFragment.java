/*
 * Collects up to nine local files (gallery picks, camera shots and file-picker results) in a
 * three-column grid, lets the user fill in their project or task details, and on confirm hands
 * each file to ChatUploadFile. A cached template entity, built from the last file passed in the
 * arguments or from a single-file EventBus event, supplies the shared details. A single new file
 * is merged with that template and opened in ChatFileRenameFragment, while several new files copy
 * its fields straight into the grid. Edited entities come back through reStore, which replaces
 * rows by id or appends them. The EventBus registration made in onBindView is undone in
 * onDestroyView.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.uploadFile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.fenmero.xw.business.R;
import com.fenmero.xw.core.fragments.LarkFragment;
import com.fenmero.xw.core.utils.file.TakeFileUtil;
import com.leon.lfilepickerlibrary.utils.Constant;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Description:云文件中上传页面
 */
public class ChatFileUploadFragment extends LarkFragment implements View.OnClickListener {
    /**
     * ButterKnife fills these view fields through ChatFileUploadFragment_ViewBinding, so they must
     * stay non-private and are null until binding runs.
     */
    @BindView(R.id.id_rv)
    RecyclerView mRv;//文件列表RV
    @BindView(R.id.id_ln_picture)
    LinearLayout ln_picture;//选择照片
    @BindView(R.id.id_ln_tack_photo)
    LinearLayout ln_tack_photo;//拍照
    @BindView(R.id.id_ln_file)
    LinearLayout ln_file;//选择文件
    @BindView(R.id.id_back)
    LinearLayout ln_back;
    @BindView(R.id.id_comfit)
    LinearLayout ln_comfit;
    @BindView(R.id.id_tv_title)
    TextView tv_title;
    @BindView(R.id.id_tv_title_right)
    TextView tv_title_right;

    /**
     * Set to this in onBindView and passed to TakeFileUtil as the host of the pickers, so it is
     * null before the view is bound.
     */
    private ChatFileUploadFragment fragment;
    /**
     * Initial rows handed to the adapter; later code reads and changes rows through
     * fileUploadAdapter.getData().
     */
    private List<ChatFileEntivity> fileEntivityList;//页面显示的文件
    private ChatFileUploadAdapter fileUploadAdapter;

    //缓存最后一次添加类型的类文件的实体类
    private ChatFileEntivity cacheLastFileEntity=null;


    /**
     * Bundle key under which create stores the entity that onBindView reads back.
     */
    private static final String CHATFILEDATALIST = "chatfiledatalist";

    /**
     * Serializes the given list entity into the arguments, so the fragment can be recreated with
     * the same starting rows.
     */
    public static ChatFileUploadFragment create(ChatFileListEntivity entivity) {
        Bundle bundle = new Bundle();
        ChatFileUploadFragment fragment = new ChatFileUploadFragment();
        bundle.putSerializable(CHATFILEDATALIST, entivity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fgm_chat_file_upload;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        fragment=this;
        EventBus.getDefault().register(this);
        ln_picture.setOnClickListener(this);
        ln_tack_photo.setOnClickListener(this);
        ln_file.setOnClickListener(this);
        ln_back.setOnClickListener(this);
        ln_comfit.setOnClickListener(this);
        tv_title.setText("上传资料");
        tv_title_right.setText("确定");
        fileEntivityList=new ArrayList<>();
        // Null when the arguments carried no entity, in which case the grid starts empty and no
        // template is cached.
        ChatFileListEntivity entivity = (ChatFileListEntivity) getArguments().getSerializable(CHATFILEDATALIST);

        // Both branches cache the last element, so with 3 files the template comes from index 2
        // and with 1 file from index 0; an empty list leaves the template null.
        if(entivity!=null){
            //根据类型判断是不是同一种文件，如果一样，复制粘贴。
            if(entivity.getFileEntivities().size()==1){//文件只有一个，缓存当前文件的实体类
                setCacheFile(entivity.getFileEntivities().get(0));
            }
            if(entivity.getFileEntivities().size()>1){
                setCacheFile(entivity.getFileEntivities().get(entivity.getFileEntivities().size()-1));
            }
            fileEntivityList.addAll(entivity.getFileEntivities());
        }

        fileUploadAdapter=new ChatFileUploadAdapter(R.layout.item_chat_file_upload,fileEntivityList);
        // Three columns per row, so the nine-file limit fills three rows.
        mRv.setLayoutManager(new GridLayoutManager(getContext(),3));
        mRv.setAdapter(fileUploadAdapter);

        fileUploadAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    // Removes by adapter position, so the row and its entity leave the grid
                    // together.
                    case R.id.id_delete://删除
                        fileUploadAdapter.remove(position);
                        break;
                    case R.id.id_chat_img:
                        // Before the rename screen opens, an item of the same type as the template
                        // is filled from the template when its required link is missing: folderId
                        // or folderName for type 2, taskId for type 1. For example, a type-2 item
                        // with an empty folderId and a type-2 template opens as the merged copy
                        // instead of the item itself.
                        ChatFileEntivity entivity = (ChatFileEntivity) fileUploadAdapter.getData().get(position);
                        //是否是复制粘贴
                        if(getCacheFile()!=null&&entivity.getFileByType()==getCacheFile().getFileByType()){
                            if(entivity.getFileByType()==2&&(TextUtils.isEmpty(entivity.getFolderId())||TextUtils.isEmpty(entivity.getFolderName()))){
                               entivity= ChatFileListEntivity.getCopyFileEntity(entivity,getCacheFile());

                            }

                            if(entivity.getFileByType()==1&&TextUtils.isEmpty(entivity.getTaskId())){
                                entivity= ChatFileListEntivity.getCopyFileEntity(entivity,getCacheFile());
                            }
                        }
                        getSupportDelegate().start(ChatFileRenameFragment.create(entivity));
                        break;
                }
            }
        });
    }

    /**
     * 记录当前文件的实体类
     * @param entivity
     */
    private void setCacheFile(ChatFileEntivity entivity){
        // Stores the entity built by createCacheFileEntity rather than the passed entity.
        cacheLastFileEntity= ChatFileListEntivity.createCacheFileEntity(entivity);
    }
    /**
     * 返回当前缓存的文件实体类
     * @return
     */
    private ChatFileEntivity getCacheFile(){
        return cacheLastFileEntity;
    }


    @Override
    public void post(Runnable runnable) {

    }


    @Override
    public int setStatusBarView() {
        return 0;
    }

    @Override
    public int setTitleBar() {
        return R.id.id_toolbar;
    }


    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ImmersionBar.with(this)
                .statusBarDarkFont(true,0.2f)
                .statusBarColor(R.color.white)
                .keyboardEnable(true)
                .hideBar(BarHide.FLAG_SHOW_BAR)
                .init();
    }

    /**
     * Delivered on the main thread, so changing the adapter here is done on the UI thread.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void reStore(ChatFileListEntivity entivity){
        // Only single-file events replace the template; events with several files leave it
        // unchanged.
        if(entivity!=null&&entivity.getFileEntivities().size()==1){
            setCacheFile(entivity.getFileEntivities().get(0));
        }

        for (ChatFileEntivity item : entivity.getFileEntivities()) {
            if(item!=null){
                // Matching is by id: with an event holding A (already at index 1) and B (absent),
                // index 1 is replaced and refreshed, and B is appended at the end.
                int isContain = isContain(item.getId());
                if(isContain<0){
                    fileUploadAdapter.addData(item);
                }else{
                    fileUploadAdapter.getData().set(isContain,item);
                    fileUploadAdapter.notifyItemChanged(isContain);
                }
            }

        }

    }

    /**
     *
     * 返回文件是否在上传页面
     * @param id
     * @return
     */
    private int isContain(String id){
        // Scans every row without stopping, so if ids repeat the last match wins; returns -1 when
        // no row has the id.
        int index=-1;
        for (int i = 0; i < fileUploadAdapter.getData().size(); i++) {
            ChatFileEntivity entivity = fileUploadAdapter.getData().get(i);
            if(entivity.getId().equals(id)){
                index=i;
            }
        }
        return index;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Matches the register call in onBindView, so events stop reaching a fragment whose views
        // are gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, so the grid changes only on RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 188://返回压缩是否完成后的图片信息
                    List<LocalMedia> selectCompressList = PictureSelector.obtainMultipleResult(data);
                    ArrayList<String> filePathsCompress=new ArrayList<>();
                    // Request 188 keeps only items whose isCompressed() is true and takes their
                    // compressed paths; if none are compressed, the list is empty and addFiles
                    // does nothing.
                    for (int i = 0; i <selectCompressList.size() ; i++) {
                        if(selectCompressList.get(i).isCompressed()){
                            filePathsCompress.add(selectCompressList.get(i).getCompressPath());
                            LogUtils.d(selectCompressList.get(i).getCompressPath());
                        }
                    }
                    addFiles(filePathsCompress);

                    break;
                case 909: //照片的结果
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    ArrayList<String> filepaths=new ArrayList<>();
                    // Request 909 takes the plain path of every selected item, with no compression
                    // check.
                    for (int i = 0; i <selectList.size() ; i++) {
                        filepaths.add(selectList.get(i).getPath());
                        LogUtils.d(selectList.get(i).getPath());
                    }
                    addFiles(filepaths);
                    break;
                case 1000://选择文件的结果
                    // Request 1000 reads the chosen paths from the file picker's
                    // Constant.RESULT_INFO extra.
                    ArrayList<String> list = data.getStringArrayListExtra(Constant.RESULT_INFO);
                    addFiles(list);
                    break;
            }
        }
    }

    /**
     * With one path, the rename screen opens, using placeholder values when there is no template
     * or an entity merged with the template when there is one. With two or more paths, rows are
     * added to the grid directly. An empty list does nothing. For example, a file named report.pdf
     * gets the name report and its extension from FileUtils.
     */
    private void addFiles(ArrayList<String> filePaths){
        if(filePaths.size()==1){//只有一个文件
            if(getCacheFile()==null){
                getSupportDelegate().start(ChatFileRenameFragment.create(filePaths,-1,"","","",-1));
            }else{//不为空把文件缓存起来
                LogUtils.i("文件后缀名:"+FileUtils.getFileExtension(filePaths.get(0)));
                ChatFileEntivity fileEntity=new ChatFileEntivity();
                fileEntity.setFilePaths(filePaths.get(0))
                        .setFileName(FileUtils.getFileNameNoExtension(filePaths.get(0)))
                        .setFileExtension(FileUtils.getFileExtension(filePaths.get(0)));
                ChatFileEntivity copyFileEntity = ChatFileListEntivity.getCopyFileEntity(fileEntity, getCacheFile());
                getSupportDelegate().start(ChatFileRenameFragment.create(copyFileEntity));
            }
        }else if(filePaths.size()>1){//多文件
            if(getCacheFile()==null){
                addChatFileDataNoFile(filePaths);
            }else{
                addChatFileDatas(filePaths,getCacheFile());
            }
        }
    }

    /**
     * 添加上传的文件
     * @param filePaths
     */
    private void addChatFileDataNoFile(ArrayList<String> filePaths){

        // Each path becomes a type-2 row with a fresh UUID, empty strings and -1 for unknown
        // fields, and haveNullText set to true, so confirm is blocked until the row is edited.
        List<ChatFileEntivity> entiviityList=new ArrayList<>();
        for (String item:filePaths) {
            ChatFileEntivity entivity=new ChatFileEntivity();
            entivity.setFileByType(2).setTaskId("").setProjectId("")
                    .setProjectName("").setProjectType(-1).setId(UUID.randomUUID().toString()).setStageId(-1).setStageNmae("")
                    .setFilePaths(item)
                    .setFileName(FileUtils.getFileNameNoExtension(item))
                    .setFileExtension(FileUtils.getFileExtension(item))
                    .setFolderId("").setFolderName("").setFoldertype(-1).setInnerfoldertype(-1)
                    .setClientid("").setTime("").setPerson1("").setPerson2(""). setOriginalCopy("").setPage("").setPart("").setHaveNullText(true).setRemind("");
            entiviityList.add(entivity);
        }
        fileUploadAdapter.addData(entiviityList);
    }
    /**
     * 遍历新增的文件设置信息
     * @param filePaths
     */
    private void addChatFileDatas(ArrayList<String> filePaths, ChatFileEntivity cacheFile){
        // Completeness is judged once from the template and copied to every new row, so all rows
        // added in one call share the same flag.
        boolean isNullDataTaskId = isHaveNullText(cacheFile);
        List<ChatFileEntivity> entiviityList=new ArrayList<>();
        for (String item:filePaths) {
            ChatFileEntivity entivity=new ChatFileEntivity();
            entivity.setFileByType(cacheFile.getFileByType())
                    .setTaskId(cacheFile.getTaskId())
                    .setId(UUID.randomUUID().toString())
                    .setProjectId(cacheFile.getProjectId())
                    .setProjectName(cacheFile.getProjectName())
                    .setProjectType(cacheFile.getProjectType())
                    .setStageId(cacheFile.getStageId())
                    .setStageNmae(cacheFile.getStageNmae())
                    .setFolderId(cacheFile.getFolderId())
                    .setFolderName(cacheFile.getFolderName())
                    .setFoldertype(cacheFile.getFoldertype())
                    .setInnerfoldertype(cacheFile.getInnerfoldertype())
                    .setFilePaths(item)
                    .setFileName(FileUtils.getFileNameNoExtension(item))
                    .setFileExtension(FileUtils.getFileExtension(item))
                    .setClientid("").setTime("").setPerson1("").setPerson2("").setOriginalCopy("").setPage("").setPart("").setHaveNullText(isNullDataTaskId).setFileId("").setRemind("");
            entiviityList.add(entivity);
        }
        fileUploadAdapter.addData(entiviityList);
    }

    /**
     * 当前文件信息是否完整
     * @param entivity
     * @return
     */
    private boolean isHaveNullText(ChatFileEntivity entivity) {
        // A row starts as incomplete when the project name or stage name is empty, or when the
        // project type or stage id is negative.
        boolean isNull = entivity.getProjectName().equals("") || entivity.getStageNmae().equals("")
                || entivity.getProjectType() < 0 || entivity.getStageId() < 0;

        // An empty folder marks a type-2 row incomplete but marks a type-1 row complete,
        // overriding the project and stage check; other types keep the earlier result.
        if(entivity.getFolderId().equals("")||entivity.getFolderName().equals("")){
            if(entivity.getFileByType()==2){
                isNull=true;
            }else if (entivity.getFileByType()==1){
                isNull=false;
            }
        }

        // Any of these three empty fields forces true regardless of the earlier steps. For
        // example, a type-1 row with an empty folder becomes false above but true here if
        // originalCopy is "".
        isNull=entivity.getTime().equals("")?true:isNull;
        isNull=entivity.getFileName().equals("")?true:isNull;
        isNull=entivity.getOriginalCopy().equals("")?true:isNull;
        return isNull;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.id_ln_picture://照片
                // The picker quota is what remains of nine: with 6 rows, at most 3 more photos can
                // be chosen.
                if(fileUploadAdapter.getData().size()<9){
                    int maxSelectNum= 9-fileUploadAdapter.getData().size();
                    TakeFileUtil.create().startPic(fragment,maxSelectNum,false);
                }else{
                    ToastUtils.showShort("最多只能选择9张");
                }

                break;
            case R.id.id_ln_tack_photo://拍照
                // The camera only checks that a slot is free, since it returns a single shot.
                if(fileUploadAdapter.getData().size()<9){
                    TakeFileUtil.create().takePic(fragment,false);
                }else{
                    ToastUtils.showShort("最多只能选择9张");
                }

                break;
            case R.id.id_ln_file://选择文件
                if(fileUploadAdapter.getData().size()<9){
                    int maxSelectNum= 9-fileUploadAdapter.getData().size();
                    TakeFileUtil.create().takeFile(fragment,maxSelectNum);
                }else{
                    ToastUtils.showShort("最多只能选择9张");
                }

                break;
            case R.id.id_back:
                // Leaving needs an explicit choice in a dialog that cannot be cancelled; only the
                // positive button pops the fragment.
                new AlertDialog.Builder(getContext())
                        .setCancelable(false)
                        .setTitle("提示")
                        .setMessage("是否退出？")
                        .setPositiveButton("确定",new DialogInterface.OnClickListener(){

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                getSupportDelegate().pop();
                            }
                        })
                        .setNegativeButton("取消",new DialogInterface.OnClickListener(){

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
                break;
            case R.id.id_comfit:
                //上传到对应的位置
                if(isHaveNullText()){
                    ToastUtils.showShort("请编辑文件必填信息");
                    return;
                }

                // The fragment is popped before the loop, and the loop still reads the rows the
                // adapter holds.
                getSupportDelegate().pop();
                for (ChatFileEntivity entivity : fileUploadAdapter.getData()) {
                    // Type 2 goes through the project calls and every other type through the task
                    // calls. A row that is a copy or already has a fileId is linked by that
                    // fileId; any other row is uploaded.
                    if(entivity.getFileByType()==2){//项目
                        if (entivity.isCopy()||!TextUtils.isEmpty(entivity.getFileId())){//已经有文件id，就是复制过来的
                            ChatUploadFile.crate().addFileToProject(entivity.getFileId(),entivity);
                        }else{
                            //上传项目文件
                            ChatUploadFile.crate().uploadProjectFile(entivity);
                        }

                    }else{
                        //任务文件
                        if (entivity.isCopy()||!TextUtils.isEmpty(entivity.getFileId())){//已经有文件id，就是复制过来的
                            ChatUploadFile.crate().addFilesToTask(entivity.getFileId(),entivity);
                        }else{
                            ChatUploadFile.crate().uploadTaskFile(entivity);
                        }

                    }
                }

                break;
        }
    }



    /**
     * 是否有文件缺少必要的信息
     * @return false表示信息完整
     */
    private boolean isHaveNullText(){
        // Checks every row and returns true if at least one is flagged.
        boolean isHaveNullText=false;
        for (ChatFileEntivity entivity : fileUploadAdapter.getData()) {
            if(entivity.isHaveNullText()){
                isHaveNullText=true;
            }
        }
        return  isHaveNullText;
    }

    /**
     * Time of the last back press in milliseconds, compared with WAIT_TIME.
     */
    private long TOUCH_TIME = 0;
    private static final long WAIT_TIME = 3000L;
    @Override
    public boolean onBackPressedSupport() {
        // A second press within 3000 ms pops the fragment; otherwise the time is recorded and a
        // toast asks for another press. Returning true always consumes the back press.
        if (System.currentTimeMillis() - TOUCH_TIME < WAIT_TIME) {
            getSupportDelegate().pop();
        } else {
            TOUCH_TIME = System.currentTimeMillis();
            Toast.makeText(_mActivity, "再按一次退出", Toast.LENGTH_SHORT).show();
        }
        return true;
    }
}
