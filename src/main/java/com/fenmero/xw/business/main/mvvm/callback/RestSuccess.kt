/*
 * Parses a JSON response and calls onRealSuccess only when code equals 1, passing the data field
 * as text and the raw response.
 */
package com.fenmero.xw.business.main.mvvm.callback

import com.fenmero.xw.core.net.callback.ISuccess

import org.json.JSONObject

abstract class RestSuccess : ISuccess {
    override fun onSuccess(response: String?) {
        if (response != null) {
            val jsonObject = JSONObject(response)
            // A missing data field is passed on as an empty string.
            if (jsonObject.opt("code") == 1) {
                onRealSuccess(jsonObject.opt("data")?.toString() ?: "", response)
            }
        }
    }

    abstract fun onRealSuccess(data: String, response: String)
}
