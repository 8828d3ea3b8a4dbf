/*
 * Shows the user's litigation case folders and lets files be added to one of them. initView
 * attaches the list and calls getFolders, which posts to friend/getfile, keeps the parsed result
 * in casesEntity and refills itemEntities, the same list the expandable adapter draws from. The
 * add button opens a picker, and the chosen source's result returns through onActivityResult as
 * file paths. selectFolder then asks which folder to use, uploadFiles sends the files through
 * UploadFileUtil, and uploadData registers the returned file id with friend/addfile before
 * reloading the folders. Leaving the screen posts an EventBus event for other screens.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.user.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.BaseRequest;
import com.fenmero.xw.business.main.mvp.model.entity.project.request.UpLoadFileRequestEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.user.usercenter.LegaCasesEntity;
import com.fenmero.xw.business.main.mvp.model.filemodel.UploadFileUtil;
import com.fenmero.xw.business.main.mvp.ui.window.singleSelectText.SingleSelectTextEntivity;
import com.fenmero.xw.business.main.mvp.ui.window.singleSelectText.SingleSelectWindow;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.app.model.busentity.EventBusTags;
import com.fenmero.xw.core.fragments.LarkFragment;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.net.callback.IError;
import com.fenmero.xw.core.net.callback.IFailure;
import com.fenmero.xw.core.net.callback.ISuccess;
import com.fenmero.xw.core.pickViews.PickerView;
import com.fenmero.xw.core.ui.loading.LoaderWindow;
import com.fenmero.xw.core.ui.navigationbar.CustomNavigationView;
import com.fenmero.xw.core.utils.file.TakeFileUtil;
import com.leon.lfilepickerlibrary.utils.Constant;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 作用：案例文件夹
 */
public class legalCasesFileFragment extends LarkFragment {
    /**
     * Public so the view binding can assign them; they are null again after unbind.
     */
    @BindView(R.id.id_navigationview)
    public CustomNavigationView navigationView;

    @BindView(R.id.id_rv)
    public RecyclerView mRv;

    @BindView(R.id.id_btn_addfile)
    public Button btn_addfile;

    /**
     * Last parsed folder list; it is null until a load succeeds, and selectFolder ignores picked
     * files while it is null.
     */
    private LegaCasesEntity casesEntity;

    /**
     * The adapter is built on this exact list, so updates must clear and refill it in place rather
     * than assign a new list.
     */
    private ArrayList<MultiItemEntity> itemEntities;

    /**
     * Created only when initView finds it null.
     */
    private LegalcasesFileAdapter fileAdapter;

    public static legalCasesFileFragment create() {
        return new legalCasesFileFragment();
    }

