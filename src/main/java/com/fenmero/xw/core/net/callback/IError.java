package com.fenmero.xw.core.net.callback;

/**
 * 服务端返回非 2xx 时回调: HTTP 状态码和消息
 */
public interface IError {
    void onError(int code, String msg);
}
