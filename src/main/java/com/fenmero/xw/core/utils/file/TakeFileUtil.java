/*
 * Opens gallery, camera and file-picker screens whose results come back to the host's
 * onActivityResult under a request code. Most entry points hand the launch to
 * PermissionUtils.request as a Runnable together with the storage or camera permissions it needs.
 * The image and camera launches first choose a working folder: "larkFiles" on shared external
 * storage, or the app-specific "photo" folder when CompatUtils reports the newer storage model.
 * They create that folder if it is missing, and show a toast and stop if it still does not exist.
 * The fixed request codes are 188 for the delegate gallery, 909 for the delegate camera, video and
 * audio, and 1000 for both file pickers.
 */
package com.fenmero.xw.core.utils.file;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.blankj.utilcode.util.TimeUtils;
import com.fenmero.xw.business.main.utils.PermissionUtils;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.fragments.BaseDelegate;
import com.fenmero.xw.core.utils.CompatUtils;
import com.leon.lfilepickerlibrary.LFilePicker;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

import java.io.File;
import java.util.ArrayList;

/**
 * 文件获取工具，调用系统能力获取指定文件
 */
public class TakeFileUtil {

    public static String TAG_FIELID = "take_tag_file";
    /**
     * Must be assigned before any startPic or takePic call made under the newer storage model,
     * because getExternalFilesDir is called on it there.
     */
    public static Application application;

    /**
     * Returns a fresh instance on every call; the only shared state is the static fields.
     */
    public static TakeFileUtil create() {
        return new TakeFileUtil();
    }

