/*
 * Shows a full-width bottom popup that offers three ways to add a file: pick from the gallery,
 * take a photo, or choose a file from storage. Each option closes the popup and starts its picker
 * against the given fragment. Results come back to that fragment's onActivityResult with request
 * code 188 (gallery), 909 (camera) or 1000 (file). The gallery and camera paths first resolve and
 * create an output directory, and stop with a toast if it still does not exist. The folder option
 * is hidden.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.user.AcTitle;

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
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.fragments.BaseDelegate;
import com.fenmero.xw.core.utils.CompatUtils;
import com.fenmero.xw.core.utils.ppw.popupwindowUtil;
import com.leon.lfilepickerlibrary.LFilePicker;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

import java.io.File;

/**
 * @describe 文件处理选择框
 */
public class AcFilesAddPPwindow {
    public AcFilesAddPPwindow() {
    }

    public static AcFilesAddPPwindow create() {
        return new AcFilesAddPPwindow();
    }

    /**
     * 创建选择弹窗
     */
    public void showPPw(View v, final BaseDelegate fragment) {
        // The popup is as wide as the screen, as tall as its content, and anchored to v at
        // Gravity.BOTTOM with zero offsets.
        popupwindowUtil.create().showPPw(v.getContext(),
                R.layout.ppw_project_task_add,
                ScreenUtils.getScreenWidth(),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                v,
                Gravity.BOTTOM,
                0, 0, new popupwindowUtil.ClickListener() {
                    @Override
                    public void setUplistener(final popupwindowUtil.PopBuilder builder) {
                        LinearLayout picture = (LinearLayout) builder.getView(R.id.id_ln_picture);
                        LinearLayout takephoto = (LinearLayout) builder.getView(R.id.id_ln_takePhoto);
                        LinearLayout file = (LinearLayout) builder.getView(R.id.id_ln_file);
                        LinearLayout fileCatalog = (LinearLayout) builder.getView(R.id.id_ln_fileCatalog);
                        picture.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The popup is dismissed before the picker starts, so it is not
                                // left showing behind the picker screen.
                                builder.dismiss();
                                startPic(fragment);
                            }
                        });
                        takephoto.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                builder.dismiss();
                                takePic(fragment);
                            }
                        });

                        file.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                builder.dismiss();
                               takeFile(fragment);
                            }
                        });
                        //文件夹选择 ，暂无处理
                        fileCatalog.setVisibility(View.INVISIBLE);
                    }
                });

    }


    /**
     * 启动选择图片
     *
     */
    private void startPic(final BaseDelegate fragment) {
        // Shared external storage under "/larkFiles" is the default. When
        // `CompatUtils.useNewStoragePermission()` is true, the app-specific "photo" directory is
        // used instead.
        String PHOTOPATH = Environment.getExternalStorageDirectory().getPath() + "/larkFiles";
        if (CompatUtils.useNewStoragePermission()) {
            PHOTOPATH = fragment.getProxyActivity().getExternalFilesDir("/photo/").getAbsolutePath();
        }

        File file = new File(PHOTOPATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The check is repeated because mkdirs can fail. The picker is launched only when the
        // directory really exists.
        if (!file.exists()) {
            Toast.makeText(LarkConfig.getApplicationContext(), "获取路径失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // A timestamped .png name inside the chosen directory, passed as the camera output path
        // for photos taken from within the gallery.
        String pathName = PHOTOPATH + "/" + TimeUtils.getNowString() + ".png";


        // min and max select are both 1, so exactly one image comes back even though the mode is
        // MULTIPLE. The result is still delivered as a list. Compression is on.
        PictureSelector.create(fragment)
                .openGallery(PictureMimeType.ofImage())
                .minSelectNum(1)
                .maxSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .isCamera(true)
                .imageFormat(PictureMimeType.PNG)
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .enableCrop(false)
                .compress(true)
                .hideBottomControls(true)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(false)
                .showCropFrame(false)
                .showCropGrid(false)
                .openClickSound(false)
                .previewEggs(true)
                .cropCompressQuality(50)
                .minimumCompressSize(100)
                .synOrAsy(true)
                .rotateEnabled(false)
                .scaleEnabled(true)
                .isDragFrame(true)
                .setOutputCameraPath(pathName)
                .forResult(188);
    }

    /**
     * 拍照
     *
     */
    private void takePic(final BaseDelegate fragment) {
        String PHOTOPATH = Environment.getExternalStorageDirectory().getPath() + "/larkFiles";
        if (CompatUtils.useNewStoragePermission()) {
            PHOTOPATH = fragment.getProxyActivity().getExternalFilesDir("/photo/").getAbsolutePath();
        }

        File file = new File(PHOTOPATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        if (!file.exists()) {
            Toast.makeText(LarkConfig.getApplicationContext(), "获取路径失败", Toast.LENGTH_SHORT).show();
            return;
        }

        // Opens the camera directly. The output path is only the directory, and compression is
        // enabled. The result arrives under request code 909.
        PictureSelector.create(fragment)
                .openCamera(PictureMimeType.ofImage())
                .setOutputCameraPath(PHOTOPATH)
                .cropCompressQuality(30)
                .compress(true)
                .enableCrop(false)
                .forResult(909);
    }

    /**
     * 选择文件
     *
     */
    private void takeFile(final Fragment fragment) {
        // Single-file pick with request code 1000. The size argument works out to 1024 * 100 *
        // 1000 = 102,400,000 bytes, and it is passed together with withIsGreater(false) as the
        // picker's size filter. A BaseDelegate can be passed in because it is used here as a
        // support Fragment.
        new LFilePicker().withSupportFragment(fragment)
                .withRequestCode(1000)
                .withIsGreater(false)
                .withMaxNum(1)
                .withFileSize(1024 * 100 * 1000)
                .start();
    }

}
