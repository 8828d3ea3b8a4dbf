/*
 * Logs network failures at info level; a null throwable or message prints as null.
 */
package com.fenmero.xw.business.main.mvvm.viewmodel

import android.util.Log

import com.fenmero.xw.core.net.callback.IFailure

class LoadOrderDetailFailureLog : IFailure {

    override fun onFailure(t: Throwable?) {
        Log.i("ViewModel", "${t?.message}" + "  ")
    }

}
