/*
 * Builds a scrolling page in code with one section per document category: a title, a horizontal
 * image strip, and an add button that opens the gallery picker under that category's request code.
 * Picker results come back through onActivityResult and are appended to the category's LiveData in
 * the view model, whose observer redraws the strip. Submit passes all sections to the view model,
 * either for an order or without one, and finishes when the view model calls back.
 */
package com.fenmero.xw.business.main.mvvm.activity

import android.app.Activity
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.Button
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.fenmero.xw.business.main.mvvm.model.SelectedLocalMedia
import com.fenmero.xw.business.main.mvvm.viewmodel.UploadFileViewModel
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType

/**
 * 上传资料: 每一类资料一栏, 选图后点提交统一上传.
 * 有订单号时提交到订单 (分类: 身份证、银行卡…), 没有订单号时只有一栏, 上传结果交给商城页 (UploadResultEventBus)
 */
class UploadFilesActivity : AppCompatActivity() {

    companion object {
        private const val ORDER_ID = "orderId"

        @JvmStatic
        fun start(context: Context, orderId: String?) {
            context.startActivity(Intent(context, UploadFilesActivity::class.java).putExtra(ORDER_ID, orderId))
        }
    }

    /** 一栏资料: requestCode 对应 UploadFileViewModel.findLiveData */
    class Uploader(val requestCode: Int, val title: String, val liveData: MutableLiveData<List<SelectedLocalMedia>>)

    private val viewModel by globalViewModels<UploadFileViewModel>()
    /**
     * Filled once in onCreate in section order; onActivityResult finds a section here by its
     * request code.
     */
    private val uploaders = mutableListOf<Uploader>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val orderId = intent.getStringExtra(ORDER_ID)
        /**
         * A null or empty order id gives one section with code 1010; otherwise there are seven
         * fixed codes, 1000 to 1006.
         */
        val sections = if (orderId.isNullOrEmpty()) listOf(1010 to "上传资料")
        else listOf(1000 to "身份证", 1001 to "银行卡", 1002 to "聊天记录", 1003 to "借条",
            1004 to "催收记录", 1005 to "还款记录", 1006 to "其他")

        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        for ((code, title) in sections) {
            val uploader = Uploader(code, title, viewModel.findLiveData(code))
            uploaders.add(uploader)
            val images = LinearLayout(this)
            val scroll = HorizontalScrollView(this)
            scroll.addView(images)
            val add = Button(this)
            add.text = "添加"
            // Up to nine images per pick, returned under this section's code.
            add.setOnClickListener {
                PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).maxSelectNum(9).forResult(code)
            }
            root.addView(TextView(this).apply { text = title })
            root.addView(scroll)
            root.addView(add)
            // Replacing the LiveData value in onActivityResult triggers this redraw.
            uploader.liveData.observe(this, Observer { list -> showImages(images, code, list) })
        }
        val submit = Button(this)
        submit.text = "提交"
        submit.setOnClickListener {
            // Disabled at once so repeated taps cannot submit twice; the callback then finishes
            // the activity.
            submit.isEnabled = false
            if (orderId.isNullOrEmpty()) {
                viewModel.uploadFileToServerWithoutOrder(uploaders) { finish() }
            } else {
                viewModel.uploadDataToOrder(orderId, uploaders) { finish() }
            }
        }
        root.addView(submit)
        val page = ScrollView(this)
        page.addView(root)
        setContentView(page)

        if (!orderId.isNullOrEmpty()) {
            viewModel.loadOrderDetail(orderId)
        }
    }

    private fun showImages(container: LinearLayout, requestCode: Int, list: List<SelectedLocalMedia>?) {
        container.removeAllViews()
        // Each call clears the strip and adds one 80dp square per item, e.g. 240px at density 3.0.
        // Tapping an image opens the preview with the section code and the image's index. A null
        // list leaves the strip empty.
        val size = (80 * resources.displayMetrics.density).toInt()
        list?.forEachIndexed { index, media ->
            val image = ImageView(this)
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            container.addView(image, LinearLayout.LayoutParams(size, size))
            Glide.with(this).load(media.imageUrl).into(image)
            image.setOnClickListener { ImagePreviewActivity.start(this, requestCode, index) }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        val uploader = uploaders.firstOrNull { it.requestCode == requestCode } ?: return
        val picked = PictureSelector.obtainMultipleResult(data).map { SelectedLocalMedia(it) }
        // Appends instead of replacing, so picks of 3 and then 2 images give 5; assigning a new
        // list is what notifies the observer.
        uploader.liveData.value = (uploader.liveData.value ?: emptyList()) + picked
    }
}
