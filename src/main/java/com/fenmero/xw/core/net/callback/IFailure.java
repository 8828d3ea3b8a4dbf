package com.fenmero.xw.core.net.callback;

/**
 * 网络失败 (IOException 等) 回调
 */
public interface IFailure {
    void onFailure(Throwable t);
}
