/*
 * Pairs a background colour string with a mutable list of banner items.
 */
package com.fenmero.xw.business.main.mvvm.model

data class BannerModel(var bgcolor: String? = null, var bg_banner: MutableList<BannerItemModel>? = null)
