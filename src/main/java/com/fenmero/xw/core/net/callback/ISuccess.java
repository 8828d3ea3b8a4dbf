package com.fenmero.xw.core.net.callback;

/**
 * 请求成功 (HTTP 2xx) 回调, 参数为响应体字符串
 */
public interface ISuccess {
    void onSuccess(String response);
}
