/*
 * Shows a bottom-anchored, full-width dialog that downloads one file through FileDownLoadUtil from
 * baseUrl + fileid, displays its name, a type icon, progress or an error, and opens the file once
 * it arrives. create() builds and shows the dialog so onCreate inflates the layout; showLoading
 * must come after that, because it looks up the views, wires the restart, stop, back and dismiss
 * handlers, and starts the first download. Download callbacks hop to the UI thread and switch
 * visibility between the restart button, the stop frame, the progress text, the error text and the
 * open button. The static isShow flag is set in showLoading and cleared in dismiss. queueTarget
 * maps FileDownloader callbacks onto the same view states.
 */
package com.fenmero.xw.core.ui.file;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.jess.arms.http.imageloader.glide.GlideArms;
import com.fenmero.xw.core.R;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.ui.navigationbar.CustomNavigationView;
import com.fenmero.xw.core.utils.file.CoreFileUtil;
import com.fenmero.xw.core.utils.file.FileDownLoadUtil;
import com.fenmero.xw.core.utils.file.OpenFilesUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.lzy.okgo.OkGo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * 文件下载时的提示
 */
public class FileSingleDownloadDialog extends Dialog {

    /**提示框是否展示中*/
    public static boolean isShow;

    /**
     * View fields stay null until showLoading binds them, so callbacks check a few of them before
     * touching the UI.
     */
    Button btn_restart;
    FrameLayout fl_stop;
    ProgressBar pb_loading;
    TextView tv_progress;
    TextView tv_err;
    Button btn_open;

    ImageView img_file;
    TextView tv_filename;
    TextView tv_filesize;

    /**
     * Download URL prefix given to showLoading; extracted and the stop and dismiss handlers append
     * the file id to it.
     */
    private String baseUrl;

    /**FileDownloader 下载回调*/
    private final FileDownloadListener queueTarget = new FileDownloadListener() {
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // Only logs; the views are left as they are until the connection is made.
            LogUtils.d("文件下载pending", task.getFilename(), task.getUrl());
        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            LogUtils.d("文件下载connected", task.getFilename(), task.getUrl());
            // totalBytes is turned into a readable size by CoreFileUtil.fileSizeTransfer before it
            // is shown.
            if (tv_filesize != null) {
                String size = CoreFileUtil.fileSizeTransfer(totalBytes);
                tv_filesize.setText("文件大小:" + size);
            }
            // A connection means the download is running, so the stop control shows and any
            // earlier error is hidden.
            if (btn_restart != null && fl_stop != null && tv_err != null) {
                btn_restart.setVisibility(View.GONE);
                fl_stop.setVisibility(View.VISIBLE);
                tv_err.setVisibility(View.GONE);
            }
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            if (btn_restart != null && fl_stop != null && tv_err != null) {
                btn_restart.setVisibility(View.GONE);
                fl_stop.setVisibility(View.VISIBLE);
                tv_progress.setVisibility(View.VISIBLE);
                tv_err.setVisibility(View.GONE);
                // Float division keeps the fraction before scaling, e.g. 512 of 2048 bytes gives
                // 0.25 * 100 = 25. With totalBytes 0 the float result is NaN or Infinity, which
                // the int cast turns into 0 or Integer.MAX_VALUE.
                int percent = (int) ((float) soFarBytes / totalBytes * 100);
                pb_loading.setProgress(percent);
                tv_progress.setText(percent + "%");
            }
        }

        @Override
        protected void blockComplete(BaseDownloadTask task) {
            LogUtils.i("文件下载blockComplete:");
        }

