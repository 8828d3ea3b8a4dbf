/*
 * Shows a full-width popup at the bottom of an anchor view, offering to pick images, take a photo,
 * pick files or create a custom folder. Each media option first dismisses the popup, then starts a
 * picker bound to the given fragment. Results come back through that fragment's activity-result
 * handling under request codes 188 (gallery), 909 (camera) and 1000 (files). The custom-folder
 * option only calls back to the caller. Whether that option is visible depends on the flag and,
 * for projects, on the user's role.
 */
package com.fenmero.xw.business.main.mvp.ui.window;

import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.ProjectEditorTable;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.fragments.BaseDelegate;
import com.fenmero.xw.core.utils.CompatUtils;
import com.fenmero.xw.core.utils.ppw.popupwindowUtil;
import com.leon.lfilepickerlibrary.LFilePicker;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

import java.io.File;

public class FilesAddPPwindow {

    /**
     * Values for showPPw's flag parameter. FLAG_PROJECT shows the custom-folder entry only for the
     * lawyer roles. FLAG_TASK and FLAG_User always hide it.
     */
    public static final int FLAG_PROJECT = 0;
    public static final int FLAG_TASK = 1;
    public static final int FLAG_User = 2;

    public FilesAddPPwindow(){

    }
    public static FilesAddPPwindow create(){
        return new FilesAddPPwindow();
    }

    /**
     * Implemented by the caller to start its own folder-creation flow when the custom-folder entry
     * is tapped.
     */
    public interface CallBackListener{

