/*
 * Glue between an AgentWeb page and native pickers: onActivityResult takes the camera, album or
 * file picker result, uploads each chosen file with a multipart OkGo POST, and passes the returned
 * URLs to page JavaScript through quickCallJs. Every branch hands uploadFile a position and a
 * listener. The listener counts finished uploads in a one-element array and stores each URL in a
 * slot at its position, so the page gets one call, in selection order, once all uploads have
 * reported. uploadOfficeFile is a second upload method with its own endpoint and response
 * handling. Subclasses supply the AgentWeb instance in mAgentWeb, which every result path uses.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.just.agentweb.AgentWeb;
import com.fenmero.xw.business.main.mvp.model.entity.bean.UploadBean;
import com.fenmero.xw.business.main.mvp.model.entity.project.request.UpLoadFileRequestEntivity;
import com.fenmero.xw.business.main.mvp.model.filemodel.UploadFileUtil;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.fragments.LarkFragment;
import com.leon.lfilepickerlibrary.utils.Constant;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述: webview 通用
 */

public abstract class BaseWebViewFragment extends LarkFragment {
    /**
     * Assigned by subclasses. Every branch of onActivityResult calls JavaScript through it, so it
     * has to be non-null before any picker result arrives.
     */
    protected AgentWeb mAgentWeb;

