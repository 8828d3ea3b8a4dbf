/*
 * Keeps the media lists for an order's upload screen and moves them between the device, the file
 * server and the order API. loadOrderDetail fills the eight lists from a posted JSON reply, and
 * findLiveData maps a request code to one of those lists. Both upload methods walk the uploaders'
 * lists, upload each item that has no url yet and write the returned name and url back into that
 * same item. One method then submits every list to the order. The other posts the single list as
 * JSON on the event bus. loadZanzhu caches the sponsor data and file in LiveData so that repeated
 * calls can reuse them.
 */
package com.fenmero.xw.business.main.mvvm.viewmodel

import android.arch.lifecycle.MutableLiveData
import android.net.Uri
import android.util.Log
import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.fenmero.xw.business.main.mvvm.activity.UploadFilesActivity
import com.fenmero.xw.business.main.mvvm.callback.RestSuccess
import com.fenmero.xw.business.main.mvvm.model.OrderDetailModel
import com.fenmero.xw.business.main.mvvm.model.SelectedLocalMedia
import com.fenmero.xw.business.main.mvvm.model.ZanZhu
import com.fenmero.xw.business.main.mvvm.repository.OrderDataRepository
import com.fenmero.xw.business.main.mvvm.repository.UploadFileRepository
import com.fenmero.xw.core.net.RestClient
import com.fenmero.xw.core.xg.UploadResultEventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.simple.eventbus.EventBus
import java.io.File

class UploadFileViewModel : BaseViewModel() {
    companion object{
        private const val TAG = "UploadFileViewModel"
    }

    private val uploadFileRepository:UploadFileRepository = UploadFileRepository()
    private val orderDataRepository:OrderDataRepository = OrderDataRepository()

    /**
     * liveData1 to liveData7 and liveDataSingle each hold one category of media, filled from the
     * order detail fields shenfen_images through other_images and source.
     */
    var liveData1: MutableLiveData<List<SelectedLocalMedia>> = MutableLiveData()
    var liveData2: MutableLiveData<List<SelectedLocalMedia>> = MutableLiveData()
    var liveData3: MutableLiveData<List<SelectedLocalMedia>> = MutableLiveData()
    var liveData4: MutableLiveData<List<SelectedLocalMedia>> = MutableLiveData()
    var liveData5: MutableLiveData<List<SelectedLocalMedia>> = MutableLiveData()
    var liveData6: MutableLiveData<List<SelectedLocalMedia>> = MutableLiveData()
    var liveData7: MutableLiveData<List<SelectedLocalMedia>> = MutableLiveData()
    var liveDataSingle: MutableLiveData<List<SelectedLocalMedia>> = MutableLiveData()

    var uploadSuccess:MutableLiveData<Boolean> = MutableLiveData()

    var zanzhuData:MutableLiveData<ZanZhu> = MutableLiveData()
    var zanzhuFile:MutableLiveData<File> = MutableLiveData()


    // Uploads every local file that has no url yet, then submits all lists to the order.
    fun uploadDataToOrder(orderId:String,
                          uploader:List<UploadFilesActivity.Uploader>,
                          call:suspend() ->Unit){
        // Runs on the main dispatcher because the LiveData values are read and written directly
        // with value rather than postValue.
        viewModelScope.launch (Dispatchers.Main) {
            // Becomes false when any upload returns null, so a file that failed makes the whole
            // submission report failure even if the order call succeeds.
            var allUploaded = true
            uploader.forEach {

                it.liveData.value?.forEach {
                    // Items that already have a url are skipped, so a retry uploads only the files
                    // that are still missing.
                    if(it.url.isNullOrEmpty()){
                        it.localMedia?.run {
                            // The returned result's name and url are written into the same
                            // SelectedLocalMedia object, so the lists read below already hold the
                            // new urls.
                            uploadFileRepository.uploadFile(this.path)?.run {
                                it.name = this.name
                                it.url = this.url
                            } ?: run { allUploaded = false }
                        }
                    }
                }
            }

            // The argument order does not follow the field numbering, because liveDataSingle goes
            // first and liveData1 eighth, so any change must match the model's constructor order.
            // A null list is passed as null.
            val data = OrderDetailModel(
                liveDataSingle.value?.toMutableList(),
                liveData2.value?.toMutableList(),
                liveData3.value?.toMutableList(),
                liveData4.value?.toMutableList(),
                liveData5.value?.toMutableList(),
                liveData6.value?.toMutableList(),
                liveData7.value?.toMutableList(),
                liveData1.value?.toMutableList(),
                orderId
                ,SPUtils.getInstance().getString("shoplogintoken")
            )

            val result = orderDataRepository.uploadDataToOrder(orderId,data)
            // For example, if every upload succeeds but result is 0, uploadSuccess becomes false.
            uploadSuccess.value = allUploaded && result == 1
            Log.i(TAG," data is  ${result}")

            // call runs after uploadSuccess is set, whatever the outcome.
            call.invoke()
        }
    }


