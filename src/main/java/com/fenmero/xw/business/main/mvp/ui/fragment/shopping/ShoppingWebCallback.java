/*
 * Bridges calls from the shopping web page into native actions on the hosting ShoppingWebFragment:
 * moving between fragments, reloading or going back in the web view, picking files and photos,
 * saving a project, setting the status bar color and opening a chat. Methods that touch views hand
 * their work to the UI thread through the proxy activity, the fragment's activity or the toolbar.
 * The base class gets the plain Fragment, while this class keeps the typed ShoppingWebFragment to
 * reach its web view, toolbar and fields such as isMsgSet and statusBarColor. openChat chains a
 * loading window, a POST to chat/v2/group and a chat fragment built from the first group in the
 * reply.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.shopping;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fenmero.xw.business.main.mvp.bean.GroupInfoBackBean;
import com.fenmero.xw.business.main.mvp.bean.GroupInfoBackBean.DataBean;
import com.fenmero.xw.business.main.mvp.bean.GroupInfoBackBean.DataBean.GroupsBean;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.ChatStartCacheEntity;
import com.fenmero.xw.business.main.mvp.ui.fragment.user.calculate.CalculateBaseFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.user.setting.PermissionSettingFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.user.usercenter.MyDetailFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.msgChat.chat.MsgChatFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.NewProjectFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.SaveProjectData;
import com.fenmero.xw.core.app.model.busentity.EventBusForShop;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.net.callback.IError;
import com.fenmero.xw.core.net.callback.ISuccess;
import com.fenmero.xw.core.ui.loading.LoaderWindow;
import com.fenmero.xw.core.utils.file.TakeFileUtil;
import com.fenmero.xw.core.webviews.BaseWebViewCallback;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

class ShoppingWebCallback extends BaseWebViewCallback {
    /**
     * Typed host through which every method here reaches the web view, toolbar, navigation
     * delegate and shared flags.
     */
    final ShoppingWebFragment fragment;

    /**
     * The two arguments are kept apart: shoppingWebFragment is stored here, and fragment goes only
     * to the base class.
     */
    ShoppingWebCallback(ShoppingWebFragment shoppingWebFragment, Fragment fragment) {
        super(fragment);
        this.fragment = shoppingWebFragment;
    }

    @Override
    public void jsRegisterCallBack() {
        // The login-start runnable is given this callback and runs on the UI thread.
        this.fragment.getProxyActivity().runOnUiThread(new ShoppingWebLoginStart(this));
    }

    @Override
    public void createProjectCallBck(String projectJson_Str) {
        // A null or empty string shows an error toast and returns before the loading window is
        // created, so there is nothing to hide.
        if (TextUtils.isEmpty(projectJson_Str)) {
            ToastUtils.showShort("数据出错了");
            return;
        }
        // The loader stays up until SaveProjectData reports back, and both outcomes hide it and
        // toast the text they receive.
        LoaderWindow.create(this.fragment.getContext()).showLoading("保存中···");
        SaveProjectData.create().save(projectJson_Str, new SaveProjectData.CallBackListener() {
            @Override
            public void success(String data) {
                LoaderWindow.hideLoading();
                ToastUtils.showShort(data);
            }

            @Override
            public void error(String data) {
                LoaderWindow.hideLoading();
                ToastUtils.showShort(data);
            }
        });
    }

    @Override
    public void reload() {
        // With no mAgentWeb the reload is skipped and nothing is reported.
        if (this.fragment.mAgentWeb != null) {
            this.fragment.getProxyActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WebView web = ShoppingWebCallback.this.fragment.mAgentWeb.getWebCreator().getWebView();
                    web.reload();
                }
            });
        }
    }

    @Override
    public void gomain() {
        EventBus.getDefault().post(new EventBusForShop().setGomain(true));
        // The gomain event is posted first, then this fragment is popped from the stack.
        this.fragment.getSupportDelegate().pop();
    }

    @Override
    public void goback() {
        LogUtils.i("返回商城:");
        LogUtils.i("返回:");
        this.fragment.getProxyActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Web history is used first, and the fragment is popped only once the web view
                // cannot go back any further.
                if (ShoppingWebCallback.this.fragment.mAgentWeb.getWebCreator().getWebView().canGoBack()) {
                    LogUtils.i("返回2:");
                    ShoppingWebCallback.this.fragment.mAgentWeb.getWebCreator().getWebView().goBack();
                } else {
                    ShoppingWebCallback.this.fragment.getSupportDelegate().pop();
                }
            }
        });
    }

    @Override
    public void pickFile(int limit) {
        // The limit is passed straight to TakeFileUtil with this fragment as the host.
        TakeFileUtil.create().takeFile(this.fragment, limit);
    }

    @Override
    public void pickPhoto(int limit) {
        TakeFileUtil.create().startPic(this.fragment, limit, false);
    }

    @Override
    public void camera() {
        TakeFileUtil.create().takePic(this.fragment, false);
    }

    @Override
    public void startProject(String type, String transform) {
        // transform must be a decimal integer string: "2" becomes 2, while a non-numeric value
        // throws NumberFormatException out of this method and no fragment starts.
        this.fragment.getSupportDelegate().start(NewProjectFragment.create(type, Integer.parseInt(transform)));
    }

    @Override
    public void gotoCalc(int type) {
        // Started through the proxy activity's delegate rather than the fragment's own delegate,
        // unlike startProject.
        this.fragment.getProxyActivity().getSupportDelegate().start(CalculateBaseFragment.create(type));
    }

    @Override
    public void openChat(String roleid) {
        // The loader is shown on the UI thread before the request is built.
        this.fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoaderWindow.create(ShoppingWebCallback.this.fragment.getActivity()).showLoading("加载中");
            }
        });
        // The request asks for the first page of ten groups, and a JSONException is only printed,
        // so the request is still sent.
        JSONObject object = new JSONObject();
        try {
            object.put("pageindex", 1);
            object.put("pagesize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestClient.builder().url("chat/v2/group").raw(object.toString()).success(new ISuccess() {
            @Override
            public void onSuccess(String response) {
                try {
                    // The loader is hidden before parsing, so it closes even when the parsing
                    // below fails.
                    ShoppingWebCallback.this.fragment.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoaderWindow.hideLoading();
                        }
                    });
                    GroupInfoBackBean bean = JSON.parseObject(response, GroupInfoBackBean.class);
                    // Every value comes from the first DataBean and its first GroupsBean, so an
                    // empty data or groups list throws, the exception is printed below and no chat
                    // opens.
                    String groupid = ((GroupsBean) ((DataBean) bean.getData().get(0)).getGroups().get(0)).getGroupid();
                    String groupname = ((GroupsBean) ((DataBean) bean.getData().get(0)).getGroups().get(0)).getGroupname();
                    int currentchatstageid = ((GroupsBean) ((DataBean) bean.getData().get(0)).getGroups().get(0)).getCurrentchatstageid();
                    boolean inlawyermember = ((DataBean) bean.getData().get(0)).getInlawyermember();
                    int projectstageid = ((DataBean) bean.getData().get(0)).getStageid();
                    boolean iscomplete = ((GroupsBean) ((DataBean) bean.getData().get(0)).getGroups().get(0)).getIscomplete();
                    int chattype = ((GroupsBean) ((DataBean) bean.getData().get(0)).getGroups().get(0)).getChattype();
                    String objectid = ((GroupsBean) ((DataBean) bean.getData().get(0)).getGroups().get(0)).getObjectid();
                    String projectname = ((DataBean) bean.getData().get(0)).getProjectname();
                    String stagename = ((DataBean) bean.getData().get(0)).getStagename();
                    boolean isavtive = ((GroupsBean) ((DataBean) bean.getData().get(0)).getGroups().get(0)).getIsavtive();
                    int projecttype = ((GroupsBean) ((DataBean) bean.getData().get(0)).getGroups().get(0)).getProjecttype();
                    String begintime = ((GroupsBean) ((DataBean) bean.getData().get(0)).getGroups().get(0)).getBegintime();
                    // Values are passed in the order the ChatStartCacheEntity constructor expects,
                    // mixing project-level and group-level fields.
                    ShoppingWebCallback.this.fragment.getProxyActivity().start(MsgChatFragment.create(new ChatStartCacheEntity(projectname, projecttype, stagename, inlawyermember, iscomplete, chattype, objectid, currentchatstageid, groupid, groupname, projectstageid, begintime, isavtive)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
                try {
                    // On error the loader is hidden, and the code and message are not shown to the
                    // user.
                    LoaderWindow.hideLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).build().post();
    }

    @Override
    public String currentcontroller() {
        // Always answers "main" to the web page.
        return "main";
    }

    @Override
    public void msgSet() {
        // The flag is set on the host before the permission settings page is started.
        this.fragment.isMsgSet = true;
        this.fragment.getProxyActivity().start(PermissionSettingFragment.create());
    }

    @Override
    public void startMyDetail() {
        this.fragment.getProxyActivity().getSupportDelegate().start(MyDetailFragment.create());
    }

    @Override
    public void openProject(String projectdetailid) {
        // This overload takes a project detail id, while startProject passes a type and an
        // integer.
        this.fragment.getProxyActivity().getSupportDelegate().start(NewProjectFragment.create(projectdetailid));
    }

    @Override
    public void setStatusBarColor(String color_str) {
        // Posting to the toolbar runs the change on the UI thread. An empty color keeps the
        // previous statusBarColor, and exceptions from applying it are only printed.
        this.fragment.toolbar.post(() -> {
            try {
                if (!TextUtils.isEmpty(color_str)) {
                    this.fragment.statusBarColor = color_str;
                    this.fragment.setShoppingStatusBarColor();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
