/*
 * An image view forced square, its height taken from the width the normal measure pass produced.
 */
package com.fenmero.xw.business.main.mvp.ui.view

import android.content.Context
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet

class SquireImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // A 300 by 120 result from super becomes 300 by 300, whatever the height spec asked.
        setMeasuredDimension(measuredWidth, measuredWidth)
    }
}
