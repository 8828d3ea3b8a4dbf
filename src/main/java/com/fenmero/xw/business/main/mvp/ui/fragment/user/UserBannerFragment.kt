/*
 * Shows one banner image: it inflates the banner layout, reads an image address from the "url"
 * argument, and has Glide load it into the layout's image view with rounded corners.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.user

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.fenmero.xw.business.R
import com.scwang.smartrefresh.layout.util.DensityUtil

class UserBannerFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.layout_banner, container, false)
        val image: ImageView = root.findViewById(R.id.image)
        Glide.with(image)
            .load(arguments?.getString("url"))
            .apply(RequestOptions.bitmapTransform(RoundedCorners(DensityUtil.dp2px(12.0f))))
            .into(image)
        return root
    }

}
