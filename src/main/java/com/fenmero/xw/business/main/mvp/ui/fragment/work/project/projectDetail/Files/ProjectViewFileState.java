/*
 * Reports to the server that a file has been viewed and passes the outcome to a listener supplied
 * by the caller. Each call to viewFie builds a JSON body holding the file id, posts it raw to the
 * given path through RestClient and maps the reply to success or onError; the listener may be
 * null.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.Files;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.fenmero.xw.business.main.mvp.model.entity.BaseRequest;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.net.callback.IError;
import com.fenmero.xw.core.net.callback.ISuccess;

/**
 * 在点击了该条杆件就说明已经被查阅
 */

public class ProjectViewFileState {

    /**
     * Returns a new instance each time; the class keeps no state, so any instance behaves the
     * same.
     */
    public static ProjectViewFileState create() {
        return new ProjectViewFileState();
    }

    /**
     * The body is a single-field object, e.g. file id 7 gives {"fileid":"7"}, and it is logged
     * before sending.
     */
    public void viewFie(final String fileId, String path, final CallBackListener backListener) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("fileid", fileId);
        final String json = JSON.toJSONString(jsonObject);
        LogUtils.d("viewFilepost", json);
        RestClient.builder()
                .raw(json)
                .url(path)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.d("viewFilerequest", response);
                        try {
                            BaseRequest baseRequest = JSON.parseObject(response, BaseRequest.class);
                            // Success needs a parsed BaseRequest whose success field equals 1; a
                            // null parse result or any other value goes to onError.
                            if (baseRequest != null && baseRequest.getSuccess() == 1) {
                                if (backListener != null) {
                                    backListener.success();
                                }
                            } else {
                                if (backListener != null) {
                                    backListener.onError();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .error(new IError() {
                    // Request failures from RestClient also go to onError, with the code and
                    // message left unused.
                    @Override
                    public void onError(int code, String msg) {
                        if (backListener != null) {
                            backListener.onError();
                        }
                    }
                })
                .build()
                .post();
    }


    /**
     * Outcome callbacks; one of them runs for each reply that parses and for each request-level
     * failure.
     */
    public interface CallBackListener {
        void success();

        void onError();
    }
}
