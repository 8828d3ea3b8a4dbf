/*
 * Extends MySimpleTarget with a callback that receives a loaded Bitmap.
 */
package com.fenmero.xw.core.preview

import android.graphics.Bitmap
import com.previewlibrary.loader.MySimpleTarget

interface ImageLoader : MySimpleTarget {
    fun onResourceReady(bitmap: Bitmap)
}