    @Override
    public Object setLayout() {
        return R.layout.fgm_user_cases;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        initView();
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
    public void post(Runnable runnable) {

    }

    private void initView() {
        navigationView.setTitleText("诉讼案例文件");
        navigationView.setBcakBtnListener(new CustomNavigationView.NavigationClickViewListener() {
            @Override
            public void CallBack() {
                // Back pops this fragment off the fragment stack.
                getSupportDelegate().pop();
            }
        });
        btn_addfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectFile();
            }
        });
        // The list exists before the adapter is built on it, and getFolders runs last so its
        // response fills a list already attached to the adapter.
        itemEntities = new ArrayList<>();
        if (fileAdapter == null) {
            fileAdapter = new LegalcasesFileAdapter(getContext(), itemEntities);
        }
        mRv.setLayoutManager(new LinearLayoutManager(LarkConfig.getApplicationContext()));
        mRv.setAdapter(fileAdapter);
        getFolders();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posted on every destroy, whether or not a file was added.
        EventBus.getDefault().post(new EventBusTags().setAlterContactDetailCallBack(true));
    }

    /**
     * 选择文件
     */
    private void selectFile() {
        // The order of these labels fixes the positions handled in the switch below: 0 image
        // picker, 1 camera, 2 file picker.
        List<String> list = new ArrayList<>();
        list.add("图片");
        list.add("拍照");
        list.add("文件");
        PickerView.builder().setSingleContents(list).setContext(getContext()).setTitle("选择文件").setPickerType(2).build().showPickView(new PickerView.singleContent() {
            @Override
            public void data(String s, int position) {
                // Each branch starts another screen through TakeFileUtil; nothing is uploaded
                // here, and the chosen paths arrive later in onActivityResult.
                switch (position) {
                    case 0:
                        TakeFileUtil.create().startPic(getFragment(), 9, false);
                        break;
                    case 1:
                        //进入拍照界面
                        TakeFileUtil.create().takePic(getFragment(), false);
                        break;
                    case 2:
                        TakeFileUtil.create().takeFile(getFragment(), 9);
                        break;
                }
            }
        });
    }

    /**
     * 获取文件夹列表
     */
    private void getFolders() {
        // The request body is an empty JSON object, so the call sends {}.
        JSONObject object = new JSONObject();
        RestClient.builder()
                .raw(object.toString())
                .url("friend/getfile")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // An empty response returns early and leaves the current list on screen.
                        if (TextUtils.isEmpty(response)) {
                            return;
                        }
                        try {
                            // Parse errors are caught below and only printed, and clearing happens
                            // after parsing, so a bad response also leaves the list unchanged.
                            casesEntity = JSON.parseObject(response, LegaCasesEntity.class);
                            if (casesEntity == null) {
                                return;
                            }
                            // Each folder's items become its sub items, which the expandable
                            // adapter shows as children; this has to happen before expandAll.
                            for(LegaCasesEntity.DataBean bean:casesEntity.getData()){
                                bean.setSubItems(bean.getItems());
                            }
                            if (itemEntities != null) {
                                // Cleared and refilled in place because the adapter holds this
                                // same list instance.
                                itemEntities.clear();
                                itemEntities.addAll(casesEntity.getData());
                            }
                            if(fileAdapter != null){
                                // expandAll opens every folder so its files are visible, then
                                // notifyDataSetChanged redraws the whole list.
                                fileAdapter.expandAll();
                                fileAdapter.notifyDataSetChanged();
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

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only RESULT_OK is handled; a cancelled picker or camera returns without any prompt.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 909:
                    // Request code 909 passes on the plain path of every selected item.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    ArrayList<String> filePath = new ArrayList<>();
                    for (int i = 0; i < selectList.size(); i++) {
                        filePath.add(selectList.get(i).getPath());
                        LogUtils.d(selectList.get(i).getPath());
                    }
                    selectFolder(filePath);
                    break;
                case 188:
                    // 图片选择
                    List<LocalMedia> images;
                    images = PictureSelector.obtainMultipleResult(data);
                    ArrayList<String> path = new ArrayList<>();
                    for (int i = 0; i < images.size(); i++) {
                        // Request code 188 keeps only compressed images and uses their compressed
                        // path; for example, three picked images with two compressed give a
                        // two-element list.
                        if (images.get(i).isCompressed()) {
                            path.add(images.get(i).getCompressPath());
                            LogUtils.d(images.get(i).getCompressPath());
                        }
                    }
                    selectFolder(path);
                    break;

                case 1000:
                    // Request code 1000 reads the file list from the Constant.RESULT_INFO extra.
                    ArrayList<String> filelist = data.getStringArrayListExtra(Constant.RESULT_INFO);
                    selectFolder(filelist);
                    break;
            }
        }
    }

    /**
     * 选择文件夹
     *
     * @param filePath
     */
    private void selectFolder(List<String> filePath) {
        // Without a loaded folder list there is nothing to choose from, so the picked paths are
        // dropped.
        if(casesEntity == null){
            return;
        }
        List<SingleSelectTextEntivity> entivities = new ArrayList<>();
        // One option per folder: its id is the folder recid turned into a string, so 12 becomes
        // "12"; its label is the title, and none starts selected.
        for (LegaCasesEntity.DataBean bean : casesEntity.getData()) {
            String classify_name = bean.getExpertise().getTitle();
            entivities.add(new SingleSelectTextEntivity().setId(bean.getExpertise().getRecid() + "").setContent(classify_name).setSelect(false));
        }
        SingleSelectWindow.create(getContext()).showWinodw(entivities, "选择诉讼案例文件夹", "确定", new SingleSelectWindow.SingleCallBackListener() {
            @Override
            public void select(String id, String content) {
                // The chosen option id goes on as the folder id for the upload, together with the
                // paths captured from the enclosing call.
                uploadFiles(id, filePath);
            }
        });
    }

    private void uploadFiles(final String expertiseid, List<String> paths) {
        // The loading window opened here is closed by the error callback below or by any of
        // uploadData's callbacks.
        LoaderWindow.create(getContext()).showLoading("文件上传中");
        UploadFileUtil.create().uploadFiles(paths, new UploadFileUtil.CallBackListerner() {
            @Override
            public void sueecss(UpLoadFileRequestEntivity entivity) { //文件上传成功后,利用上传以后返回的文件信息
                // uploadData links the uploaded file to the chosen folder, using the id and
                // display name returned here.
                uploadData(expertiseid, entivity.getFileid(), entivity.getShowfilename());
            }

            @Override
            public void error() {
                LoaderWindow.hideLoading();
            }
        });

    }


    /**
     * 上传数据
     *
     * @param fileid
     */
    private void uploadData(String expertiseId, String fileid, final String filename) {
        // The addfile body names the folder, the id from the upload and the file name.
        JSONObject object = new JSONObject();
        object.put("expertiseid", expertiseId);
        object.put("uploadfileid", fileid);
        object.put("filename", filename);

        RestClient.builder()
                .raw(object.toString())
                .url("friend/addfile")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // Hidden first so the loader closes even if parsing the response fails.
                        LoaderWindow.hideLoading();
                        try {
                            BaseRequest request = JSON.parseObject(response, BaseRequest.class);
                            if (request == null) {
                                return;
                            }
                            // A success value of 1 reloads the folders to show the new file; any
                            // other value shows a toast naming the file.
                            if (request.getSuccess() == 1) {
                                //上传成功
                                getFolders();
                            } else {
                                ToastUtils.showShort("上传文件 " + filename + "失败");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                })
                .error(new IError() {
                    // Both the error and failure callbacks only close the loader, with no message
                    // to the user.
                    @Override
                    public void onError(int code, String msg) {
                        LoaderWindow.hideLoading();
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure(Throwable e) {
                        LoaderWindow.hideLoading();
                    }
                })
                .build().post();

    }

}
