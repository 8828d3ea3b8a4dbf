package com.fenmero.xw.core.net;

import com.fenmero.xw.core.app.model.api.Api;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 把发往本应用后端主机的请求改发到另一个地址 (系统属性 lark.backend, 例如一个本地替身服务器):
 * 只换 scheme/主机/端口, 路径和查询参数不变 (只把商城地址里的 "//api" 这类连写斜杠并成一个, 真实服务器也这样读);
 * 原主机放在 X-Forwarded-Host 头里.
 * 后端主机取自 Api 里的地址常量 (主 API、文件、商城 API、商城 H5、商城登录), 以及代码里直接写出的其他后端主机
 * (都在 .example 域下, 如商城登录的 shop.appservice.example).
 */
public final class BackendHostInterceptor implements Interceptor {

    public static final String ORIGINAL_HOST_HEADER = "X-Forwarded-Host";

    private final HttpUrl backend;
    private final Set<String> hosts;

    public BackendHostInterceptor(String backend, Collection<String> hosts) {
        HttpUrl url = HttpUrl.parse(backend);
        if (url == null) {
            throw new IllegalArgumentException("not an http(s) address: " + backend);
        }
        this.backend = url;
        this.hosts = Collections.unmodifiableSet(new LinkedHashSet<>(hosts));
    }

    /** The hosts of the backend addresses that Api names. */
    public static Set<String> apiHosts() {
        Set<String> hosts = new LinkedHashSet<>();
        for (String address : new String[]{Api.BASE_URL, Api.BASE_URL_API, Api.VIEW_FILE_HOST,
                Api.BASE_URL_BIGCHUN, Api.SHOPPING_MALL, Api.APP_SHOP_LOGIN}) {
            HttpUrl url = HttpUrl.parse(address);
            if (url != null) {
                hosts.add(url.host());
            }
        }
        return hosts;
    }

    public static BackendHostInterceptor forApiHosts(String backend) {
        return new BackendHostInterceptor(backend, apiHosts());
    }

    /** scheme://host:port of the replacement, without a trailing slash. */
    public String getBackendOrigin() {
        String s = backend.newBuilder().encodedPath("/").query(null).fragment(null).build().toString();
        return s.substring(0, s.length() - 1);
    }

    public Set<String> getHosts() {
        return hosts;
    }

    /** The address the request for this url really goes to (the url itself when its host is not a backend host). */
    public HttpUrl redirect(HttpUrl url) {
        if (!hosts.contains(url.host()) && !url.host().endsWith(".example")) {
            return url;
        }
        return url.newBuilder()
                .scheme(backend.scheme())
                .host(backend.host())
                .port(backend.port())
                .encodedPath(url.encodedPath().replaceAll("//+", "/"))
                .build();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        HttpUrl target = redirect(url);
        if (target == url) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder()
                .url(target)
                .header(ORIGINAL_HOST_HEADER, url.host())
                .build());
    }
}
