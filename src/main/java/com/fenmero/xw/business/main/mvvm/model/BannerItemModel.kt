/*
 * Holds one banner entry, with every field optional through defaults.
 */
package com.fenmero.xw.business.main.mvvm.model

data class BannerItemModel(var id: Int = 0, var title: String? = null, var image: String? = null)
