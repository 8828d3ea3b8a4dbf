package com.fenmero.xw.business.main.mvvm.activity

import android.net.Uri

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

import java.io.File

import me.minetsh.imaging.IMGEditActivity

// Remote image downloaded by Glide: edit the downloaded file, saving to a new cache image
internal class ImagePreviewDownloadTarget(
    val listener: ImagePreviewEditListener
) : SimpleTarget<File>() {
    /**
     * Glide has already saved the remote image to a local file, so the editor works on that file
     * and writes its result to a fresh cache image.
     */
    override fun onResourceReady(resource: File, transition: Transition<in File>?) {
        val activity = listener.activity
        val cacheImage = activity.getCacheImage()
        // The output path is stored before the editor starts so the activity can find the edited
        // image when the editor returns.
        activity.setLastPath(cacheImage)
        IMGEditActivity.start(activity, Uri.fromFile(resource), cacheImage, true)
    }
}
