/*
 * Shows a web page inside a fragment through AgentWeb, loading the URL passed in the fragment
 * arguments and showing a title bar only when a title is supplied. With no title, the toolbar is
 * hidden and ImmersionBar sets a dark-font status bar, while the spacer view above the page stays
 * white or is recoloured later by the page. Page JavaScript reaches native code through an object
 * registered as "phone", whose callback logs the user out, saves project data, reloads, goes back,
 * picks files or photos, opens other screens, recolours the spacer, or fetches chat group data and
 * opens a chat. The web view follows the fragment lifecycle: it is resumed in onResume and has its
 * cache cleared before being destroyed in onDestroy, and the system back key walks the page
 * history before leaving.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.bean.GroupInfoBackBean;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.ChatStartCacheEntity;
import com.fenmero.xw.business.main.mvp.ui.fragment.login.LoginFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.user.calculate.CalculateBaseFragment;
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
import com.fenmero.xw.core.utils.CompatUtils;
import com.fenmero.xw.core.utils.file.TakeFileUtil;
import com.fenmero.xw.core.webviews.AndroidWebInterface;
import com.fenmero.xw.core.webviews.BaseWebViewCallback;
import com.fenmero.xw.core.webviews.CustomIndicatorLayout;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class CustomWebViewFragment2 extends BaseWebViewFragment {
    /**
     * Both keys are read back in onBindView, so any change here must match the getString calls
     * there.
     */
    public static final String URLDATA = "url";//地址参数
    public static final String TITLENAME = "titlename";//标题名称参数


    /**
     * Packs the URL and title into the arguments; a non-empty title keeps the toolbar visible and
     * skips the immersive status bar setup.
     */
    public static CustomWebViewFragment2 create(String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString(URLDATA, url);
        bundle.putString(TITLENAME, title);
        CustomWebViewFragment2 fragment = new CustomWebViewFragment2();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Stores an empty title, which sends onBindView into the branch that hides the toolbar and
     * sets up the immersive status bar.
     */
    public static CustomWebViewFragment2 create(String url) {
        Bundle bundle = new Bundle();
        bundle.putString(URLDATA, url);
        bundle.putString(TITLENAME, "");
        CustomWebViewFragment2 fragment = new CustomWebViewFragment2();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Object setLayout() {
        // The layout must contain view1, id_toolbar, id_tv_title, id_ln_back and id_wb_ln, because
        // onBindView looks all of them up by id.
        return R.layout.activity_webview;
    }

    /**
     * Spacer above the page; onBindView hides or shows it, and setStatusBarColor changes its
     * background at the page's request.
     */
    private View view;

    private Toolbar toolbar;
    TextView tv_title;
    /**
     * Container into which AgentWeb inserts its web view at full size.
     */
    public LinearLayout wb_ln;
    /**
     * Taken from the arguments once in onBindView and loaded right away; it is not reread later.
     */
    String url;
    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        view = rootView.findViewById(R.id.view1);
        toolbar = rootView.findViewById(R.id.id_toolbar);
        tv_title = rootView.findViewById(R.id.id_tv_title);
        wb_ln = rootView.findViewById(R.id.id_wb_ln);

        // The header back button always pops this fragment, even when the page has history, unlike
        // the system back key handled in onBackPressedSupport.
        rootView.findViewById(R.id.id_ln_back).setOnClickListener((v) -> {
            this.getSupportDelegate().pop();
        });
        // getArguments is expected to be non-null, as the create factories set it; a missing title
        // falls back to an empty string.
        String titleName = this.getArguments().getString(TITLENAME, "");
        url = this.getArguments().getString(URLDATA);


        if (TextUtils.isEmpty(titleName)){
            if (TextUtils.isEmpty(url) || !url.contains("pages/client/user/invite")){
                view.setBackgroundColor(getResources().getColor(R.color.white));
            }else {
                view.setBackgroundColor(getResources().getColor(R.color.white));
            }
            // When a custom status bar height is in use the spacer is removed from layout;
            // otherwise it stays visible above the page.
            if (CompatUtils.useCustomStatusBarHeight()){
                view.setVisibility(View.GONE);
            }else {
                view.setVisibility(View.VISIBLE);
            }
            // Dark status bar icons, with the keyboard set to pan the window and to start hidden
            // instead of resizing the layout.
            ImmersionBar.with(this)
                    .statusBarDarkFont(true, 0.2f)
                    .keyboardEnable(false)
                    .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                    .init();
            toolbar.setVisibility(View.GONE);
        }
        // The title is set even when the toolbar has just been hidden, so it has no visible effect
        // in that case.
        tv_title.setText(titleName);

        CustomIndicatorLayout customIndicatorLayout = new CustomIndicatorLayout(getActivity());
        // The -1, -1 layout params are MATCH_PARENT for width and height, so the web view fills
        // wb_ln; go(url) starts loading at once, so the settings below are applied after the load
        // has begun.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent((LinearLayout) wb_ln, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb 的父控件 ，如果父控件为 RelativeLayout ， 那么第二参数需要传入 RelativeLayout.LayoutParams
                .setCustomIndicator(customIndicatorLayout)
                .interceptUnkownUrl()
                .closeWebViewClientHelper()
                .setWebViewClient(webViewClient)
                .setWebChromeClient(mWebChromeClient)
                .createAgentWeb()
                .ready()
                .go(url);
        mAgentWeb.getAgentWebSettings().getWebSettings().setUseWideViewPort(true);
        mAgentWeb.getAgentWebSettings().getWebSettings().setLoadWithOverviewMode(true);
        mAgentWeb.getAgentWebSettings().getWebSettings().setJavaScriptEnabled(true);
        mAgentWeb.getAgentWebSettings().getWebSettings().setBuiltInZoomControls(true);
        // Pages loaded from file URLs may not read other file URLs or content from any other
        // origin.
        mAgentWeb.getAgentWebSettings().getWebSettings().setAllowFileAccessFromFileURLs(false);
        mAgentWeb.getAgentWebSettings().getWebSettings().setAllowUniversalAccessFromFileURLs(false);
        // Remote debugging of web contents is turned on only when the app carries FLAG_DEBUGGABLE,
        // so release builds keep it off.
        android.webkit.WebView.setWebContentsDebuggingEnabled(
                (rootView.getContext().getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        mAgentWeb.getAgentWebSettings().getWebSettings().setDomStorageEnabled(true);
        mAgentWeb.getAgentWebSettings().getWebSettings().setDisplayZoomControls(false);
        // Exposes an AndroidWebInterface to page JavaScript under the name "phone"; the anonymous
        // BaseWebViewCallback below supplies the native actions it is handed.
        mAgentWeb.getJsInterfaceHolder()
                .addJavaObject("phone",
                        new AndroidWebInterface(getProxyActivity(), mAgentWeb, new BaseWebViewCallback(this) {
                            @Override
                            public void msgSet() {
                            }

                            @Override
                            public void jsRegisterCallBack() {
                                // JavaScript interface calls arrive on a WebView background
                                // thread, so the user table is cleared and the login screen opened
                                // on the UI thread.
                                getProxyActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        SpUserTable.getInstance().clearUserTable();
                                        getProxyActivity().start(LoginFragment.create());
                                    }
                                });

                            }

                            @Override
                            public void createProjectCallBck(String projectJson) {
                                // A null or empty payload shows an error toast and returns before
                                // any save or loading window.
                                if (TextUtils.isEmpty(projectJson)) {
                                    ToastUtils.showShort("数据出错了");
                                    return;
                                }
                                // The loading window is hidden in both the success and error
                                // branches, and SaveProjectData's message is shown as a toast.
                                LoaderWindow.create(getContext()).showLoading("保存中···");
                                SaveProjectData.create().save(projectJson, new SaveProjectData.CallBackListener() {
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
                            public void reload() {
                                // Does nothing before AgentWeb exists; the reload itself is posted
                                // to the UI thread because WebView methods must run there.
                                if (mAgentWeb != null) {
                                    getProxyActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mAgentWeb.getWebCreator().getWebView().reload();
                                        }
                                    });

                                }
                            }

                            @Override
                            public void openProject(String id) {
                            }

                            @Override
                            public void gomain() {
                                // Tells EventBus subscribers to switch to the main view, then
                                // removes this fragment.
                                EventBus.getDefault().post(new EventBusForShop().setGomain(true));
                                getSupportDelegate().pop();
                            }

                            @Override
                            public void goback() {
                                getProxyActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Goes back in the page history when there is one;
                                        // otherwise the fragment itself is popped, as the system
                                        // back key does.
                                        if (mAgentWeb.getWebCreator().getWebView().canGoBack()) {
                                            mAgentWeb.getWebCreator().getWebView().goBack();
                                        } else {
                                            getSupportDelegate().pop();
                                        }
                                    }
                                });
                            }

                            @Override
                            public void pickFile(int count) {
                                // The requested count is passed on unchanged, with this fragment
                                // as the host of the picker.
                                TakeFileUtil.create().takeFile(CustomWebViewFragment2.this, count);
                            }

                            @Override
                            public void pickPhoto(int count) {
                                TakeFileUtil.create().startPic(CustomWebViewFragment2.this, count, false);
                            }

                            @Override
                            public void camera() {
                                TakeFileUtil.create().takePic(CustomWebViewFragment2.this, false);
                            }

                            @Override
                            public void startProject(String title, String projectId) {
                                // projectId must be a decimal integer string: "42" opens project
                                // 42, while "abc" throws NumberFormatException.
                                getSupportDelegate().start(NewProjectFragment.create(title, Integer.parseInt(projectId)));
                            }

                            @Override
                            public void startMyDetail() {
                                getProxyActivity().getSupportDelegate().start(MyDetailFragment.create());
                            }

                            @Override
                            public void setStatusBarColor(final String color) {
                                // Logs the thread name along with the colour, because this arrives
                                // from the JavaScript bridge off the UI thread.
                                LogUtils.i("颜色值：" + color + "当前线程：" + Thread.currentThread().getName());
                                // The colour is applied through view.post so it runs on the UI
                                // thread; Color.parseColor takes forms such as "#FF0000" for red
                                // and throws IllegalArgumentException for strings it cannot parse.
                                view.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        view.setBackgroundColor(Color.parseColor(color));
                                    }
                                });


                            }

                            @Override
                            public void gotoCalc(int position) {
                                getProxyActivity().getSupportDelegate().start(CalculateBaseFragment.create(position));
                            }

                            @Override
                            public String currentcontroller() {
                                // Reports the fixed controller name "main" back to the page.
                                return "main";
                            }

                            @Override
                            public void openChat(String projectid) {
                                // The loading window is shown on the UI thread before the request
                                // and hidden again in both the success and error callbacks.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        LoaderWindow.create(getActivity()).showLoading("加载中");
                                    }
                                });
                                // Request body is {"pageindex":1,"pagesize":10}, the first page of
                                // at most ten groups.
                                JSONObject json = new JSONObject();
                                try {
                                    json.put("pageindex",1);
                                    json.put("pagesize",10);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // Posts the JSON body raw to chat/v2/group; the parsing below
                                // reads the groups list from that response.
                                RestClient.builder().url("chat/v2/group")
                                        .raw(json.toString())
                                        .success(new ISuccess() {
                                    @Override
                                    public void onSuccess(String response) {
                                        try {
                                            // The loader is hidden before parsing, so a parse
                                            // failure below leaves no loading window on screen.
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    LoaderWindow.hideLoading();
                                                }
                                            });
                                            // Only the first data entry and its first group are
                                            // used; an empty list or missing field throws, the
                                            // catch logs it, and no chat is opened.
                                            GroupInfoBackBean groupInfoBackBean = JSON.parseObject(response, GroupInfoBackBean.class);
                                            String groupid = groupInfoBackBean.getData().get(0).getGroups().get(0).getGroupid();
                                            String groupname = groupInfoBackBean.getData().get(0).getGroups().get(0).getGroupname();
                                            int currentchatstageid = groupInfoBackBean.getData().get(0).getGroups().get(0).getCurrentchatstageid();
                                            boolean inlawyermember = groupInfoBackBean.getData().get(0).getInlawyermember();
                                            int stageid = groupInfoBackBean.getData().get(0).getStageid();
                                            boolean iscomplete = groupInfoBackBean.getData().get(0).getGroups().get(0).getIscomplete();
                                            int chattype = groupInfoBackBean.getData().get(0).getGroups().get(0).getChattype();
                                            // This projectid comes from the group's objectid, not
                                            // from the method argument.
                                            String projectid = groupInfoBackBean.getData().get(0).getGroups().get(0).getObjectid();
                                            String projectname = groupInfoBackBean.getData().get(0).getProjectname();
                                            String stagename = groupInfoBackBean.getData().get(0).getStagename();
                                            boolean isavtive = groupInfoBackBean.getData().get(0).getGroups().get(0).getIsavtive();
                                            int projecttype = groupInfoBackBean.getData().get(0).getGroups().get(0).getProjecttype();
                                            String begintime = groupInfoBackBean.getData().get(0).getGroups().get(0).getBegintime();


                                            // ChatStartCacheEntity takes these values by position,
                                            // so the argument order must match its constructor.
                                            getProxyActivity().start(MsgChatFragment.create(new ChatStartCacheEntity(projectname,projecttype, stagename
                                                    , inlawyermember
                                                    , iscomplete, chattype, projectid, currentchatstageid, groupid, groupname, stageid,begintime,isavtive)));
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                }).error(new IError() {
                                    @Override
                                    public void onError(int code, String msg) {
                                        try {
                                            // On request failure the loader is only hidden, with
                                            // no message shown; any exception from hiding it is
                                            // caught and logged.
                                            LoaderWindow.hideLoading();
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                }).build().post();
                            }
                        }));
    }

    /**
     * WebViewClient ，主要涉及一些与 Url 有关的事件处理回调
     */
    WebViewClient webViewClient = new WebViewClient() {
        // Returns the parent's decision unchanged, so URL handling stays AgentWeb's default.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }
    };

    /**
     * WebChromeClient  主要辅助 WebView 处理 Javascript 的对话框、网站图标、网站标题以及网页加载进度等
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Logs the received title and the URL of the page that reported it.
            LogUtils.i("title:" + title);
            LogUtils.i("当前页面路径:" + view.getUrl().toString());
        }
    };

    @Override
    public int setStatusBarView() {
        // Returns 0, so no status bar view id is supplied to the base class.
        return 0;
    }

    @Override
    public int setTitleBar() {
        // The toolbar id is the title bar handed to the base class.
        return R.id.id_toolbar;
    }

    @Override
    public void post(Runnable runnable) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the resume to AgentWeb so the web view resumes with the fragment.
        mAgentWeb.getWebLifeCycle().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cache is cleared while the web view still exists, before AgentWeb's lifecycle
        // destroys it.
        mAgentWeb.clearWebCache();
        mAgentWeb.getWebLifeCycle().onDestroy();
    }

    @Override
    public boolean onBackPressedSupport() {
        // Consumes the back key while the page has history; only at the first page does the
        // default back handling run.
        if (mAgentWeb.getWebCreator().getWebView().canGoBack()) {
            mAgentWeb.getWebCreator().getWebView().goBack();
            return true;
        }
        return super.onBackPressedSupport();
    }
}
