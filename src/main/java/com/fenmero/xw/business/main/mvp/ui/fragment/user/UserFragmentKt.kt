/*
 * Fetches banner data over HTTP and shows it as an auto-scrolling, effectively endless image pager
 * with a dot indicator. initBanner sizes the pager and requests the index endpoint. On a code of 1
 * it parses the data into a BannerModel and hands it to setupBanner. setupBanner installs
 * ViewPagerAdapter, starts BannerScrollViewModel's five-second advance loop, and builds one dot
 * per item whose tint follows the selected page. bannerViewPager and indicator must be set before
 * these run, or the steps that need them are skipped.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.user

import android.arch.lifecycle.ViewModelProvider
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.fenmero.xw.business.R
import com.fenmero.xw.business.main.mvp.contract.UserContract
import com.fenmero.xw.business.main.mvp.presenter.UserPresenter
import com.fenmero.xw.business.main.mvvm.model.BannerItemModel
import com.fenmero.xw.business.main.mvvm.model.BannerModel
import com.fenmero.xw.business.main.mvvm.viewmodel.BaseViewModel
import com.fenmero.xw.core.fragments.MvpBaseFragment
import com.fenmero.xw.core.utils.dimen.DimenUtil
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.scwang.smartrefresh.layout.util.DensityUtil

import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import kotlin.LazyThreadSafetyMode

import org.json.JSONException
import org.json.JSONObject

abstract class UserFragmentKt : MvpBaseFragment<UserPresenter>(), UserContract.View {

    var bannerViewPager: ViewPager? = null
    var indicator: LinearLayout? = null

    /**
     * Created on first access and scoped to this fragment; NONE skips locking, so first access
     * must come from a single thread.
     */
    val viewModel: BannerScrollViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(BannerScrollViewModel::class.java)
    }

    open fun initBanner() {
        bannerViewPager?.let {
            val lp = it.layoutParams as ViewGroup.MarginLayoutParams
            // marginStart is doubled to cover both sides. Example: a 1080px screen with a 20px
            // margin gives 1040px of content and a height of 1040 / 710 * 190 ≈ 278px.
            val contentWidth = DimenUtil.getScreenWidth() - lp.marginStart * 2
            lp.height = (contentWidth / 710f * 190).toInt()
        }
        OkGo.get<String>("https://shop.example/api/index/index")
            .execute(object : StringCallback() {

                override fun onSuccess(response: Response<String>) {
                    LogUtils.i("banner:${response.body()}")
                    // A body that is not valid JSON is logged, and the callback returns without
                    // touching any view.
                    val json = try {
                        JSONObject(response.body())
                    } catch (e: JSONException) {
                        LogUtils.e("banner:${e.message}")
                        return
                    }
                    // optInt yields 0 when "code" is missing, so only an explicit code of 1
                    // proceeds.
                    val code = json.optInt("code")
                    if (code == 1) {
                        val dataStr = json.optString("data")
                        // optString gives an empty string when "data" is missing; Gson turns that
                        // into null, and processing ends here.
                        val bannerModel = Gson().fromJson(dataStr, BannerModel::class.java) ?: return
                        setupBanner(bannerModel)
                    }
                }

                // Failures are only logged with the HTTP status; the pager is left as it was.
                override fun onError(response: Response<String>) {
                    super.onError(response)
                    LogUtils.e("banner:${response.code()}")
                }
            })
    }

    fun setupBanner(banner: BannerModel) {
        // The response can arrive after the fragment has left its activity, and requireContext
        // below would throw then.
        if (activity == null) return
        val bannerViewPager = bannerViewPager ?: return
        val bg_banner = banner.bg_banner
        // A null or empty list hides the pager and skips the adapter, the auto-scroll and the
        // indicator.
        if (bg_banner.isNullOrEmpty()) {
            bannerViewPager.visibility = View.GONE
            return
        }
        bannerViewPager.visibility = View.VISIBLE
        bannerViewPager.adapter = ViewPagerAdapter(bg_banner, childFragmentManager)
        viewModel.start(bannerViewPager)

        // Without an indicator, the pager and auto-scroll still run, but no dots or page listener
        // are added.
        val indicator = indicator ?: return
        indicator.removeAllViews()
        bg_banner.forEachIndexed { index, _ ->
            val image = ImageView(requireContext())
            image.setImageResource(R.drawable.dot)
            // The first dot starts white to match page 0; the rest are grey.
            if (index == 0) {
                image.imageTintList = ColorStateList.valueOf(Color.WHITE)
            } else {
                image.imageTintList = ColorStateList.valueOf(Color.parseColor("#cccccc"))
            }
            // Dots are 6dp square with 12dp of space on each side.
            val lp = LinearLayout.LayoutParams(DensityUtil.dp2px(6f), DensityUtil.dp2px(6f))
            lp.marginStart = DensityUtil.dp2px(12f)
            lp.marginEnd = DensityUtil.dp2px(12f)
            indicator.addView(image, lp)
        }

        bannerViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                val childCount = indicator.childCount
                for (i in 0 until childCount) {
                    val imageView = indicator.getChildAt(i) as ImageView
                    // The position lies on the virtual Int.MAX_VALUE range, and the modulo maps it
                    // to a dot. With 3 items, page 7 lights dot 1.
                    if ((i == position % bg_banner.size)) {
                        imageView.imageTintList = ColorStateList.valueOf(Color.WHITE)
                    } else {
                        imageView.imageTintList = ColorStateList.valueOf(Color.parseColor("#cccccc"))
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    class ViewPagerAdapter(val banner: List<BannerItemModel>, fm: FragmentManager?) :
        FragmentPagerAdapter(fm) {
        /**
         * Reports Int.MAX_VALUE pages so forward swiping practically never ends, or zero when
         * there is nothing to show.
         */
        override fun getCount(): Int {
            if (banner.isEmpty()) return 0
            return Int.MAX_VALUE
        }

        override fun getItem(position: Int): Fragment {
            val fragment = UserBannerFragment()
            val bundle = Bundle()
            // Wraps the virtual position onto the list. With 4 items, position 10 loads item 2.
            bundle.putString("url", banner[position % banner.size].image)
            fragment.arguments = bundle
            return fragment
        }
    }

    class BannerScrollViewModel : BaseViewModel() {

        /**
         * Every 5000 ms, moves the pager one page forward; the loop runs until the job is
         * cancelled on detach below.
         */
        fun start(viewPager: ViewPager) {
            val job = viewModelScope.launch {
                while (isActive) {
                    delay(5000)
                    val p = viewPager.currentItem
                    if (p >= Int.MAX_VALUE) {
                        viewPager.currentItem = 0
                    } else {
                        viewPager.currentItem = p + 1
                    }
                }
            }
            viewPager.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                }

                override fun onViewDetachedFromWindow(v: View) {
                    // The listener removes itself, then cancels the loop so it stops driving a
                    // pager that is no longer on screen.
                    v.removeOnAttachStateChangeListener(this)
                    job.cancel()
                }
            })
        }
    }

}
