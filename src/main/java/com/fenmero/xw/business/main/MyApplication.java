package com.fenmero.xw.business.main;

import android.app.Application;
import android.arch.lifecycle.ViewModelStore;
import android.arch.lifecycle.ViewModelStoreOwner;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.fenmero.xw.business.main.db.daohelper.GreenDaoHelper;
import com.fenmero.xw.business.main.db.util.CacheManager;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.app.model.api.Api;
import com.fenmero.xw.core.app.model.user.SpUserTable;
import com.fenmero.xw.core.net.BackendHostInterceptor;
import com.fenmero.xw.core.utils.MMKVUtils;
import com.fenmero.xw.imsdk.tencent.business.ImBusiness;
import com.joanzapata.iconify.fonts.FontAwesomeModule;
import com.lzy.okgo.OkGo;
import com.fenmero.lib_tx_trtc.TrtcManager;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.xuexiang.xupdate.XUpdate;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jpush.android.api.JPushInterface;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 应用入口: 全局配置 (LarkConfig: API 地址、拦截器、微信 app id、图标字体)、greenDAO、MMKV、OkGo、XUpdate、腾讯 IM、
 * 极光推送/认证. 系统属性 "lark.backend" (例如 "http://host:port") 给出时, 主 API 地址变为
 * 该地址 + "/app/api/", 所有发往后端主机 (Api 常量里的主机和 .example 之下的主机) 的请求都改发到该地址.
 * 同时是 ViewModelStoreOwner (BaseActivity 在这里取应用级 ViewModel).
 */
public class MyApplication extends Application implements ViewModelStoreOwner {

    private static final String TAG = "MyApplication";

    /** System property naming the replacement backend, e.g. "http://host:port". */
    public static final String BACKEND_PROPERTY = "lark.backend";

    /** The WeChat app id is not part of the decompiled source (redacted); WeChat is not installed here anyway. */
    public static final String WE_CHAT_APP_ID = "";

    private static MyApplication sMyApplication;

    private final ViewModelStore mViewModelStore = new ViewModelStore();

    private boolean mFirstApp = true;

    private ArrayList<Interceptor> mInterceptors;

    /** The screen that reacts to IM kick-off / expired sig (LarkActivity registers itself). */
    private volatile ImBusiness.OffLineNotify mOffLineNotify;

    /** Receives the IM conversation changes (the message-list view model's listener registers here). */
    private volatile V2TIMConversationListener mConversationListener;

    public static MyApplication getMyApplication() {
        return sMyApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sMyApplication = this;

        Api.resetPath(this);

        mInterceptors = new ArrayList<>();
        mInterceptors.add(new AuthorizationInterceptor());
        String apiHost = Api.BASE_URL_API;
        final String backend = System.getProperty(BACKEND_PROPERTY);
        if (!TextUtils.isEmpty(backend)) {
            BackendHostInterceptor backendInterceptor = BackendHostInterceptor.forApiHosts(backend);
            mInterceptors.add(backendInterceptor);
            apiHost = backendInterceptor.getBackendOrigin() + "/app/api/";
            Log.i(TAG, "backend " + backendInterceptor.getBackendOrigin() + " for " + backendInterceptor.getHosts());
        }

        LarkConfig.init(this)
                .withApiHost(apiHost)
                .withInterceptors(mInterceptors)
                .withWeChatAppId(WE_CHAT_APP_ID)
                .withIcon(new FontAwesomeModule())
                .withIcon(new LarkIconModule())
                .configure();

        GreenDaoHelper.getInstance().init(this);
        MMKVUtils.init(this);
        CacheManager.getInstance().init(this);
        com.fenmero.xw.core.utils.file.TakeFileUtil.application = this; // the pickers' photo folder (getExternalFilesDir)

        final OkHttpClient client = newOkHttpClient();
        OkGo.getInstance().init(this).setOkHttpClient(client);
        XUpdate.get().setOkHttpClient(client);

        ImBusiness.start(this, new ImBusiness.OffLineNotify() {
            @Override
            public void exit() {
                ImBusiness.OffLineNotify notify = mOffLineNotify;
                if (notify != null) {
                    notify.exit();
                }
            }

            @Override
            public void userSingPast() {
                ImBusiness.OffLineNotify notify = mOffLineNotify;
                if (notify != null) {
                    notify.userSingPast();
                }
            }
        }, new V2TIMConversationListener() {
            @Override
            public void onNewConversation(List<V2TIMConversation> conversationList) {
                V2TIMConversationListener listener = mConversationListener;
                if (listener != null) {
                    listener.onNewConversation(conversationList);
                }
            }

            @Override
            public void onConversationChanged(List<V2TIMConversation> conversationList) {
                V2TIMConversationListener listener = mConversationListener;
                if (listener != null) {
                    listener.onConversationChanged(conversationList);
                }
            }
        });

        TrtcManager.getInstance().init(this);
        JPushInterface.init(this);
        JVerificationInterface.init(this);
    }

    /** An OkHttp client with the app's interceptors (auth header, backend redirection). */
    public OkHttpClient newOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS);
        for (Interceptor interceptor : mInterceptors) {
            builder.addInterceptor(interceptor);
        }
        return builder.build();
    }

    /**
     * True the first time it is asked in this run of the app (LoginFragment shows the phone-permission
     * explanation only once per start).
     */
    public synchronized boolean isFirstApp() {
        boolean first = mFirstApp;
        mFirstApp = false;
        return first;
    }

    public void setOffLineNotify(ImBusiness.OffLineNotify notify) {
        mOffLineNotify = notify;
    }

    public void setConversationListener(V2TIMConversationListener listener) {
        mConversationListener = listener;
    }

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        return mViewModelStore;
    }

    /**
     * Adds "Authorization: &lt;token&gt;" and "Device: Android" (as UpdateAppUtils and UserDelFragment2 do by hand)
     * when a user is logged in and the request does not carry its own Authorization header.
     */
    static final class AuthorizationInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String token = SpUserTable.getInstance().getTooken();
            if (TextUtils.isEmpty(token) || request.header("Authorization") != null) {
                return chain.proceed(request);
            }
            Request.Builder builder = request.newBuilder().header("Authorization", token);
            if (request.header("Device") == null) {
                builder.header("Device", "Android");
            }
            return chain.proceed(builder.build());
        }
    }
}
