/*
 * Hosts a web page inside an AgentWeb-managed WebView and lets page scripts drive the app through
 * a bridge object registered as phone. The static factories store the URL and an optional title in
 * the arguments. onBindView reads them back, hides the toolbar when the title is empty, builds the
 * web view, applies its settings and registers the bridge callbacks. Those callbacks handle
 * logout, saving projects, reloading, navigation, file and photo picking, status bar tinting and
 * opening a chat. The lifecycle and back-press overrides forward to AgentWeb, so a page's own
 * history is consumed before the fragment is popped.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment;

import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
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

public class CustomWebViewFragment3 extends BaseWebViewFragment {
    /**
     * Argument keys shared by both factories and read back in onBindView.
     */
    public static final String URLDATA = "url";
    public static final String TITLENAME = "titlename";
    private Toolbar toolbar;
    public LinearLayout wb_ln;
    TextView tv_title;

    /**
     * The title shows in the toolbar. An empty title hides the toolbar, the same as the
     * single-argument factory.
     */
    public static CustomWebViewFragment3 create(String url, String titlename) {
        final Bundle args = new Bundle();
        args.putString(URLDATA, url);
        args.putString(TITLENAME, titlename);
        final CustomWebViewFragment3 fragment = new CustomWebViewFragment3();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * 创建：不传 titleName 参数时隐藏标题栏
     */
    public static CustomWebViewFragment3 create(String url) {
        final Bundle args = new Bundle();
        args.putString(URLDATA, url);
        // Storing an empty string rather than leaving the key out still means onBindView sees an
        // empty title and takes the no-toolbar branch.
        args.putString(TITLENAME, "");
        final CustomWebViewFragment3 fragment = new CustomWebViewFragment3();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.activity_webview;
    }

    /**
     * Set from the arguments in onBindView and passed to AgentWeb's go to load the first page.
     */
    String url;

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull final View rootView) {
        // The spacer view is kept in a field because setStatusBarColor later posts work to it and
        // repaints it.
        view = rootView.findViewById(R.id.view1);
        toolbar = (Toolbar) rootView.findViewById(R.id.id_toolbar);
        tv_title = rootView.findViewById(R.id.id_tv_title);
        wb_ln = rootView.findViewById(R.id.id_wb_ln);
        LinearLayout id_ln_back = rootView.findViewById(R.id.id_ln_back);
        id_ln_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSupportDelegate().pop();
            }
        });
        // Bundle.getString with a default returns "" when the key is missing or its value is null,
        // so the check below treats a null title as empty.
        String titlename = getArguments().getString(TITLENAME, "");
        url = getArguments().getString(URLDATA);
        // With no title the toolbar is hidden and the page fills the screen. The white spacer
        // stands in for the status bar area unless CompatUtils reports a custom status bar height,
        // in which case the spacer is removed.
        if (TextUtils.isEmpty(titlename)) {
            view.setBackgroundColor(getResources().getColor(R.color.white));
            if (CompatUtils.useCustomStatusBarHeight()) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
            ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).keyboardEnable(false).keyboardMode(35).init();
            toolbar.setVisibility(View.GONE);
        }
        // Runs in both branches; with an empty title the text is blank and its toolbar is already
        // gone.
        tv_title.setText(titlename);
        CustomIndicatorLayout customIndicatorLayout = new CustomIndicatorLayout(getActivity());
        //客户默认使用 agentweb
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(wb_ln, new LinearLayout.LayoutParams(-1, -1)).setCustomIndicator(customIndicatorLayout)
                .interceptUnkownUrl().closeWebViewClientHelper()
                .setWebViewClient(webViewClient)
                .setWebChromeClient(mWebChromeClient).createAgentWeb()
                .ready()
                .go(url);
        // Wide viewport together with overview mode lays the page out at its declared width and
        // scales it to fit the screen.
        mAgentWeb.getAgentWebSettings().getWebSettings().setUseWideViewPort(true);
        mAgentWeb.getAgentWebSettings().getWebSettings().setLoadWithOverviewMode(true);
        mAgentWeb.getAgentWebSettings().getWebSettings().setJavaScriptEnabled(true);
        // Built-in zoom allows pinch zoom, and setDisplayZoomControls(false) below hides the
        // on-screen zoom buttons.
        mAgentWeb.getAgentWebSettings().getWebSettings().setBuiltInZoomControls(true);
        // Pages loaded from file URLs cannot read other file URLs or any other origin.
        mAgentWeb.getAgentWebSettings().getWebSettings().setAllowFileAccessFromFileURLs(false);
        mAgentWeb.getAgentWebSettings().getWebSettings().setAllowUniversalAccessFromFileURLs(false);
        // Remote inspection through Chrome DevTools is on only when the app is built with
        // FLAG_DEBUGGABLE.
        WebView.setWebContentsDebuggingEnabled((getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        mAgentWeb.getAgentWebSettings().getWebSettings().setDomStorageEnabled(true);
        mAgentWeb.getAgentWebSettings().getWebSettings().setDisplayZoomControls(false);
        // Page scripts reach each callback below as a method of the phone object. WebView runs
        // these calls on its own bridge thread, not the main thread, which is why the UI work
        // below is wrapped in runOnUiThread or view.post.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("phone", new AndroidWebInterface(getProxyActivity(), mAgentWeb, new BaseWebViewCallback(this) {

            @Override
            public void jsRegisterCallBack() {
                // Clears the stored user data, then opens the login screen.
                getProxyActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SpUserTable.getInstance().clearUserTable();
                        getProxyActivity().start(LoginFragment.create());
                    }
                });
            }

            @Override
            public void createProjectCallBck(String msg) {
                // Empty or null data shows an error toast and saves nothing. Otherwise a loading
                // window stays up until SaveProjectData reports success or error, and both paths
                // hide it and toast the returned message.
                if (TextUtils.isEmpty(msg)) {
                    ToastUtils.showShort("数据出错了");
                } else {
                    LoaderWindow.create(getContext()).showLoading("保存中···");
                    SaveProjectData.create().save(msg, new SaveProjectData.CallBackListener() {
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
            }

            @Override
            public void reload() {
                // With no AgentWeb instance the request is ignored.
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
            public void gomain() {
                // Subscribers to EventBusForShop learn that gomain was requested, and this
                // fragment is then popped.
                EventBus.getDefault().post(new EventBusForShop().setGomain(true));
                getSupportDelegate().pop();
            }

            @Override
            public void goback() {
                getProxyActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Steps back through the page's own history first and pops the fragment
                        // only when there is none, matching onBackPressedSupport.
                        if (mAgentWeb.getWebCreator().getWebView().canGoBack()) {
                            mAgentWeb.getWebCreator().getWebView().goBack();
                        } else {
                            getSupportDelegate().pop();
                        }

                    }
                });
            }


            @Override
            public void pickFile(int code) {
                // The code is passed to TakeFileUtil with this fragment, presumably so the picked
                // result can be told apart when it returns.
                TakeFileUtil.create().takeFile(CustomWebViewFragment3.this, code);
            }

            @Override
            public void pickPhoto(int code) {
                TakeFileUtil.create().startPic(CustomWebViewFragment3.this, code, false);
            }

            @Override
            public void camera() {
                TakeFileUtil.create().takePic(CustomWebViewFragment3.this, false);
            }

            @Override
            public void startProject(String projectTypeName, String projectType) {
                // projectType must be a decimal integer string; for example "3" becomes 3. Any
                // other text makes parseInt throw NumberFormatException.
                getSupportDelegate().start(NewProjectFragment.create(projectTypeName, Integer.parseInt(projectType)));
            }

            @Override
            public void startMyDetail() {
                getProxyActivity().getSupportDelegate().start(MyDetailFragment.create());
            }

            @Override
            public void setStatusBarColor(final String colorvalue) {
                // Logs the color and the calling thread's name, then applies the color on the main
                // thread through the spacer view's post.
                LogUtils.i("颜色值：" + colorvalue + "当前线程：" + Thread.currentThread().getName());
                CustomWebViewFragment3.this.view.post(new Runnable() {
                    @Override
                    public void run() {
                        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB. The same
                        // color paints both the window's status bar and the spacer under it.
                        getActivity().getWindow().setStatusBarColor(Color.parseColor(colorvalue));
                        CustomWebViewFragment3.this.view.setBackgroundColor(Color.parseColor(colorvalue));
                    }
                });
            }

            @Override
            public void gotoCalc(int id) {
                getProxyActivity().getSupportDelegate().start(CalculateBaseFragment.create(id));
            }

            @Override
            public void msgSet() {

            }

            @Override
            public void openProject(String msg) {
            }

            @Override
            public void openChat(String msg) {
                // The loading window is shown on the UI thread before the request goes out. It is
                // hidden on success, before parsing, and on error.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoaderWindow.create(getActivity()).showLoading("加载中");
                    }
                });
                // Asks for the first page of groups, ten per page.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("pageindex", 1);
                    jsonObject.put("pagesize", 10);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                RestClient.builder()
                        .url("chat/v2/group")
                        .raw(jsonObject.toString())
                        .success(new ISuccess() {
                            @Override
                            public void onSuccess(String response) {
                                try {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            LoaderWindow.hideLoading();

                                        }
                                    });
                                    // Only the first data entry and its first group are used to
                                    // build the chat start entity. An empty list or a parse
                                    // failure throws inside the try; the exception is printed and
                                    // no chat opens, but the loader has already been told to hide.
                                    GroupInfoBackBean groupInfoBackBean = JSON.parseObject(response, GroupInfoBackBean.class);
                                    String groupid = groupInfoBackBean.getData().get(0).getGroups().get(0).getGroupid();
                                    String groupname = groupInfoBackBean.getData().get(0).getGroups().get(0).getGroupname();
                                    int currentchatstageid = groupInfoBackBean.getData().get(0).getGroups().get(0).getCurrentchatstageid();
                                    boolean inlawyermember = groupInfoBackBean.getData().get(0).getInlawyermember();
                                    int stageid = groupInfoBackBean.getData().get(0).getStageid();
                                    boolean iscomplete = groupInfoBackBean.getData().get(0).getGroups().get(0).getIscomplete();
                                    int chattype = groupInfoBackBean.getData().get(0).getGroups().get(0).getChattype();
                                    String objectid = groupInfoBackBean.getData().get(0).getGroups().get(0).getObjectid();
                                    String projectname = groupInfoBackBean.getData().get(0).getProjectname();
                                    String stagename = groupInfoBackBean.getData().get(0).getStagename();
                                    boolean isavtive = groupInfoBackBean.getData().get(0).getGroups().get(0).getIsavtive();
                                    int projecttype = groupInfoBackBean.getData().get(0).getGroups().get(0).getProjecttype();
                                    String begintime = groupInfoBackBean.getData().get(0).getGroups().get(0).getBegintime();
                                    getProxyActivity().start(MsgChatFragment.create(new ChatStartCacheEntity(projectname, projecttype, stagename, inlawyermember, iscomplete, chattype, objectid, currentchatstageid, groupid, groupname, stageid, begintime, isavtive)));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        })
                        .error(new IError() {
                            @Override
                            public void onError(int code, String msg) {
                                // Hides the loading window shown before the request; any exception
                                // from hiding is printed and ignored.
                                try {
                                    LoaderWindow.hideLoading();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        })
                        .build()
                        .post();

            }

            @Override
            public String currentcontroller() {
                // The fixed value this fragment returns when the page calls currentcontroller.
                return "main";
            }
        }));

    }

    /**
     * Adds nothing to URL handling; each request goes to the parent client's default decision.
     */
    WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {


            return super.shouldOverrideUrlLoading(view, request);
        }


    };
    /**
     * Logs each received page title and the current URL, after the default title handling.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String t) {
            super.onReceivedTitle(view, t);

            LogUtils.i("title:" + t);
            LogUtils.i("当前页面路径:" + view.getUrl().toString());
        }
    };

    @Override
    public void post(Runnable runnable) {
    }

    @Override
    public int setStatusBarView() {
        return 0;
    }

    @Override
    public int setTitleBar() {
        return R.id.id_toolbar;
    }

    private View view;

    @Override
    public void onResume() {
        super.onResume();
        // Forwards resume to AgentWeb so the web view restarts its paused work.
        mAgentWeb.getWebLifeCycle().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cache is cleared first, while the web view still exists, and then AgentWeb's destroy
        // handling runs.
        mAgentWeb.clearWebCache();
        mAgentWeb.getWebLifeCycle().onDestroy();
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning true consumes the back press when the page has history. Otherwise the base
        // class handles it, which normally pops the fragment.
        if (mAgentWeb.getWebCreator().getWebView().canGoBack()) {
            mAgentWeb.getWebCreator().getWebView().goBack();
            return true;
        }
        return super.onBackPressedSupport();
    }
}
