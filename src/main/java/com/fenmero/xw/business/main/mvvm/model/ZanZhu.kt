/*
 * Wraps a single nullable zanzhu string as a data model.
 */
package com.fenmero.xw.business.main.mvvm.model

data class ZanZhu(
    val zanzhu: String?
)
