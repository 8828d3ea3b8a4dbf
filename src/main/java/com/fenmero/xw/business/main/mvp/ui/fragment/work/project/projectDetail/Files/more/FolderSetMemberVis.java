/*
 * Sends a folder's visibility flag to the server and reports the outcome through a listener.
 * setMemberVis builds a JSON body with the folder id and the flag, posts it raw to
 * project/foldervisible through RestClient, and parses the reply as a BaseRequest. Only a success
 * value of 1 calls success. Any other reply shows a failure toast without calling error, while a
 * network error calls error.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.Files.more;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fenmero.xw.business.main.mvp.model.entity.BaseRequest;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.net.callback.IError;
import com.fenmero.xw.core.net.callback.ISuccess;

public class FolderSetMemberVis {

    public static FolderSetMemberVis create(){
        return new FolderSetMemberVis();
    }

    /**
     * backListener may be null; every call on it is guarded, so passing null just sends the
     * request.
     */
    public void setMemberVis(String folderId,boolean isMember,CallBackListener backListener){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("folderid",folderId);
        jsonObject.put("islawyervisible",isMember);
        String body = JSON.toJSONString(jsonObject);
        LogUtils.d(body);

        RestClient.builder()
              .raw(body)
              .url("project/foldervisible")
              .success(new ISuccess() {
                  @Override
                  public void onSuccess(String response) {
                    LogUtils.d(response);
                    try {
                          // A reply that fails to parse is caught below and only printed, so
                          // neither listener method runs for it.
                          BaseRequest baseRequest = JSON.parseObject(response,BaseRequest.class);
                          if(baseRequest!=null && baseRequest.getSuccess() == 1){
                              if(backListener!=null){
                                  backListener.success();
                              }
                          }else{
                              ToastUtils.showShort("设置失败");
                          }
                      }catch (Exception e){
                          e.printStackTrace();
                      }
                  }
              })
              .error(new IError() {
                  @Override
                  public void onError(int code, String msg) {
                       if(backListener!=null){
                           backListener.error();
                       }
                  }
              })
              .build()
              .post();
    }

    public interface CallBackListener{
        void success();

        void error();
    }
}
