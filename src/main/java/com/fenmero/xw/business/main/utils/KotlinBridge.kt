/*
 * Cycles a dotted status text on a TextView every 250 ms from a main-thread coroutine until the
 * returned signal is cancelled or the fragment detaches.
 */
package com.fenmero.xw.business.main.utils

import android.support.v4.app.Fragment
import android.widget.TextView
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

object KotlinBridge {
    @JvmStatic
    fun showLoading(fragment: Fragment, textView: TextView): android.support.v4.os.CancellationSignal {
        val cancellationSignal = android.support.v4.os.CancellationSignal()
        MainScope().launch {
            var step = 0
            // "Connecting" is shown for the first cycle only, then "receiving" from then on
            var odd = true
            // Checked before each frame, so a cancel takes effect within one 250 ms delay.
            while (isActive && fragment.isAdded && !cancellationSignal.isCanceled) {
                // Step goes 0, 1, 2, 0, one dot per frame; odd clears after step 1, so only the
                // first two frames use the first text.
                when (step) {
                    0 -> {
                        textView.text = if (odd) "连接中." else "收取中."
                        step++
                    }
                    1 -> {
                        textView.text = if (odd) "连接中.." else "收取中.."
                        step++
                        odd = false
                    }
                    else -> {
                        textView.text = if (odd) "连接中..." else "收取中..."
                        step = 0
                    }
                }
                delay(250)
            }
        }
        return cancellationSignal
    }
}
