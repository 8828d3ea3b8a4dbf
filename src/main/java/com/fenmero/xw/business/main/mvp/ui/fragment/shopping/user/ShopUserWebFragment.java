/*
 * Shows the shop's personal centre (its wallet route) in a web view and exposes a native bridge
 * named phone to the page's script. After the base class binds the view, and only if mAgentWeb
 * exists, an AndroidWebInterface wrapping the anonymous BaseWebViewCallback is registered so page
 * calls reach the overrides below. They pop this fragment, open calculator, settings, login,
 * project, profile and chat screens, reload the page, save a project, and recolor the status bar.
 * Unlike the order page, going to the main screen posts only the shop event, and status bar colors
 * sent by the page are applied.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.shopping.user;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.fenmero.xw.business.main.mvp.bean.GroupInfoBackBean;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.ChatStartCacheEntity;
import com.fenmero.xw.business.main.mvp.ui.fragment.login.LoginFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.user.calculate.CalculateBaseFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.user.setting.PermissionSettingFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.user.usercenter.MyDetailFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.msgChat.chat.MsgChatFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.NewProjectFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.SaveProjectData;
import com.fenmero.xw.core.app.model.busentity.EventBusForShop;
import com.fenmero.xw.core.app.model.user.SpUserTable;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.net.callback.IError;
import com.fenmero.xw.core.net.callback.ISuccess;
import com.fenmero.xw.core.ui.loading.LoaderWindow;
import com.fenmero.xw.core.webviews.AndroidWebInterface;
import com.fenmero.xw.core.webviews.BaseWebViewCallback;
import com.fenmero.xw.core.webviews.BaseWebViewFragment;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class ShopUserWebFragment extends BaseWebViewFragment {


    @Override
    public String setTitleName() {
        // Title text handed to BaseWebViewFragment through this override.
        return  "个人中心";
    }

    @Override
    public String setUrl() {
         // Fixed address of the wallet route in the shop's H5 app; the part after # is a URL
         // fragment and is not sent to the server.
         return "https://store-h5.example/#/pages/client/user/wallet";
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // The base binding runs before mAgentWeb is read; when it is still null afterwards the
        // page never gets a phone object to call.
        super.onBindView(savedInstanceState, rootView);

        if (mAgentWeb != null) {

            // Registers the bridge under the JavaScript name phone; page script reaches every
            // override below through that name.
            mAgentWeb.getJsInterfaceHolder().addJavaObject("phone", new AndroidWebInterface(getProxyActivity(), mAgentWeb, new BaseWebViewCallback(ShopUserWebFragment.this) {


                @Override
                public String currentcontroller() {
                    // Tells the callback this is the user page; the order page answers order.
                    return "user";
                }

                // Camera, photo and file requests from this page are accepted but do nothing.
                @Override
                public void camera() {
                }

                @Override
                public void pickPhoto(int count) {
                }

                @Override
                public void pickFile(int count) {
                }

                @Override
                public void goback() {
                    // Closes this fragment and returns to the one beneath it on the fragment
                    // stack.
                    getSupportDelegate().pop();
                }

                @Override
                public void reload() {
                    // mAgentWeb is read again at call time rather than captured, so it is
                    // null-checked again before reloading.
                    if (mAgentWeb!=null){
                        mAgentWeb.getWebCreator().getWebView().reload();
                    }
                }
                // Only the shop event with gomain set is posted, before this fragment is popped;
                // no login event is sent from here.
                @Override
                public void gomain() {
                    //去大厅
                    EventBus.getDefault().post(new EventBusForShop().setGomain(true));
                    getSupportDelegate().pop();

                }

                // caclType from the page is passed unchanged to CalculateBaseFragment.create.
                @Override
                public void gotoCalc(int caclType) {
                    //去计算器
                    getProxyActivity().getSupportDelegate().start(CalculateBaseFragment.create(caclType));
                }

                @Override
                public void msgSet() {
                    //消息提醒
                    getProxyActivity().start(PermissionSettingFragment.create());
                }


                @Override
                public void jsRegisterCallBack() {
                    // Bridge calls arrive off the main thread; this posts to it, clears the stored
                    // user record, and only then pushes the login screen.
                    getProxyActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SpUserTable.getInstance().clearUserTable();

                            getProxyActivity().start(LoginFragment.create());
                        }
                    });


                }

                @Override
                public void openProject(String projectBean) {

                    // The project arrives from the page as a string and is forwarded unchanged.
                    getProxyActivity().getSupportDelegate().start(NewProjectFragment.create(projectBean));

                }

                @Override
                public void startProject(String orderCode, String projectbid) {
                    // projectbid must parse as a decimal int, e.g. "7" becomes 7; null or text
                    // such as "abc" throws NumberFormatException out of this callback.
                    getSupportDelegate().start(NewProjectFragment.create(orderCode,Integer.parseInt(projectbid)));
                }

                @Override
                public void startMyDetail() {
                    getSupportDelegate().start(MyDetailFragment.create());
                }

                @Override
                public void setStatusBarColor(final String color) {
                    // rootView.post runs the change on the main thread, which the window call
                    // needs, since the bridge call arrives on a background thread.
                    rootView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB",
                            // e.g. "#FF0000" gives opaque red; an unrecognized string throws
                            // IllegalArgumentException inside the posted runnable.
                            getActivity().getWindow().setStatusBarColor(Color.parseColor(color));
                        }
                    });

                }

                @Override
                public void createProjectCallBck(String orderNo) {
                    // A null or empty order number stops here with an error toast, before any
                    // loader is shown.
                    if (TextUtils.isEmpty(orderNo)){
                        ToastUtils.showShort("数据出错了");
                        return;
                    }
                    // SaveProjectData calls exactly one of the two listener methods here, and both
                    // close this loader and toast the returned message.
                    LoaderWindow.create(getContext()).showLoading("保存中···");
                    SaveProjectData.create().save(orderNo, new SaveProjectData.CallBackListener() {
                        @Override
                        public void success(String msg) {
                            LoaderWindow.hideLoading();
                            ToastUtils.showShort(msg);
                        }

                        @Override
                        public void error(String msg) {
                            LoaderWindow.hideLoading();
                            ToastUtils.showShort(msg);
                        }
                    });
                }

                @Override
                public void openChat(String msg) {
                    // Showing the loader is posted to the main thread because this bridge call
                    // arrives on a background thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoaderWindow.create(getActivity()).showLoading("加载中");
                        }
                    });
                    // Request body asks for page 1 with up to 10 groups; only the first project
                    // and its first group are read from the reply.
                    JSONObject params = new JSONObject();
                    try {
                        params.put("pageindex", 1);
                        params.put("pagesize", 10);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    RestClient.builder()
                            .url("chat/v2/group")
                            .raw(params.toString())
                            .success(new ISuccess() {
                                @Override
                                public void onSuccess(String response) {
                                    try {
                                        // Hiding the loader is queued before parsing, so the
                                        // loader still closes if parsing throws.
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                LoaderWindow.hideLoading();
                                            }
                                        });
                                        // Reads data[0] and its groups[0]; an empty list or
                                        // missing field throws, the catch prints it and no chat
                                        // screen opens.
                                        GroupInfoBackBean groupInfoBean = JSON.parseObject(response, GroupInfoBackBean.class);
                                        String groupId = groupInfoBean.getData().get(0).getGroups().get(0).getGroupid();
                                        String groupName = groupInfoBean.getData().get(0).getGroups().get(0).getGroupname();
                                        int currentChatStage = groupInfoBean.getData().get(0).getGroups().get(0).getCurrentchatstageid();
                                        boolean inaLawMember = groupInfoBean.getData().get(0).getInlawyermember();
                                        int currentstage = groupInfoBean.getData().get(0).getStageid();
                                        boolean isComplete = groupInfoBean.getData().get(0).getGroups().get(0).getIscomplete();
                                        int chatType = groupInfoBean.getData().get(0).getGroups().get(0).getChattype();
                                        String objectId = groupInfoBean.getData().get(0).getGroups().get(0).getObjectid();
                                        String projectName = groupInfoBean.getData().get(0).getProjectname();
                                        String stageName = groupInfoBean.getData().get(0).getStagename();
                                        boolean isActive = groupInfoBean.getData().get(0).getGroups().get(0).getIsavtive();
                                        int projectType = groupInfoBean.getData().get(0).getGroups().get(0).getProjecttype();
                                        String beginTime = groupInfoBean.getData().get(0).getGroups().get(0).getBegintime();
                                        // Opens the chat with these thirteen positional values;
                                        // the three booleans and four ints would still compile if
                                        // reordered by mistake.
                                        getProxyActivity().start(MsgChatFragment.create(new ChatStartCacheEntity(projectName, projectType, stageName, inaLawMember, isComplete, chatType, objectId, currentChatStage, groupId, groupName, currentstage, beginTime, isActive)));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            })
                            .error(new IError() {
                                @Override
                                public void onError(int code, String msg) {
                                    try {
                                        // On a failed request only the loader is closed, with no
                                        // message shown.
                                        LoaderWindow.hideLoading();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            })
                            .build()
                            .post();
                }
            }
            ));


        }

    }

}
