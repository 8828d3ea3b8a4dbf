/*
 * Handles a click on the preview screen by opening the image editor for the media item shown on
 * the current page. The item is taken from the live data at the view pager's current index and
 * stored on the activity. When a local path exists, the editor gets a file Uri and a cache path
 * from the activity. Otherwise Glide downloads the URL to a target that holds this listener.
 */
package com.fenmero.xw.business.main.mvvm.activity

import android.app.Activity
import android.arch.lifecycle.MutableLiveData
import android.net.Uri
import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.fenmero.xw.business.main.mvvm.model.SelectedLocalMedia

import java.io.File

import me.minetsh.imaging.IMGEditActivity

internal class ImagePreviewEditListener(
    val activity: ImagePreviewActivity,
    val livedata: MutableLiveData<List<SelectedLocalMedia?>?>
) : View.OnClickListener {
    override fun onClick(v: View) {
        val list = livedata.value
        // A null or empty list ends the click, so nothing is stored on the activity.
        if (list == null || list.isEmpty()) {
            return
        }
        val media = list.get(activity.getViewPager().getCurrentItem())
        activity.setLastMedia(media)

        if (media!=null && !media.localMedia?.path.isNullOrEmpty()) {
            val uri = Uri.fromFile(File(media.localMedia?.path))
            val cacheImage = activity.getCacheImage()
            // The same cache path is both stored on the activity and passed to the editor.
            activity.setLastPath(cacheImage)
            IMGEditActivity.start(activity as Activity, uri, cacheImage, true)
        } else if (media != null) {
            // No local file: download the remote image first, then edit it
            Glide.with(activity).download(media.url)
                .into<Target<File>>(ImagePreviewDownloadTarget(this))
        }
    }
}
