/*
 * Logs each network error callback at info level as the code, two spaces, then the message.
 */
package com.fenmero.xw.business.main.mvvm.viewmodel

import android.util.Log

import com.fenmero.xw.core.net.callback.IError

class LoadOrderDetailErrorLog : IError {
    override fun onError(code: Int, msg: String?) {
        Log.i("ViewModel", "$code" + "  " + msg)
    }

}
