package com.fenmero.xw.core.payutils;

/**
 * 支付宝支付结果回调
 */
public interface IAlPayListener {
    // 支付成功
    void onPaySuccess();

    // 支付处理中
    void onPaying();

    // 支付失败
    void onPayFail();

    // 用户取消
    void onPayCancel();

    // 网络连接出错
    void onPayConnectError();
}
