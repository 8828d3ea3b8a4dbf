/*
 * Holds an order's id, an optional token and eight nullable lists of selected media, one for each
 * image category.
 */
package com.fenmero.xw.business.main.mvvm.model

/**
 * Only token has a default, so callers must pass every list and the id, though each may be null.
 */
data class OrderDetailModel(
    var source: MutableList<SelectedLocalMedia>?,
    var card_images: MutableList<SelectedLocalMedia>?,
    var liaotian_images: MutableList<SelectedLocalMedia>?,
    var jietiao_images: MutableList<SelectedLocalMedia>?,
    var cuishou_images: MutableList<SelectedLocalMedia>?,
    var huan_images: MutableList<SelectedLocalMedia>?,
    var other_images: MutableList<SelectedLocalMedia>?,
    var shenfen_images: MutableList<SelectedLocalMedia>?,
    var id: String?,
    var token: String? = null
)
