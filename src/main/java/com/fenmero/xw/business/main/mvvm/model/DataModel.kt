/*
 * Wraps nullable data with done, loading and left-loading flags, all false by default.
 */
package com.fenmero.xw.business.main.mvvm.model

data class DataModel<T>(
    val data: T?,
    val isDone: Boolean = false,
    val isLoading: Boolean = false,
    val loadingOnLeft: Boolean= false
)
