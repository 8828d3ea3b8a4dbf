/*
 * Lazy delegates that fetch a ViewModel on first read, either scoped to the receiving store owner
 * or shared app-wide through the application object. Both use NewInstanceFactory, so the ViewModel
 * needs a no-argument constructor.
 */
package com.fenmero.xw.business.main.mvvm.activity

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelStoreOwner
import com.fenmero.xw.business.main.MyApplication

/**
 * NONE mode skips locking, so the first read should happen on one thread.
 */
inline fun <reified T : ViewModel> ViewModelStoreOwner.viewModels() = lazy(LazyThreadSafetyMode.NONE) {
    ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[T::class.java]
}
inline fun <reified T : ViewModel> globalViewModels(key: String? = null) = lazy(LazyThreadSafetyMode.NONE) {
    key.let {
        // A null or empty key uses the default key, so all such callers share one instance per
        // class; a distinct key yields a separate instance.
        if ( it.isNullOrEmpty()) {
            ViewModelProvider(MyApplication.getMyApplication() as ViewModelStoreOwner, ViewModelProvider.NewInstanceFactory())[T::class.java]
        }else{
            ViewModelProvider(MyApplication.getMyApplication() as ViewModelStoreOwner, ViewModelProvider.NewInstanceFactory())[key!!, T::class.java]
        }
    }
}
