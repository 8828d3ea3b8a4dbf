/*
 * Shows a centered popup that downloads a set of files through FilesDownloadUtil and reports the
 * outcome to a FileDownListener. showLoading stores the URL and listener, resets the per-run
 * lists, takes the map's keys as the ids to fetch, shows the popup and starts the queue with
 * queueTarget. The completed and error callbacks of queueTarget count finished ids, save each file
 * under the name mapped to its id, and report and dismiss once every id has finished. showLoading
 * must run before any callback fires, since the callbacks read the lists it creates.
 */
package com.fenmero.xw.core.ui.file;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.fenmero.xw.core.R;
import com.fenmero.xw.core.utils.file.FilesDownloadUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import razerdp.basepopup.BasePopupWindow;

public class FileDownloadingDialog extends BasePopupWindow {
    private List<String> mfileids;
    private List<String> sucfileTags;
    private List<String> errfileTags;
    private List<String> fileloadedPath;
    private Map<String, String> mapfileids;
    private TextView tv_loading;
    private String baseUrl;
    private FileDownListener downListener;


    private FileDownloadingDialog(Context context, int width, int height) {
        super(context, width, height);

    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.layout_download_loading);
    }

    public static FileDownloadingDialog create(Context context) {
        // Divides before multiplying, so a 1081px screen gives 1081/4*3 = 810px wide; the height
        // is fixed at 200dp.
        int w = ScreenUtils.getScreenWidth() / 4 * 3;
        int h = SizeUtils.dp2px(200);
        FileDownloadingDialog mFileDownloadingDialog = new FileDownloadingDialog(context, w, h);
        return mFileDownloadingDialog;
    }


    /**
     * 去重
     */
    private List<String> removeFileById(List<String> fileids) {
        // The TreeSet drops duplicates and sorts by string order, so ["b","a","b"] becomes
        // ["a","b"].
        Set<String> set = new TreeSet<>((a, b) -> a.compareTo(b));
        set.addAll(fileids);
        return new ArrayList<String>(set);
    }


    /**
     * Keys of fileids are the ids to download and values are the file names used for the saved
     * copies; each call replaces every list, so counts restart from zero.
     */
    public void showLoading(Map<String, String> fileids, String baseUrl, FileDownListener downListener) {
        this.baseUrl = baseUrl;
        this.downListener = downListener;
        fileloadedPath = new ArrayList<>();
        mfileids = new ArrayList<>();
        sucfileTags = new ArrayList<>();
        errfileTags = new ArrayList<>();
        mapfileids = new HashMap<>();
        // putAll copies the entries into a new map, so later edits to the caller's map do not
        // change the name lookup.
        mapfileids.putAll(fileids);
        for (Map.Entry<String, String> entry : fileids.entrySet()) {
            mfileids.add(entry.getKey());
        }
        setOutSideTouchable(false);
        setOutSideDismiss(false);
        setPopupGravity(Gravity.CENTER);
        showPopupWindow();
        AVLoadingIndicatorView mAVLoadingIndicatorView = findViewById(R.id.id_loading);
        mAVLoadingIndicatorView.show();
        tv_loading = findViewById(R.id.id_tv_loading);
        Button btnCancel = findViewById(R.id.id_cancel);
        // The counter starts as "(0/n)", where n is the number of ids, e.g. "(0/3)".
        tv_loading.setText("(0/" + mfileids.size() + ")");
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning false leaves every key event unconsumed.
                return false;
            }
        });
        initDownload(mfileids);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Cancels the same listener the queue was started with, so the cancel button and
                // the dismiss after completion both stop any tasks still running.
                FilesDownloadUtil.getInstance().cancelDown(queueTarget);
            }
        });
    }

    /**
     * Canonical paths resolve "..", so a mapped name such as "../x" lands outside base and yields
     * false; the added separator stops "/dl" from matching "/dl2/x"; an IOException also yields
     * false.
     */
    private static boolean isInsideFolder(File base, File target) {
        try {
            String basePath = base.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            return targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private void initDownload(List<String> fileids) {
        FilesDownloadUtil.getInstance().downloadMultiple(fileids, baseUrl, queueTarget);
    }

    private final FileDownloadListener queueTarget = new FileDownloadListener() {
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            LogUtils.d("connected---" + "filename:\t" + task.getUrl(), task.getFilename());
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

        }

        @Override
        protected void blockComplete(BaseDownloadTask task) {
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        }

        @Override
        protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            LogUtils.d("completed\t" + task.getFilename());
            // The task tag is treated as the file id and is the key for the target name in
            // mapfileids.
            sucfileTags.add((String) task.getTag());
            File tempf = new File(task.getTargetFilePath());
            File cti = new File(task.getPath() + "/" + mapfileids.get(task.getTag() + ""));
            // The copy is only attempted when the target stays inside the download folder; if that
            // check or the copy fails, the raw downloaded path is reported instead.
            if (isInsideFolder(new File(task.getPath()), cti) && FileUtils.copy(tempf, cti)) {
                fileloadedPath.add(cti.getAbsolutePath());
            } else {
                fileloadedPath.add(task.getTargetFilePath());
            }
            if (tv_loading != null) {
                // Shows successes only, e.g. "(2/3)" after two completions, even if some ids have
                // failed.
                tv_loading.setText("(" + sucfileTags.size() + "/" + mfileids.size() + ")");
            }
            // Finishes once successes plus failures reach the id count, e.g. 2 completed and 1
            // failed out of 3. With no listener the dialog is not dismissed here.
            if (sucfileTags.size() + errfileTags.size() >= mfileids.size()) {
                if (downListener != null) {
                    downListener.success(fileloadedPath);
                    dismiss();
                }
            }
        }

        @Override
        protected void warn(BaseDownloadTask task) {
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            e.printStackTrace();
            errfileTags.add((String) task.getTag());
            LogUtils.d("Err--" + task.getFilename());
            if (sucfileTags.size() + errfileTags.size() >= mfileids.size()) {
                if (downListener != null) {
                    // Only reports an error when nothing succeeded; with 1 of 3 failing, success
                    // gets the 2 saved paths.
                    if (sucfileTags.isEmpty()) {
                        downListener.error();
                    } else {
                        downListener.success(fileloadedPath);
                    }
                    dismiss();
                }
            }
        }


    };
}
