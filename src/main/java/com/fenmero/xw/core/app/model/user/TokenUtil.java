/*
 * Refreshes the login token in the background, then runs callbacks that other code queued while
 * waiting for it. Callers add Runnables with addCallback. reFreshToken then posts to the token
 * endpoint on a CPU thread pool, stores any new token through SpUserTable, and runs and empties
 * the queue.
 */
package com.fenmero.xw.core.app.model.user;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ThreadUtils;
import com.fenmero.xw.core.net.RestClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class TokenUtil {

    /**
     * 静态内部类单例
     */
    private static class Holder {
        private static TokenUtil util = new TokenUtil();
    }

    /**
     * Static queue shared by all callers; entries stay until a refresh returns a non-empty body,
     * and then each one runs once.
     */
    private static List<Runnable> sRunnables=new ArrayList<>();

    public static void addCallback(Runnable runnable){
        sRunnables.add(runnable);
    }

    public static TokenUtil getInstance() {
        return Holder.util;
    }

    public synchronized void reFreshToken(){
        // Skipped entirely when no token is stored, so queued callbacks wait for a later refresh.
        if (!TextUtils.isEmpty(SpUserTable.getInstance().getTooken())){
            ThreadUtils.executeByCpu(new ThreadUtils.SimpleTask<Response>() {
                @Override
                @Nullable
                public Response doInBackground() throws Throwable {
                    Response response =
                            RestClient
                                    .builder()
                                    .url("account/getmobilenewtoken")
                                    .build()
                                    .postExecute();
                    return response;
                }

                @Override
                public void onSuccess(@Nullable Response result) {
                    // Callbacks run whenever the body is non-empty, even if it held no usable
                    // token. No failure handler is overridden here, so a failed request leaves
                    // them queued.
                    if (result != null && result.body() !=null && !TextUtils.isEmpty(result.body().toString())) {
                        TokenEntity entity=JSON.parseObject(result.body().toString(),TokenEntity.class);
                        if (entity!=null && entity.getData()!=null && !TextUtils.isEmpty(entity.getData().getToken())){
                            SpUserTable.getInstance().setToken(entity.getData().getToken());
                        }
                        if (!sRunnables.isEmpty()){
                            for (int i=0;i<sRunnables.size();i++){
                                sRunnables.get(i).run();
                            }
                            sRunnables.clear();
                        }
                    }
                }
            });
        }
    }
}
