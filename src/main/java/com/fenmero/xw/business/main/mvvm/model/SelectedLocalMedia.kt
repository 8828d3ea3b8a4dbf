/*
 * Pairs a picked local media item with its upload state, name, remote url, edit flag and index.
 */
package com.fenmero.xw.business.main.mvvm.model

import android.os.Parcelable
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcelable implementation from the constructor properties.
 */
@Parcelize
data class SelectedLocalMedia constructor(
    @Transient var localMedia: LocalMedia?,
    @Transient val uploadState:Int =0,
    var name: String? = "",
    var url: String? = "",
    var is_edit: Int = 0,
    var index: Int = 0
) :
    Parcelable {

    // Remote url when present, otherwise the local file path
    val imageUrl
        get() = url.takeUnless { it.isNullOrEmpty() } ?: localMedia?.path ?: ""

}