    /**
     * Dispatches on the request code, with 909, 188 and 1000 each handled by its own if block. An
     * OK result with any other code does nothing. Any non-OK result reports "nothing" to the page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // 拍照
            if (requestCode == 909) {
                // 图片选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // Collects the original paths from getPath. This differs from the album branch
                // below, which uploads compressed paths.
                final ArrayList<String> photolist = new ArrayList<>();
                for (int i = 0; i < selectList.size(); i++) {
                    photolist.add(selectList.get(i).getPath());
                    LogUtils.i("拍照图片保存路径:" + (selectList.get(i).getPath()));

                    File file = new File(selectList.get(i).getPath());
                    String name = file.getName();
                    //保存到相册
                    ToastUtils.showLong("图片已保存至 /sdcard/Pictures/ 文件夹");
                    // insertImage copies the file into the system image store, using the file name
                    // as title and "lark" as description. A FileNotFoundException is only printed,
                    // and the loop still goes on to the scan step.
                    try {
                        // 插入图库
                        MediaStore.Images.Media.insertImage(_mActivity.getContentResolver(), file.getAbsolutePath(), name, "lark");
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // 通知图库更新
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // On KITKAT and later, the scanner is asked to scan this one path, with no
                        // MIME type and no completion listener.
                        String[] paths = {file.getAbsolutePath()};
                        MediaScannerConnection.scanFile(_mActivity, paths, null, null);
                    } else {
                        // Below KITKAT a broadcast is sent instead. A directory gets a mounted
                        // broadcast that rescans the whole external storage, and a plain file gets
                        // a scan request for that file alone.
                        Intent intent;
                        if (file.isDirectory()) {
                            intent = new Intent(Intent.ACTION_MEDIA_MOUNTED);
                            // Addresses the media provider's scanner receiver by class name, so
                            // the mounted action goes only to that receiver.
                            intent.setClassName("com.android.providers.media", "com.android.providers.media.MediaScannerReceiver");
                            intent.setData(Uri.fromFile(Environment.getExternalStorageDirectory()));
                        } else {
                            intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            intent.setData(Uri.fromFile(file));
                        }
                        _mActivity.sendBroadcast(intent);
                    }
                }

                // Joins every path with no separator. The upload and the delete below both use the
                // joined string as a file path; with one photo it is simply that photo's path.
                final StringBuilder stringBuilder = new StringBuilder();
                for (String phototpath : photolist) {
                    stringBuilder.append(phototpath);
                }

                // Position 0 is passed, but only the one-argument success does anything here.
                // error is empty, so a failed camera upload sends nothing to the page.
                uploadFile(0, stringBuilder.toString(), new UploadFileUtil.UpploadCallBackListerner() {
                    @Override
                    public void success(String url) {
                        // The local capture file is deleted only after a successful upload, and
                        // after the gallery copy above was already made.
                        FileUtils.delete(stringBuilder.toString());
                        // The page gets a one-element JSON array holding the returned URL, the
                        // same shape the batch branches send.
                        JSONArray jsonArray = new JSONArray();
                        jsonArray.add(url);
                        LogUtils.i("拍照上传到前端:" + url);
                        mAgentWeb.getJsAccessEntrace().quickCallJs("photoOk", jsonArray.toString());
                    }

                    @Override
                    public void success(String url, int position) {

                    }

                    @Override
                    public void error(int position) {
                    }
                });
            }

            // 相册选择
            if (requestCode == 188) {
                // 图片选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // 例如 LocalMedia 里面返回三种path
                // 1.media.getPath(); 为原图path
                // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                // 如果裁剪并压缩了，以取压缩路径为准，因为是先裁剪后压缩的
                LogUtils.i("选择图片个数:" + selectList.size());

                // An empty pick is reported as the plain string "nothing", not an empty array, and
                // the method returns before any upload starts.
                if (selectList.size() == 0) {
                    mAgentWeb.getJsAccessEntrace().quickCallJs("photoOk", "nothing");
                    return;
                }

                //多图上传
                ArrayList<String> photolist = new ArrayList<>();
                // Only compressed entries are queued. If no entry is compressed, no upload runs
                // and the page receives no photoOk call.
                for (int i = 0; i < selectList.size(); i++) {
                    if (selectList.get(i).isCompressed()) {
                        photolist.add(selectList.get(i).getCompressPath());
                    }
                }
                final List<String> photolist1 = new ArrayList<>(photolist.size());
                // One slot per upload, pre-filled with "" in the loop below. That lets
                // set(position, url) place each result in selection order, whatever order the
                // responses arrive in.
                final List<String> photourllist = new ArrayList<>(photolist.size());
                // Kept in a one-element array because the anonymous callbacks may only capture
                // effectively final locals, yet must share and increment one count.
                int[] uploadcount = {0};
                int[] j = {0};
                for (int i = 0; i < photolist.size(); i++) {
                    final int finalI = i;
                    final String phototpath = photolist.get(finalI);
                    photourllist.add("");
                    photolist1.add("");
                    // Each upload gets its loop index as position, and uploadFile passes that
                    // index back to success or error.
                    uploadFile(i, phototpath, new UploadFileUtil.UpploadCallBackListerner() {
                        @Override
                        public void success(String url, int position) {
                            LogUtils.i("图片数据:" + url + ",序号:" + position);
                            // Both success and error increment the count, so the page is called
                            // once the last upload finishes either way. Example: with three photos
                            // where the second fails, the third response makes one photoOk call
                            // with ["url0","","url2"].
                            uploadcount[0]++;
                            photourllist.set(position, url);
                            // Compares against the number of uploads actually started, which is
                            // the compressed entries only, not the number picked.
                            if (uploadcount[0] == photolist.size()) {
                                StringBuilder stringBuilder = new StringBuilder();
                                JSONArray jsonArray = new JSONArray();
                                for (String url1 : photourllist) {
                                    jsonArray.add(url1);
                                    stringBuilder.append(url1).append(";");
                                }
                                LogUtils.i("图片上传到前端:" + jsonArray.toString());
                                mAgentWeb.getJsAccessEntrace().quickCallJs("photoOk", jsonArray.toString());
                            }
                        }

                        // uploadFile calls both success overloads, so this listener reacts only
                        // through the positional one.
                        @Override
                        public void success(String url) {

                        }

                        @Override
                        public void error(int position) {
                            // A failed upload keeps its "" placeholder but still counts toward
                            // completion.
                            uploadcount[0]++;
                            if (uploadcount[0] == photolist.size()) {
                                StringBuilder stringBuilder = new StringBuilder();
                                JSONArray jsonArray = new JSONArray();
                                for (String url1 : photourllist) {
                                    stringBuilder.append(url1).append(";");
                                    jsonArray.add(url1);
                                }
                                LogUtils.i("图片上传到前端:" + jsonArray.toString());
                                mAgentWeb.getJsAccessEntrace().quickCallJs("photoOk", jsonArray.toString());
                            }
                        }
                    });
                }
            }
            // 文件选择
            if (requestCode == 1000) {
                //选择返回文件:
                List<String> mMultipleDataList;
                // The file picker library returns the chosen paths as a string list under its
                // RESULT_INFO key.
                mMultipleDataList = data.getStringArrayListExtra(Constant.RESULT_INFO);
                LogUtils.i("选择文件个数:" + mMultipleDataList.size());
                if (mMultipleDataList.size() == 0) {
                    mAgentWeb.getJsAccessEntrace().quickCallJs("photoOk", "nothing");
                    return;
                }
                //多文件上传
                final List<String> photourllist = new ArrayList<>();
                int[] uploadcount = {0};
                List<String> mMultipleDataList1 = new ArrayList<>();
                int[] j = {0};
                for (int i = 0; i < mMultipleDataList.size(); i++) {
                    final int finalI = i;
                    final String phototpath = mMultipleDataList.get(finalI);
                    photourllist.add("");
                    mMultipleDataList1.add("");
                    uploadFile(i, phototpath, new UploadFileUtil.UpploadCallBackListerner() {
                        @Override
                        public void success(String url) {

                        }

                        @Override
                        public void success(String url, int position) {
                            //上传成功
                            uploadcount[0]++;
                            photourllist.set(position, url);
                            // Completion is measured against all picked files, since this branch
                            // filters none out.
                            if (uploadcount[0] == mMultipleDataList.size()) {
                                StringBuilder stringBuilder = new StringBuilder();
                                JSONArray jsonArray = new JSONArray();
                                for (String url1 : photourllist) {
                                    jsonArray.add(url1);
                                    stringBuilder.append(url1).append(";");

                                }
                                LogUtils.i("商城文件上传到前端:" + jsonArray.toString());
                                mAgentWeb.getJsAccessEntrace().quickCallJs("fileOk", jsonArray.toString());
                            }
                        }

                        @Override
                        public void error(int position) {
                            //上传失败
                            uploadcount[0]++;
                            if (uploadcount[0] == mMultipleDataList.size()) {
                                StringBuilder stringBuilder = new StringBuilder();
                                JSONArray jsonArray = new JSONArray();
                                for (String url1 : photourllist) {
                                    stringBuilder.append(url1).append(";");
                                    jsonArray.add(url1);
                                }
                                LogUtils.i("商城文件上传到前端:" + jsonArray.toString());
                                mAgentWeb.getJsAccessEntrace().quickCallJs("fileOk", jsonArray.toString());
                            }
                        }
                    });
                }
            }

        } else {
            // Which picker was open is not checked, so any cancelled or failed result notifies
            // both page callbacks with "nothing".
            LogUtils.i("未选择图片");
            mAgentWeb.getJsAccessEntrace().quickCallJs("photoOk", "nothing");
            mAgentWeb.getJsAccessEntrace().quickCallJs("fileOk", "nothing");
        }
    }

    /**
     * Does the same multipart upload as uploadFile, but to a different endpoint and with different
     * handling. Success only requires the body to parse as UpLoadFileRequestEntivity, and the
     * whole raw body, not one field of it, is passed on as the URL. A missing file returns without
     * calling the listener.
     */
    public void uploadOfficeFile(final int position, String path, final UploadFileUtil.UpploadCallBackListerner callBackListerner) {
        final File file = new File(path);
        if (file.exists()) {
            // retryCount(2) lets OkGo send a failed request again up to two times before onError
            // runs.
            OkGo.<String>post("https://api.upload.example/api/file/upload")//
                    .params("file", file)//
                    .isMultipart(true)
                    .retryCount(2)
                    .execute(new StringCallback() {
                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);

                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            LogUtils.i("办公文件上传:", response.body());
                            //解析
                            UpLoadFileRequestEntivity upLoadFileRequestEntivity = JSON.parseObject(response.body(), UpLoadFileRequestEntivity.class);
                            // If parsing yields null, neither success nor error is called.
                            if (upLoadFileRequestEntivity != null) {
                                String photourl = response.body();
                                if (callBackListerner != null) {
                                    // Both success overloads are called in turn, so a listener can
                                    // implement whichever one it uses and leave the other empty.
                                    callBackListerner.success("" + photourl);
                                    callBackListerner.success("" + photourl, position);
                                }
                            }
                        }

                        @Override
                        public void uploadProgress(Progress progress) {
                            super.uploadProgress(progress);
                            LogUtils.i("上传进度 ", progress.toString());
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            //上传失败
                            if (callBackListerner != null) {
                                callBackListerner.error(position);
                            }
                            LogUtils.e("办公文件上传失败:" + response);
                            // Shows the code of the failed response in a short toast after the
                            // listener has been told.
                            Toast.makeText(LarkConfig.getApplicationContext(), "上传失败，请求异常:" + response.code(), Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * Uploads one existing file as multipart field "file" and reports the outcome to the listener,
     * together with the caller's position. If the path does not exist, no request is sent and no
     * callback fires at all.
     */
    public void uploadFile(final int position, String path, final UploadFileUtil.UpploadCallBackListerner callBackListerner) {
        File file = new File(path);
        if (file.exists()) {
            LogUtils.i("文件上传:" + path);
            OkGo.<String>post("https://shop.upload.example/api/common/upload")//
                    .params("file", file)//
                    .isMultipart(true)
                    .retryCount(2)
                    .execute(new StringCallback() {
                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);

                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            LogUtils.i("文件上传", response.body());
                            // Parses the body into UploadBean. Code 1 counts as success; any other
                            // code is a server-side rejection whose msg is shown in a toast.
                            UploadBean uploadBean = JSONObject.parseObject(response.body(), UploadBean.class);
                            if (uploadBean.getCode() == 1) {
                                uploadBean.getData();
                                // The URL is read straight from the body's "data" field as a
                                // string, not taken from the parsed bean.
                                String photourl = JsonUtils.getString(response.body(), "data");
                                if (callBackListerner != null) {
                                    // Both overloads fire on every success. The camera listener
                                    // acts on the first, and the album and file listeners act on
                                    // the second.
                                    callBackListerner.success("" + photourl);
                                    callBackListerner.success("" + photourl, position);
                                }
                            } else {
                                LogUtils.i("文件上传code", uploadBean.getCode());
                                ToastUtils.showLong("" + uploadBean.getMsg());
                                if (callBackListerner != null) {
                                    // A rejected upload still reports error with its position, so
                                    // batch callers count it toward completion.
                                    callBackListerner.error(position);
                                }
                            }
                        }

                        @Override
                        public void uploadProgress(Progress progress) {
                            super.uploadProgress(progress);
                            LogUtils.i("上传进度 ", progress.toString());
                        }

                        @Override
                        public void onError(Response<String> response) {
                            // Runs for network failures, including those left after the retries.
                            // It reports error with the position first, then logs and toasts the
                            // response code.
                            super.onError(response);
                            //上传失败
                            if (callBackListerner != null) {
                                callBackListerner.error(position);
                            }
                            LogUtils.e("文件上传失败:" + response);
                            Toast.makeText(LarkConfig.getApplicationContext(), "上传失败，请求异常:" + response.code(), Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

}
