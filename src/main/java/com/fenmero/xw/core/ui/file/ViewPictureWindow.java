/*
 * Opens full-screen image viewers with ImagePreview, choosing a local copy under
 * Api.downLoadFilePath when one exists and a remote URL built from a fixed prefix and the file
 * name or id when it does not. showWindow passes its lookup to PermissionUtils.request together
 * with the two storage permissions. showAndDown checks a per-id subfolder instead; when the file
 * is missing it shows the remote image and starts FileDownLoadUtil.downLoad, reporting the result
 * through ViewPicListener. Both public paths end in showPicture, which sets viewer options and
 * starts the preview.
 */
package com.fenmero.xw.core.ui.file;

import android.Manifest;
import android.content.Context;

import cc.shinichi.library.ImagePreview;

import com.blankj.utilcode.util.LogUtils;
import com.fenmero.xw.business.main.utils.PermissionUtils;
import com.fenmero.xw.core.app.model.api.Api;
import com.fenmero.xw.core.utils.file.FileDownLoadUtil;

import java.io.File;
import java.util.List;

/**
 * 全屏查看
 *
 */

public class ViewPictureWindow {

    /**
     * Each call returns a new instance; the class keeps no state.
     */
    public static ViewPictureWindow create() {
        return new ViewPictureWindow();
    }

    public void showWindow(Context context, String picPath) {
        // The lookup is passed as the action to PermissionUtils.request, along with write and read
        // storage permissions, which are requested together.
        PermissionUtils.request(context, new Runnable() {
            @Override
            public void run() {
                LogUtils.d("查看图片路径; ", "https://api.pictures.example/store/file/" + picPath);
                try {
                    // mkdirs creates every missing parent. Any exception is printed and swallowed,
                    // so the lookup still goes ahead.
                    File file = new File(Api.downLoadFilePath);
                    if (!file.exists()) file.mkdirs();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A local copy is looked up directly under the download folder by the name given,
                // e.g. "a.jpg" becomes downLoadFilePath + "/a.jpg".
                String mPicPath = Api.downLoadFilePath + "/" + picPath;
                try {
                    File file = new File(mPicPath);
                    if (file.exists()) {
                        //读取本地文件
                        ViewPictureWindow.this.showPicture(context, file.getPath());
                    } else {
                        //远程链接
                        ViewPictureWindow.this.showPicture(context, "https://api.pictures.example/store/file/" + picPath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Shows one image at index 0 with the save button hidden, and closes on a tap or a drag up or
     * down. picPath may be a local path or a URL.
     */
    public void showPicture(Context context, String picPath) {
        ImagePreview.getInstance()
                .setContext(context)

                .setIndex(0)//设置index 可以显示列表 默认都一样

                .setShowDownButton(false)//不显示保存按钮

                .setEnableDragClose(true)//下拉滑动关闭

                .setEnableClickClose(true)//单击关闭

                .setEnableUpDragClose(true)//上拉滑动关闭

                .setImage(picPath)//显示图片

                .start();
    }

    //查看多张
    private void showPicture(Context context, List<String> picPathList) {
        // 如果要显示多张，请传 imageList 集合
        ImagePreview.getInstance()
                .setContext(context)

                .setIndex(0)//设置index 可以显示列表 默认都一样

                .setEnableDragClose(true)//下拉滑动关闭

                .setEnableClickClose(true)//单击关闭

                .setEnableUpDragClose(true)//上拉滑动关闭

                .setShowDownButton(false)//不显示保存按钮

                .setImageList(picPathList)//显示一组图片

                .start();//启动
    }


    /**
     * 查看大图，本地存在则查看本地文件，否则查看远程图片并下载，下载结果通过回调通知
     *
     * @param context           上下文
     * @param fileId            文件ID
     * @param viewPicListener   查看图片事件回调
     */
    public void showAndDown(Context context, String fileId, ViewPicListener viewPicListener) {

        // Unlike showWindow, this path asks for no storage permission first.
        try {
            File file = new File(Api.downLoadFilePath);
            if (!file.exists()) file.mkdirs();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The id is used both as folder and as file name, e.g. id "42" gives
        // downLoadFilePath/42/42; the isFile check keeps a folder of that name from counting as a
        // cached image.
        String mPicPath = Api.downLoadFilePath + "/" + fileId + "/" + fileId;
        try {
            File file = new File(mPicPath);
            if (file.exists() && file.isFile()) {
                // 存在文件，读取本地文件
                // 直接查看图片
                showPicture(context, file.getPath());
            } else {
                // 远程链接，先查看图片后下载
                showPicture(context, "https://api.pictures.example/store/file/" + fileId);
                // The remote image is shown before the download starts. Progress is ignored, and
                // the listener is checked for null, so callers may pass none.
                FileDownLoadUtil.create().downLoad(fileId, new FileDownLoadUtil.DownLoadListener() {
                    @Override
                    public void progress(long progress, long total) {

                    }

                    @Override
                    public void success(File file) {
                        // 下载完成
                        if (viewPicListener != null) viewPicListener.success();
                    }

                    @Override
                    public void onError(String messag) {
                        // 下载错误，
                        if (viewPicListener != null) viewPicListener.onError();
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback for showAndDown's background download: one method for success and one for failure,
     * with no file or message passed on.
     */
    public interface ViewPicListener {
        void success();

        void onError();
    }
}