        @Override
        protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {
            LogUtils.i("文件下载retry:");
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            // The file is expected at the task's directory plus the display name, not at the
            // task's own target path.
            LogUtils.i("文件下载completed:" + task.getPath() + "/" + mrealfilename);
            if (tv_err != null) {
                // A non-null tv_err means showLoading ran. If the named file is already there it
                // opens at once; otherwise the target file is copied to that name, and it opens
                // only if the copy succeeds.
                String filepath = task.getPath() + "/" + mrealfilename;
                if (FileUtils.isFileExists(filepath)) {
                    OpenFilesUtil.create().openFile(LarkConfig.getApplicationContext(), filepath);
                } else if (FileUtils.copy(task.getTargetFilePath(), filepath)) {
                    OpenFilesUtil.create().openFile(LarkConfig.getApplicationContext(), filepath);
                }
            }
            if (btn_restart != null && fl_stop != null && tv_err != null) {
                btn_restart.setVisibility(View.GONE);
                fl_stop.setVisibility(View.GONE);
                tv_err.setVisibility(View.GONE);
                tv_progress.setVisibility(View.GONE);
                btn_open.setVisibility(View.VISIBLE);
                // The open button repeats the same lookup-or-copy, so a file deleted after
                // completion is recreated from the target file when the button is tapped.
                btn_open.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String filepath = task.getPath() + "/" + mrealfilename;
                        if (FileUtils.isFileExists(filepath)) {
                            OpenFilesUtil.create().openFile(LarkConfig.getApplicationContext(), filepath);
                        } else if (FileUtils.copy(task.getTargetFilePath(), filepath)) {
                            OpenFilesUtil.create().openFile(LarkConfig.getApplicationContext(), filepath);
                        }
                    }
                });
            }
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // A pause brings back the restart button so the user can resume.
            LogUtils.i("文件下载暂停:" + soFarBytes);
            if (btn_restart != null && fl_stop != null && tv_err != null) {
                btn_restart.setVisibility(View.VISIBLE);
                fl_stop.setVisibility(View.GONE);
                tv_progress.setVisibility(View.GONE);
                tv_err.setVisibility(View.GONE);
            }
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            e.printStackTrace();
            LogUtils.i("文件下载错误:" + e.getMessage());
            // Any failure shows the same fixed message whatever the Throwable says.
            if (btn_restart != null && fl_stop != null && tv_err != null) {
                btn_restart.setVisibility(View.GONE);
                fl_stop.setVisibility(View.GONE);
                tv_err.setVisibility(View.VISIBLE);
                tv_progress.setVisibility(View.GONE);
                tv_err.setText("文件已失效,下载错误");
            }
        }

        @Override
        protected void warn(BaseDownloadTask task) {
        }
    };

    /**
     * Private so instances come only from create(); the full-screen dialog theme is always used.
     */
    private FileSingleDownloadDialog(@NonNull Context context) {
        this(context, R.style.DialogFullScreen);
    }

    private FileSingleDownloadDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_files_download);
        initWindow();
    }

    /**
     * Full width, content height and bottom gravity make the dialog a sheet along the bottom edge.
     * If there is no window it is left unchanged.
     */
    private void initWindow() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        //设置布局大小
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    /**
     * show() runs onCreate the first time, so the layout exists when this returns and showLoading
     * can find its views.
     */
    public static FileSingleDownloadDialog create(@NonNull Context context) {
        FileSingleDownloadDialog loadingTopTipDialog = new FileSingleDownloadDialog(context);
        loadingTopTipDialog.show();
        return loadingTopTipDialog;
    }

    /**
     * The TreeSet drops duplicates and sorts in natural string order, e.g. ["b", "a", "b"] becomes
     * ["a", "b"].
     */
    private List<String> removeFileById(List<String> fileDownLoadBeans) {
        Set<String> set = new TreeSet<>((String o1, String o2) -> o1.compareTo(o2));
        set.addAll(fileDownLoadBeans);
        return new ArrayList<>(set);
    }

    @Override
    public void setOnDismissListener(@Nullable OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }

    /**
     * Set in showLoading and used only in its log line; the handlers use the fileid parameter they
     * captured.
     */
    private String mfileid;
    private String mrealfilename;

    /**
     * Call only on a dialog from create(), because findViewById returns null before the layout is
     * inflated. Calling it again re-binds the views and starts another download.
     */
    public void showLoading(String fileid, String realfilename,String baseUrl) {
        this.baseUrl=baseUrl;
        mfileid = fileid;
        isShow = true;
        mrealfilename = realfilename;
        LogUtils.i("文件路径:" + baseUrl +";"+ mrealfilename +";"+ mfileid);
        // Taps outside do not close the dialog and back is ignored, so the navigation bar's back
        // button is the user's way out.
        setCanceledOnTouchOutside(false);
        CustomNavigationView navigationview= this.findViewById(R.id.id_navigationview);
        //初始化控件
        img_file = this.findViewById(R.id.id_img_file);
        tv_filename = this.findViewById(R.id.id_tv_file_name);
        tv_filesize = this.findViewById(R.id.id_tv_file_size);
        tv_err = this.findViewById(R.id.id_tv_err);
        btn_restart = this.findViewById(R.id.id_btn_restart);
        fl_stop = this.findViewById(R.id.id_fl_stop);
        pb_loading = this.findViewById(R.id.pb_loading);
        tv_progress = this.findViewById(R.id.id_tv_progress);
        btn_open = this.findViewById(R.id.id_btn_open);

        //设置控件内容
        tv_filename.setText(realfilename);
        // The extension is taken from the display name, e.g. "report.PDF" gives "PDF", and
        // setHeadImg lowercases it.
        setHeadImg(FileUtils.getFileExtension(realfilename), img_file);

        btn_restart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //下载 继续下载
                extracted(fileid, realfilename);
                btn_restart.setVisibility(View.GONE);
                fl_stop.setVisibility(View.VISIBLE);
                tv_err.setVisibility(View.GONE);
            }
        });

        fl_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //暂停
                OkGo.getInstance().cancelTag(baseUrl + fileid);
                btn_restart.setVisibility(View.VISIBLE);
                fl_stop.setVisibility(View.GONE);
                tv_err.setVisibility(View.GONE);
            }
        });
        navigationview.setBcakBtnListener(new CustomNavigationView.NavigationClickViewListener() {
            @Override
            public void CallBack() {
                dismiss();
            }
        });
        // This replaces any dismiss listener set earlier, so closing the dialog in any way cancels
        // the tagged request.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //取消下载
                OkGo.getInstance().cancelTag(baseUrl + fileid);
            }
        });
        //开始下载
        LogUtils.i("开始下载");
        // The first download starts right after the handlers are in place, so stop and dismiss can
        // already cancel it.
        extracted(fileid, realfilename);
        btn_restart.setVisibility(View.GONE);
        fl_stop.setVisibility(View.VISIBLE);
        tv_progress.setVisibility(View.VISIBLE);
        tv_err.setVisibility(View.GONE);
    }

    /**
     * The URL is plain concatenation, so baseUrl must end with any separator the id needs.
     * realfilename is passed to the downloader along with it.
     */
    private void extracted(String fileid, String realfilename) {
        FileDownLoadUtil.create().downLoadFile(baseUrl + fileid, realfilename, new FileDownLoadUtil.DownLoadListener() {
            @Override
            public void progress(long progress, long total) {
                LogUtils.d("progress", progress, total);
                LogUtils.i("文件下载progress:" + progress + ";" + total);
                // ThreadUtils.runOnUiThread posts to the main thread, or runs at once if already
                // there, because the views may be touched only on that thread.
                ThreadUtils.runOnUiThread(() -> {
                    if (btn_restart != null && fl_stop != null && tv_err != null) {
                        btn_restart.setVisibility(View.GONE);
                        fl_stop.setVisibility(View.VISIBLE);
                        tv_progress.setVisibility(View.VISIBLE);
                        tv_err.setVisibility(View.GONE);
                        // The percentage is worked out the same way as in queueTarget, e.g. 300 of
                        // 1200 gives 25; the same value goes to the bar and the label.
                        pb_loading.setProgress((int) ((float) progress / total * 100));
                        tv_progress.setText((int) ((float) progress / total * 100) + "%");
                    }
                });
            }

            @Override
            public void success(File file) {
                // On success the file opens at once if it exists; the open button is then shown so
                // the user can open it again.
                ThreadUtils.runOnUiThread(() -> {
                    if (tv_err != null) {
                        String filepath = file.getAbsolutePath();
                        if (FileUtils.isFileExists(filepath)) {
                            OpenFilesUtil.create().openFile(LarkConfig.getApplicationContext(), filepath);
                        }
                    }
                    if (btn_restart != null && fl_stop != null && tv_err != null) {
                        btn_restart.setVisibility(View.GONE);
                        fl_stop.setVisibility(View.GONE);
                        tv_err.setVisibility(View.GONE);
                        tv_progress.setVisibility(View.GONE);
                        btn_open.setVisibility(View.VISIBLE);
                        btn_open.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The absolute path captured from the successful download is
                                // checked again on each tap, so a file deleted since then is not
                                // opened.
                                String filepath = file.getAbsolutePath();
                                if (FileUtils.isFileExists(filepath)) {
                                    OpenFilesUtil.create().openFile(LarkConfig.getApplicationContext(), filepath);
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void onError(String messag) {
                //下载错误
                ThreadUtils.runOnUiThread(() -> {
                    // The message is logged only; the user sees the fixed error text.
                    LogUtils.i("文件下载错误:" + messag);
                    if (btn_restart != null && fl_stop != null && tv_err != null) {
                        btn_restart.setVisibility(View.GONE);
                        fl_stop.setVisibility(View.GONE);
                        tv_err.setVisibility(View.VISIBLE);
                        tv_progress.setVisibility(View.GONE);
                        tv_err.setText("文件已失效,下载错误");
                    }
                });
            }
        });
    }

    /**
     * isShow is cleared after super.dismiss, which also runs the dismiss listener that cancels the
     * download.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        isShow = false;
    }

    /**
     * 根据文件类型设置头图标
     *
     * @param extension 文件扩展名
     */
    private void setHeadImg(String extension, ImageView img_file) {
        // A null or empty extension skips the lookup and gets the generic icon.
        if (extension == null || extension.equals("")) {
            GlideArms.with(img_file.getContext()).load(R.mipmap.pic_other_file_200px).into(img_file);
            return;
        }

        // CoreFileUtil.fileType maps the lowercased extension to a category string. img, work,
        // excel, ppt, pdf and zpi get their own icons; text, video, other, music and any unmatched
        // value share the generic one.
        String filetype = CoreFileUtil.fileType(extension.toLowerCase());
        switch (filetype) {
            case "img": //图片
                GlideArms.with(img_file.getContext()).load(R.mipmap.pic_picture_200px).into(img_file);
                break;
            case "text":
                GlideArms.with(img_file.getContext()).load(R.mipmap.pic_other_file_200px).into(img_file);
                break;
            case "video":
                GlideArms.with(img_file.getContext()).load(R.mipmap.pic_other_file_200px).into(img_file);
                break;
            case "other":
                GlideArms.with(img_file.getContext()).load(R.mipmap.pic_other_file_200px).into(img_file);
                break;
            case "work":
                GlideArms.with(img_file.getContext()).load(R.mipmap.pic_word_200px).into(img_file);
                break;
            case "excel":
                GlideArms.with(img_file.getContext()).load(R.mipmap.pic_excel_200px).into(img_file);
                break;
            case "music":
                GlideArms.with(img_file.getContext()).load(R.mipmap.pic_other_file_200px).into(img_file);
                break;
            case "ppt":
                GlideArms.with(img_file.getContext()).load(R.mipmap.pic_ppt_200px).into(img_file);
                break;
            case "pdf":
                GlideArms.with(img_file.getContext()).load(R.mipmap.pic_pdf_200px).into(img_file);
                break;
            case "zpi":
                GlideArms.with(img_file.getContext()).load(R.mipmap.pic_compress).into(img_file);
                break;
            default:
                GlideArms.with(img_file.getContext()).load(R.mipmap.pic_other_file_200px).into(img_file);
                break;
        }
    }

    /**
     * Left empty so the system back key cannot close the dialog while a download is running.
     */
    @Override
    public void onBackPressed() {
        //屏蔽
    }
}