    fun uploadFileToServerWithoutOrder(
        uploader:List<UploadFilesActivity.Uploader>,
        call:suspend() ->Unit){
        // Runs without an explicit dispatcher, and a null upload result leaves that item's url
        // empty without being recorded.
        viewModelScope.launch {
            uploader.forEach {

                it.liveData.value?.forEach {
                    if(it.url.isNullOrEmpty()){
                        it.localMedia?.run {
                            uploadFileRepository.uploadFile(this.path)?.run {
                                it.name = this.name
                                it.url = this.url
                            }
                        }
                    }
                }
            }

            // A null liveDataSingle value becomes an empty list, so the posted JSON is "[]"
            // instead of "null".
            val list = liveDataSingle.value.let {
                if (it == null) ArrayList()
                else
                    it!!
            }
            val str = Gson().toJson(list)
            Log.i(TAG,"str $str")
            // Only liveDataSingle is sent, so listeners see none of the other seven lists.
            EventBus.getDefault().post(UploadResultEventBus(str))
            call.invoke()
        }
    }


    // Hands out a cached file first, then loads the sponsor info if missing and downloads its file.
    fun loadZanzhu(callback: (File?) -> Unit = {}){
        viewModelScope.launch(Dispatchers.Main) {
            // The callback can run twice, first with the cached file and then with the file
            // downloaded below.
            zanzhuFile.value?.run {
                callback.invoke(this)
            }
            // The sponsor data is fetched once, and later calls reuse the cached value.
            if(zanzhuData.value==null){
                zanzhuData.value = orderDataRepository.getZanzhu()
            }

            zanzhuData.value?.zanzhu?.run {
                run {
                    val uri = Uri.parse(this)
                    // The last path segment of the sponsor url is used as the local file name, or
                    // an empty string when the url has no path.
                    val fileUrl = uri.lastPathSegment?:""
                    // The file is downloaded again on every call, and zanzhuFile is never assigned
                    // here.
                    val file = uploadFileRepository.downloadFile(this,fileUrl)
                    callback.invoke(file)
                }
            }
        }
    }


    fun loadOrderDetail(orderId:String){
        RestClient.builder()
                .raw(
                    JSONObject().apply {
                        put("id",orderId)
                    }.toString()
                )
                .url("https://orders.example/api/order/files")
                .success(object : RestSuccess() {
                    override fun onRealSuccess(data: String, response: String) {

                        // Fields that are missing from the reply come back null, and the matching
                        // lists are then set to null.
                        val model = Gson().fromJson(data,OrderDetailModel::class.java)

                        liveData1.value = model.shenfen_images?.toMutableList()
                        liveData2.value = model.card_images?.toMutableList()
                        liveData3.value = model.liaotian_images?.toMutableList()
                        liveData4.value = model.jietiao_images?.toMutableList()
                        liveData5.value = model.cuishou_images?.toMutableList()
                        liveData6.value = model.huan_images?.toMutableList()
                        liveData7.value = model.other_images?.toMutableList()
                        liveDataSingle.value = model.source?.toMutableList()

                    }
                })
                .error(LoadOrderDetailErrorLog())
                .failure(LoadOrderDetailFailureLog())
                .build()
                .post()

    }


    /**
     * Unknown codes fall through to liveData7, so 1006 or 999 both return the same list as the
     * codes for liveData7.
     */
    fun findLiveData(requestCode: Int):MutableLiveData<List<SelectedLocalMedia>>{
        return when(requestCode){
            1000 -> liveData1
            1001 -> liveData2
            1002 -> liveData3
            1003 -> liveData4
            1004 -> liveData5
            1005 -> liveData6
            1010 -> liveDataSingle
            else -> liveData7
        }
    }

}
