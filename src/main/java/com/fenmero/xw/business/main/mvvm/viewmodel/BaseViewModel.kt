package com.fenmero.xw.business.main.mvvm.viewmodel

import android.arch.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel

/**
 * <pre>
 * @desc:  ViewModel 生命周期管理
 * </pre>
 */
open class BaseViewModel : ViewModel() {

    val viewModelScope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    override fun onCleared() {
        super.onCleared()
        viewModelScope.cancel()
    }
}
