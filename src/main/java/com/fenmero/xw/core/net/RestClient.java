/*
 * Wraps Retrofit so a caller describes one HTTP request through a builder and sends it either
 * asynchronously with callbacks or synchronously. build() fixes the URL, parameter map, optional
 * raw JSON body and three callbacks into an immutable RestClient. get() or post() picks an
 * HttpMethod, createCall turns it into a Retrofit Call from the shared RestService, and
 * RequestCallbacks routes the outcome to success, error or failure. The RestService is built once,
 * lazily, from LarkConfig values, delivers callbacks through LarkConfig's handler, and reads
 * response bodies as plain strings.
 */
package com.fenmero.xw.core.net;

import com.fenmero.xw.core.app.config.larkConfig.ConfigKeys;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.net.callback.IError;
import com.fenmero.xw.core.net.callback.IFailure;
import com.fenmero.xw.core.net.callback.ISuccess;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 网络请求客户端: RestClient.builder().url(..).raw(json).success(..).error(..).failure(..).build().post();
 * 基于 Retrofit + RestService (回调经 LarkConfig.getHandler() 回到主线程), 基础地址为 ConfigKeys.NATIVE_API_HOST, 拦截器为 ConfigKeys.INTERCEPTOR.
 */
public final class RestClient {

    private final String URL;
    /**
     * Query or form parameters for GET and form POST; post() requires this map to be empty when a
     * raw body is set.
     */
    private final WeakHashMap<String, Object> PARAMS;
    private final ISuccess SUCCESS;
    private final IError ERROR;
    private final IFailure FAILURE;
    /**
     * JSON body from raw(); whether it is set is what turns post() and postExecute() into
     * POST_RAW.
     */
    private final RequestBody BODY;

    RestClient(String url, WeakHashMap<String, Object> params, ISuccess success, IError error,
               IFailure failure, RequestBody body) {
        this.URL = url;
        this.PARAMS = params;
        this.SUCCESS = success;
        this.ERROR = error;
        this.FAILURE = failure;
        this.BODY = body;
    }

    public static RestClientBuilder builder() {
        return new RestClientBuilder();
    }

    /**
     * Maps each HttpMethod to the matching RestService call, and rejects any other value with
     * IllegalArgumentException instead of returning null.
     */
    private Call<String> createCall(HttpMethod method) {
        final RestService service = RestCreator.getRestService();
        switch (method) {
            case GET:
                return service.get(URL, PARAMS);
            case POST:
                return service.post(URL, PARAMS);
            case POST_RAW:
                return service.postRaw(URL, BODY);
            default:
                throw new IllegalArgumentException("unsupported method " + method);
        }
    }

    /**
     * Each request gets a new RequestCallbacks holding this client's callbacks; enqueue returns at
     * once and the outcome arrives later through the callback executor.
     */
    private void request(HttpMethod method) {
        createCall(method).enqueue(new RequestCallbacks(SUCCESS, ERROR, FAILURE));
    }

    public final void get() {
        request(HttpMethod.GET);
    }

    /**
     * With no body the parameter map is form-posted; with a body the map must be empty, or a
     * RuntimeException is thrown before any network work starts.
     */
    public final void post() {
        if (BODY == null) {
            request(HttpMethod.POST);
        } else {
            if (!PARAMS.isEmpty()) {
                throw new RuntimeException("params must be null!");
            }
            request(HttpMethod.POST_RAW);
        }
    }

    /**
     * 同步 post, 在调用线程执行 (调用方在后台线程调用)
     */
    public final Response<String> postExecute() {
        // Chooses the method the same way as post(), but without the empty-parameter check.
        final HttpMethod method = BODY == null ? HttpMethod.POST : HttpMethod.POST_RAW;
        try {
            // execute() blocks the calling thread and bypasses the callback executor, so the
            // callbacks set on the builder are not called here.
            return createCall(method).execute();
        } catch (IOException e) {
            e.printStackTrace();
            // An I/O failure gives null, so callers must check for it; a non-2xx reply still comes
            // back as a Response.
            return null;
        }
    }

    /**
     * Retrofit 回调分发: 2xx -> success, 其余 -> error(code, msg), 网络异常 -> failure.
     * Android 上 Retrofit 在主线程回调.
     */
    static final class RequestCallbacks implements Callback<String> {
        private final ISuccess success;
        private final IError error;
        private final IFailure failure;

        RequestCallbacks(ISuccess success, IError error, IFailure failure) {
            this.success = success;
            this.error = error;
            this.failure = failure;
        }

