package com.fenmero.xw.business.main.mvvm.repository

import com.google.gson.Gson
import com.fenmero.xw.business.main.mvvm.viewmodel.UploadFileResult
import com.fenmero.xw.core.utils.file.FileDownLoadUtil
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import org.json.JSONObject
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * <pre>
 * @desc:  FileRepository
 * </pre>
 */
class UploadFileRepository {

    suspend fun uploadFile(file: String): UploadFileResult? {
        return suspendCoroutine { conts ->
            OkGo.post<String>("https://files.example/api/common/upload")
                .isMultipart(true)
                .params("file", java.io.File(file))
                .retryCount(2)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        val obj = JSONObject(response.body())
                        if (obj.optInt("code") == 1) {
                            val result = Gson().fromJson(obj.optString("data"), UploadFileResult::class.java)
                            conts.resume(result)
                        } else {
                            conts.resume(null)
                        }
                    }

                    override fun onError(response: Response<String>?) {
                        conts.resume(null)
                    }
                })
        }
    }

    suspend fun downloadFile(url: String, filePath: String): File? {
        return suspendCoroutine { conts ->
            FileDownLoadUtil.create()
                .downLoadFile(url, filePath, object : FileDownLoadUtil.DownLoadListener {
                    override fun success(file: java.io.File?) {
                        conts.resume(file)
                    }

                    override fun onError(s: String?) {
                        conts.resume(null)
                    }

                    override fun progress(currentSize: Long, totalSize: Long) {
                    }
                })
        }
    }

}