        void customFolder();
    }
    public void showPPw(int flag, View bindView, BaseDelegate fragment, CallBackListener callBackListener){
        // The popup is screen width and wraps its content height, using bottom gravity with zero
        // offsets against bindView. The listener below wires the inflated views once the popup is
        // built.
        popupwindowUtil.create()
                .showPPw(bindView.getContext()
                        , R.layout.ppw_project_task_add
                        , ScreenUtils.getScreenWidth()
                        , ViewGroup.LayoutParams.WRAP_CONTENT
                        ,bindView
                        , Gravity.BOTTOM
                        ,0,0
                        , new popupwindowUtil.ClickListener() {

                            @Override
                            public void setUplistener(popupwindowUtil.PopBuilder builder) {
                                LinearLayout lnLayout_picture = (LinearLayout) builder.getView(R.id.id_ln_picture);
                                LinearLayout lnLayout_takephoto = (LinearLayout) builder.getView(R.id.id_ln_takePhoto);
                                LinearLayout lnLayout_file = (LinearLayout) builder.getView(R.id.id_ln_file);
                                LinearLayout ln_file_catelog = (LinearLayout) builder.getView(R.id.id_ln_fileCatalog);

                                lnLayout_picture.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The popup is dismissed before the picker launches so it
                                        // does not stay open behind the picker screen.
                                        builder.dismiss();
                                        startPic(fragment);
                                    }
                                });
                                lnLayout_takephoto.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        builder.dismiss();
                                        takePic(fragment);
                                    }
                                });
                                lnLayout_file.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        builder.dismiss();
                                        takeFile(fragment);
                                    }
                                });
                                // A flag value other than the three constants leaves the
                                // custom-folder entry as the layout declares it.
                                if(flag == FLAG_PROJECT){
                                    // 只有律所才能定制文件夹,客户不能定制文件夹
                                    if(ProjectEditorTable.create().isLawyerMember()
                                            || ProjectEditorTable.create().isLawyerManager()
                                            || ProjectEditorTable.create().isLawyerHost()){
                                        ln_file_catelog.setVisibility(View.VISIBLE);
                                    }else {
                                        ln_file_catelog.setVisibility(View.INVISIBLE);
                                    }
                                }
                                if(flag == FLAG_TASK){
                                    ln_file_catelog.setVisibility(View.INVISIBLE);
                                }
                                if(flag == FLAG_User){
                                    ln_file_catelog.setVisibility(View.INVISIBLE);
                                }

                                // The click listener is attached for every flag. callBackListener
                                // must therefore be non-null whenever the entry can be tapped.
                                ln_file_catelog.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        builder.dismiss();
                                        callBackListener.customFolder();
                                    }
                                });
                            }
                        });
    }

    private void startPic(BaseDelegate delegate){

        // The default target is a folder under the external storage root. When CompatUtils reports
        // the newer storage permission model, the app-specific "photo" directory is used instead.
        String path  = Environment.getExternalStorageDirectory().getPath() + "/larkFiles";
        if (CompatUtils.useNewStoragePermission()) {
            path = delegate.getActivity().getExternalFilesDir("/photo/").getAbsolutePath();
        }
        File camerapath = new File(path);
        if(!camerapath.exists()){
            camerapath.mkdirs();
        }
        // Checked again after mkdirs() because mkdirs() reports failure only through its return
        // value. If the folder still does not exist, a toast is shown and no picker opens.
        if(!camerapath.exists()){
            Toast.makeText(LarkConfig.getApplicationContext(),"获取路径失败",Toast.LENGTH_SHORT).show();
            return;
        }
        String cutPath = path+"/"+ TimeUtils.getNowString()+".png";
        // Opens the gallery for 1 to 9 images in multi-select mode, with no camera button and no
        // cropping. Images are compressed unless smaller than 100 KB. The selection is delivered
        // to the delegate under request code 188.
        PictureSelector.create(delegate)
                .openGallery(PictureMimeType.ofImage())
                .minSelectNum(1)
                .maxSelectNum(9)             // 最大图片选择数量
                .imageSpanCount(4)           // 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .previewImage(true)          // 是否可预览图片
                .isCamera(false)             // 是否显示拍照按钮
                .imageFormat(".png")         // 拍照保存图片格式后缀,默认jpeg
                .isZoomAnim(true)            // 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)        // glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .enableCrop(false)            // 是否裁剪
                .compress(true)              // 是否压缩
                .hideBottomControls(true)   // 是否显示 确定按钮
                .freeStyleCropEnabled(true) // 裁剪框是否可拖拽
                .circleDimmedLayer(false)
                .showCropFrame(false)        // 是否显示裁剪矩形边框 圆形裁剪时建议设为false  show hidden
                .showCropGrid(false)         // 是否显示裁剪矩形网格 圆形裁剪时建议设为false show hidden
                .openClickSound(false)       // 是否开启点击声音
                .previewEggs(true)           // 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .minimumCompressSize(100)    // 小于100kb的图片不压缩
                .synOrAsy(true)              //同步true或异步false 压缩 默认同步
                .rotateEnabled(false)         // 裁剪是否可旋转图片
                .scaleEnabled(true)          // 裁剪是否可放大缩小图片
                .isDragFrame(true)
                .forResult(188);
    }
    private void takePic(BaseDelegate delegate){

        String path  = Environment.getExternalStorageDirectory().getPath() + "/larkFiles";
        if (CompatUtils.useNewStoragePermission()) {
            path = delegate.getActivity().getExternalFilesDir("/photo/").getAbsolutePath();
        }
        File camerapath = new File(path);
        if(!camerapath.exists()){
            camerapath.mkdirs();
        }
        if(!camerapath.exists()){
            Toast.makeText(LarkConfig.getApplicationContext(),"获取路径失败",Toast.LENGTH_SHORT).show();
            return;
        }
        // The camera writes its photo into the folder prepared above. The result arrives under
        // request code 909.
        PictureSelector.create(delegate)
                .openCamera(PictureMimeType.ofImage())
                .setOutputCameraPath(path)
                .enableCrop(false)
                .forResult(909);
    }
    private void takeVideo(BaseDelegate delegate){
        String path  = Environment.getExternalStorageDirectory().getPath() + "/larkFiles";
        if (CompatUtils.useNewStoragePermission()) {
            path = delegate.getProxyActivity().getExternalFilesDir("/photo/").getAbsolutePath();
        }
        File camerapath = new File(path);
        if(!camerapath.exists()){
            camerapath.mkdirs();
        }
        if(!camerapath.exists()){
            Toast.makeText(LarkConfig.getApplicationContext(),"获取路径失败",Toast.LENGTH_SHORT).show();
            return;
        }
        PictureSelector.create(delegate)
                .openGallery(PictureMimeType.ofVideo())
                .setOutputCameraPath(path)
                .enableCrop(false)
                .forResult(909);
    }
    private void takeAudio(BaseDelegate delegate){
        String path  = Environment.getExternalStorageDirectory().getPath() + "/larkFiles";
        if (CompatUtils.useNewStoragePermission()) {
            path = delegate.getProxyActivity().getExternalFilesDir("/photo/").getAbsolutePath();
        }
        File camerapath = new File(path);
        if(!camerapath.exists()){
            camerapath.mkdirs();
        }
        if(!camerapath.exists()){
            Toast.makeText(LarkConfig.getApplicationContext(),"获取路径失败",Toast.LENGTH_SHORT).show();
            return;
        }
        PictureSelector.create(delegate)
                .openGallery(PictureMimeType.ofAudio())
                .setOutputCameraPath(path)
                .enableCrop(false)
                .forResult(909);
    }
    /**
     * 使用第三方 LFilePicker 选择文件
     * @param fragment
     */
    private void takeFile(Fragment fragment) {
        // Files are picked for the fragment under request code 1000, with up to 9 files. The size
        // value works out to 1024 * 100 * 1000 = 102,400,000 and is paired with
        // withIsGreater(false).
        new LFilePicker()
                .withSupportFragment(fragment)
                .withRequestCode(1000)
                .withIsGreater(false)
                .withMaxNum(9)
                .withFileSize(1024 * 100 * 1000)
                .start();
    }
}