        @Override
        public void onResponse(Call<String> call, Response<String> response) {
            // isSuccessful covers codes 200 to 299; a 404, for example, goes to error as code 404
            // with its status message, and is dropped if no error callback was set.
            if (response.isSuccessful()) {
                if (success != null) {
                    success.onSuccess(response.body());
                }
            } else if (error != null) {
                error.onError(response.code(), response.message());
            }
        }

        @Override
        public void onFailure(Call<String> call, Throwable t) {
            // Reached for transport problems such as timeouts or an unreachable host, and also
            // when converting the body throws.
            if (failure != null) {
                failure.onFailure(t);
            }
        }
    }

    /**
     * Retrofit/OkHttp 单例
     */
    static final class RestCreator {

        /**
         * Built on first use and then shared by every RestClient; only touched inside the
         * synchronized getter.
         */
        private static RestService sService;

        /**
         * synchronized so two threads making the first request cannot build two services.
         * LarkConfig is read only on that first call, so a host or interceptor changed later does
         * not reach the cached service.
         */
        static synchronized RestService getRestService() {
            if (sService == null) {
                // Connect, read and write each allow 60 seconds.
                final OkHttpClient.Builder builder = new OkHttpClient.Builder()
                        .connectTimeout(60, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .writeTimeout(60, TimeUnit.SECONDS);
                final ArrayList<Interceptor> interceptors =
                        LarkConfig.getConfiguration(ConfigKeys.INTERCEPTOR);
                if (interceptors != null) {
                    // Interceptors are added in list order; a missing INTERCEPTOR entry just means
                    // none are added.
                    for (Interceptor interceptor : interceptors) {
                        builder.addInterceptor(interceptor);
                    }
                }
                final String baseUrl = LarkConfig.getConfiguration(ConfigKeys.NATIVE_API_HOST);
                // Retrofit.Builder.baseUrl rejects a null value and a URL whose path does not end
                // in '/', so NATIVE_API_HOST must be set correctly before the first request.
                sService = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(builder.build())
                        .callbackExecutor(new Executor() {
                            @Override
                            public void execute(Runnable command) {
                                // Every async callback is posted to LarkConfig's handler, so
                                // RequestCallbacks runs on that handler's thread rather than on an
                                // OkHttp thread.
                                LarkConfig.getHandler().post(command);
                            }
                        })
                        .addConverterFactory(new StringConverterFactory())
                        .build()
                        .create(RestService.class);
            }
            return sService;
        }
    }

    /**
     * 响应体/请求体与 String 的转换
     */
    static final class StringConverterFactory extends Converter.Factory {
        private static final MediaType TEXT = MediaType.parse("text/plain; charset=UTF-8");

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // Returning null tells Retrofit this factory does not handle the type, so Retrofit
            // asks the next registered factory.
            if (type != String.class) {
                return null;
            }
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody value) throws IOException {
                    try {
                        // string() reads the whole body into memory, and the finally block closes
                        // the body even when reading fails.
                        return value.string();
                    } finally {
                        value.close();
                    }
                }
            };
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
            if (type != String.class) {
                return null;
            }
            return new Converter<String, RequestBody>() {
                @Override
                public RequestBody convert(String value) {
                    // Any String this converter turns into a request body is sent as text/plain in
                    // UTF-8.
                    return RequestBody.create(TEXT, value);
                }
            };
        }

        @Override
        public Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // Null leaves converting values to strings to the next factory or to Retrofit's
            // default handling.
            return null;
        }
    }

    /**
     * 构建器
     */
    public static final class RestClientBuilder {
        private String mUrl = null;
        /**
         * Handed to each built client by reference, so clients built from one builder share this
         * map.
         */
        private final WeakHashMap<String, Object> PARAMS = new WeakHashMap<>();
        private ISuccess mISuccess = null;
        private IError mIError = null;
        private IFailure mIFailure = null;
        private RequestBody mBody = null;

        RestClientBuilder() {
        }

        public final RestClientBuilder url(String url) {
            this.mUrl = url;
            return this;
        }

        public final RestClientBuilder raw(String raw) {
            // Wraps the string as an application/json UTF-8 body; once it is set, post() sends
            // this body instead of the form parameters.
            this.mBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), raw);
            return this;
        }

        public final RestClientBuilder success(ISuccess iSuccess) {
            this.mISuccess = iSuccess;
            return this;
        }

        public final RestClientBuilder error(IError iError) {
            this.mIError = iError;
            return this;
        }

        public final RestClientBuilder failure(IFailure iFailure) {
            this.mIFailure = iFailure;
            return this;
        }

        public final RestClient build() {
            // Null callbacks are allowed, because RequestCallbacks skips any callback that is
            // missing.
            return new RestClient(mUrl, PARAMS, mISuccess, mIError, mIFailure, mBody);
        }
    }
}
