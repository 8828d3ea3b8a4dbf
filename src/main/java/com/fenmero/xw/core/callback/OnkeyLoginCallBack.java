/*
 * Callback that receives whether a one-key login attempt succeeded.
 */
package com.fenmero.xw.core.callback;

public interface OnkeyLoginCallBack {
    void loginResult(boolean isSuccess);
}