    /**
     * 获取图片
     *
     * @param delegate     BaseDelegate
     * @param maxSelectNum 最多选择数量
     * @param edit         是否进入编辑
     */
    public void startPic(final BaseDelegate delegate, int maxSelectNum, boolean edit) {
        // The whole launch sits in the Runnable given to PermissionUtils.request, so the gallery
        // opens only when that helper runs it.
        PermissionUtils.request(delegate.getContext(), new Runnable() {
            @Override
            public void run() {
                String path = Environment.getExternalStorageDirectory().getPath()+"/larkFiles";
                // Under the newer storage model the app-specific directory is used, which needs no
                // broad storage access.
                if(CompatUtils.useNewStoragePermission()){
                    path = application.getExternalFilesDir("/photo/").getAbsolutePath();
                }
                final File file = new File(path);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // Checked again because mkdirs can fail, for example when storage is unavailable,
                // and the picker must not start without a save folder.
                if (!file.exists()) {
                    //文件路径创建失败
                    Toast.makeText(LarkConfig.getApplicationContext(), "获取路径失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Builds a timestamped .png file name used as the camera save path, even though
                // isCamera(false) shows no camera item in the gallery.
                String temp = path +"/"+ TimeUtils.getNowString() + ".png";
                // Selection must contain between 1 and maxSelectNum images; the result reaches the
                // delegate under request code 188, which its onActivityResult has to match.
                PictureSelector.create(delegate)
                        .openGallery(PictureMimeType.ofImage())
                        .minSelectNum(1)
                        .maxSelectNum(maxSelectNum)
                        .imageSpanCount(4)// 每行显示个数
                        .selectionMode(PictureConfig.MULTIPLE)
                        .previewImage(true)
                        .previewVideo(true)
                        .enablePreviewAudio(true)
                        .isCamera(false)
                        .imageFormat(".png")// 拍照保存图片格式后缀,默认jpeg
                        .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                        .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                        .setOutputCameraPath(temp)// 自定义拍照保存路径
                        .enableCrop(false)// 是否裁剪
                        .compress(true)// 是否压缩
                        .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示
                        .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                        .circleDimmedLayer(false)// 是否圆形裁剪
                        .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                        .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                        .openClickSound(false)// 是否开启点击声音
                        .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .synOrAsy(true)//同步true或异步false 压缩 默认同步
                        .rotateEnabled(false) // 裁剪是否可旋转图片
                        .scaleEnabled(true)// 裁剪是否可放大缩小图片
                        .isDragFrame(true)
                        .needEdit(edit)
                        .forResult(188);
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * 修改版本，不需要fragment
     *
     * @param activity     Activity
     * @param maxSelectNum 最多选择数量
     * @param edit         是否进入编辑
     * @param requestCode  请求码
     */
    public void startPic(final Activity activity, int maxSelectNum, boolean edit, final int requestCode) {
        // Same gallery setup as the delegate version, but launched from an Activity with a
        // caller-chosen request code.
        PermissionUtils.request(activity, new Runnable() {
            @Override
            public void run() {
                String path = Environment.getExternalStorageDirectory().getPath() + "/larkFiles";
                if (CompatUtils.useNewStoragePermission()) {
                    path = application.getExternalFilesDir("/photo/").getAbsolutePath();
                }
                final File file = new File(path);
                if (!file.exists()) {
                    file.mkdirs();
                }
                if (!file.exists()) {
                    //文件路径创建失败
                    Toast.makeText(LarkConfig.getApplicationContext(), "获取路径失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                String temp = path + "/" + TimeUtils.getNowString() + ".png";
                // The builder options match the delegate version apart from the request code.
                PictureSelector.create(activity)
                        .openGallery(PictureMimeType.ofImage())
                        .minSelectNum(1)
                        .maxSelectNum(maxSelectNum)
                        .imageSpanCount(4)// 每行显示个数
                        .selectionMode(PictureConfig.MULTIPLE)
                        .previewImage(true)
                        .previewVideo(true)
                        .enablePreviewAudio(true)
                        .isCamera(false)
                        .imageFormat(".png")// 拍照保存图片格式后缀,默认jpeg
                        .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                        .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                        .enableCrop(false)// 是否裁剪
                        .compress(true)// 是否压缩
                        .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示
                        .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                        .circleDimmedLayer(false)// 是否圆形裁剪
                        .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                        .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                        .openClickSound(false)// 是否开启点击声音
                        .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .synOrAsy(true)//同步true或异步false 压缩 默认同步
                        .rotateEnabled(false) // 裁剪是否可旋转图片
                        .scaleEnabled(true)// 裁剪是否可放大缩小图片
                        .isDragFrame(true)
                        .setOutputCameraPath(temp)// 自定义拍照保存路径
                        .needEdit(edit)
                        .forResult(requestCode);
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Gallery variant with caller-controlled cropping. resultCode is passed to forResult as the
     * request code the host must match, GIFs are listed, free-style cropping is off, and unlike
     * the other overloads it sets no edit mode.
     */
    public void startPic(final BaseDelegate fragment, int resultCode, int maxSelectNum, boolean enableCrop, boolean showCropFrame, boolean showCropGrid, final int mandatory, final int surplusSpace_mb) {
        PermissionUtils.request(fragment.getContext(), new Runnable() {
            @Override
            public void run() {
                String path = Environment.getExternalStorageDirectory().getPath() + "/larkFiles";
                if (CompatUtils.useNewStoragePermission()) {
                    path = application.getExternalFilesDir("/photo/").getAbsolutePath();
                }
                final File file = new File(path);
                if (!file.exists()) {
                    file.mkdirs();
                }
                if (!file.exists()) {
                    //文件路径创建失败
                    Toast.makeText(LarkConfig.getApplicationContext(), "获取路径失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                String temp = path + "/" + TimeUtils.getNowString() + ".png";
                // enableCrop, showCropFrame and showCropGrid come straight from the caller, so
                // crop behaviour varies per call site.
                PictureSelector.create(fragment)
                        .openGallery(PictureMimeType.ofImage())
                        .minSelectNum(1)
                        .maxSelectNum(maxSelectNum)
                        .imageSpanCount(4)// 每行显示个数
                        .selectionMode(PictureConfig.MULTIPLE)
                        .previewImage(true)
                        .isCamera(false)
                        .imageFormat(".png")// 拍照保存图片格式后缀,默认jpeg
                        .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                        .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                        .enableCrop(enableCrop)// 是否裁剪
                        .compress(true)// 是否压缩
                        .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示
                        .isGif(true)// 是否显示gif图片
                        .circleDimmedLayer(false)// 是否圆形裁剪
                        .showCropFrame(showCropFrame)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                        .showCropGrid(showCropGrid)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                        .openClickSound(false)// 是否开启点击声音
                        .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .synOrAsy(true)//同步true或异步false 压缩 默认同步
                        .rotateEnabled(false) // 裁剪是否可旋转图片
                        .scaleEnabled(true)// 裁剪是否可放大缩小图片
                        .isDragFrame(true)
                        .freeStyleCropEnabled(false)
                        .setOutputCameraPath(temp)// 自定义拍照保存路径
                        .forResult(resultCode);
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE);
    }


    /**
     * 拍照并定制返回标记
     */
    public void takePic(final BaseDelegate delegate, boolean edit) {
        // The camera is always required; under the older storage model, write and read access to
        // external storage are added so the photo can be saved to the shared folder.
        ArrayList<String> perms = new ArrayList<>();
        if(CompatUtils.useNewStoragePermission()){
            perms.add(Manifest.permission.CAMERA);
        }else {
            perms.add(Manifest.permission.CAMERA);
            perms.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            perms.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        // The folder and camera launch run inside the Runnable passed to PermissionUtils.request
        // with the permission list built above.
        PermissionUtils.request(delegate.getContext(), new Runnable() {
            @Override
            public void run() {
                String path = Environment.getExternalStorageDirectory().getPath()+"/larkFiles";
                if(CompatUtils.useNewStoragePermission()){
                    path = application.getExternalFilesDir("/photo/").getAbsolutePath();
                }
                final File file = new File(path);
                if (!file.exists()) {
                    file.mkdirs();
                }
                if (!file.exists()) {
                    //文件路径创建失败
                    Toast.makeText(LarkConfig.getApplicationContext(), "获取路径失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The output path is the folder itself, not a file name; the result returns to the
                // delegate under request code 909.
                PictureSelector.create(delegate)
                        .openCamera(PictureMimeType.ofImage())
                        .setOutputCameraPath(path)//图片的保存地址
                        .needEdit(edit)// 是否进入编辑截图
                        .enableCrop(false)//是否进入裁切截图
                        .needEdit(edit)
                        .forResult(909);
            }
        }, perms.toArray(new String[0]));
    }

    /**
     * 修改版本，不需要fragment
     */
    public void takePic(final Activity activity, boolean edit, final int requestCode) {
        // Uses the same permission choice as the delegate version, written inline, with the
        // request code supplied by the caller.
        PermissionUtils.request(activity, new Runnable() {
            @Override
            public void run() {
                String path = Environment.getExternalStorageDirectory().getPath() + "/larkFiles";
                if (CompatUtils.useNewStoragePermission()) {
                    path = application.getExternalFilesDir("/photo/").getAbsolutePath();
                }
                final File file = new File(path);
                if (!file.exists()) {
                    file.mkdirs();
                }
                if (!file.exists()) {
                    //文件路径创建失败
                    Toast.makeText(LarkConfig.getApplicationContext(), "获取路径失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                PictureSelector.create(activity)
                        .openCamera(PictureMimeType.ofImage())
                        .setOutputCameraPath(path)
                        .needEdit(edit)// 是否进入编辑截图
                        .enableCrop(false)//是否进入裁切截图
                        .needEdit(edit)
                        .forResult(requestCode);
            }
        }, CompatUtils.useNewStoragePermission()
                ? new String[]{Manifest.permission.CAMERA}
                : new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA});
    }

    /**
     * 调用系统文件选择器选择文件
     *
     * @param fragment 被调用的Fragment
     */
    public void takeFileWithSystem(Fragment fragment) {
        // Asks the system picker for any MIME type, limited to items that can be opened as a
        // stream. With EXTRA_ALLOW_MULTIPLE several items may come back in the result's ClipData.
        // No permission is requested, and the request code 1000 is the same one takeFile uses.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");//任意类型，任意后缀
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        fragment.startActivityForResult(intent, 1000);

    }

    /**
     * 打开文件选择器
     *
     * @param fragment 被调用的Fragment
     * @param maxNum   最多选择数量
     */
    public void takeFile(final Fragment fragment, final int maxNum) {
        // Storage read permission is requested before the third-party picker opens, because that
        // picker browses the file system directly.
        PermissionUtils.request(fragment.getContext(), new Runnable() {
            @Override
            public void run() {
                // The size limit 1024 * 100 * 1000 is 102,400,000 bytes, kept long by the L
                // suffix, and withIsGreater(false) sets which side of that limit is listed. The
                // result returns under request code 1000.
                new LFilePicker().withSupportFragment(fragment)
                        .withRequestCode(1000)
                        .withIsGreater(false)
                        .withMaxNum(maxNum)
                        .withFileSize(1024 * 100 * 1000L)
                        .start();
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Unlike the public launchers, this one asks for no permission and always uses the shared
     * "larkFiles" folder, ignoring the newer storage model; its video result arrives under 909.
     */
    private void takeVideo(BaseDelegate delegate) {
        final String path = Environment.getExternalStorageDirectory().getPath() + "/larkFiles";
        final File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        if (!file.exists()) {
            //文件路径创建失败
            Toast.makeText(LarkConfig.getApplicationContext(), "获取路径失败", Toast.LENGTH_SHORT).show();
            return;
        }
        PictureSelector.create(delegate)
                .openGallery(PictureMimeType.ofVideo())
                .setOutputCameraPath(path)
                .enableCrop(false)
                .forResult(909);
    }


    /**
     * Works exactly like takeVideo but lists audio files; its result also arrives under 909, so
     * the handler cannot tell it apart from a photo or video by code alone.
     */
    private void takeAudio(BaseDelegate delegate) {
        final String path = Environment.getExternalStorageDirectory().getPath() + "/larkFiles";
        final File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        if (!file.exists()) {
            //文件路径创建失败
            Toast.makeText(LarkConfig.getApplicationContext(), "获取路径失败", Toast.LENGTH_SHORT).show();
            return;
        }
        PictureSelector.create(delegate)
                .openGallery(PictureMimeType.ofAudio())
                .setOutputCameraPath(path)
                .enableCrop(false)
                .forResult(909);
    }
}
