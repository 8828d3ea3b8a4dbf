/*
 * Two suspend wrappers over RestClient POST calls, each resuming its coroutine once from the
 * success, error or failure callback. uploadDataToOrder writes the order id into the given detail,
 * sends it as JSON and yields 1 on success or 0 otherwise. getZanzhu parses the config into
 * ZanZhu, or yields ZanZhu("") on error or failure. Success in both goes through RestSuccess,
 * whose onRealSuccess receives a data string separate from the full response.
 */
package com.fenmero.xw.business.main.mvvm.repository

import com.google.gson.Gson
import com.fenmero.xw.business.main.mvvm.callback.RestSuccess
import com.fenmero.xw.business.main.mvvm.model.OrderDetailModel
import com.fenmero.xw.business.main.mvvm.model.ZanZhu
import com.fenmero.xw.core.net.RestClient
import com.fenmero.xw.core.net.callback.IError
import com.fenmero.xw.core.net.callback.IFailure

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class OrderDataRepository {
    suspend fun uploadDataToOrder(orderId: String, detail: OrderDetailModel) =
        suspendCoroutine<Int> { cont ->
            detail.id = orderId
            RestClient.builder()
                .url("https://shop.example/api/order/saveFileArray")
                .raw(Gson().toJson(detail))
                .success(object : RestSuccess() {
                    override fun onRealSuccess(data: String, response: String) {
                        // Any success counts as 1; neither data nor response is inspected.
                        cont.resume(1)
                    }
                })
                .error(object : IError {
                    override fun onError(code: Int, msg: String?) {
                        cont.resume(0)
                    }
                }).failure(object : IFailure {
                    override fun onFailure(t: Throwable?) {
                        cont.resume(0)
                    }
                })
                .build()
                .post()
        }

    suspend fun getZanzhu() = suspendCoroutine<ZanZhu> { cont ->
        RestClient.builder()
            .url("https://shop.example/api/order/config")
            .success(object : RestSuccess() {
                override fun onRealSuccess(data: String, response: String) {
                    // Only the data part is parsed, not the whole response.
                    cont.resume(Gson().fromJson(data, ZanZhu::class.java))
                }
            })
            .error(object : IError {
                override fun onError(code: Int, msg: String?) {
                    cont.resume(ZanZhu(""))
                }
            }).failure(object : IFailure {
                override fun onFailure(t: Throwable?) {
                    cont.resume(ZanZhu(""))
                }
            })
            .build()
            .post()
    }
}
