package com.fenmero.xw.business.main.mvvm.repository

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.LogUtils
import com.fenmero.xw.business.main.mvp.model.entity.task.TaskListEntivity
import com.fenmero.xw.business.main.mvp.model.entity.task.TaskPostEntivity
import com.fenmero.xw.core.net.RestClient
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * <pre>
 * @desc:  任务列表Repository
 * </pre>
 */
class TaskListRepository {
    suspend fun getTaskList(state: Int,page:Int, size: Int = 20): TaskListEntivity {
        return suspendCoroutine { suspend ->
            val entivity = TaskPostEntivity()
            entivity.searchkey = ""
            entivity.pageindex = page
            entivity.pagesize = 10
            val cretateContext = JSON.toJSONString(entivity)
            RestClient.builder()
                    .url("task/v2/list")
                    .raw(cretateContext)
                    .success { response ->
                        LogUtils.i("任务列表请求成功:" + response)
                        if (response == ""){
                            suspend.resume(TaskListEntivity())
                        }else{
                            try {
                                val status = JSON.parseObject(response, TaskListEntivity::class.java)
                                suspend.resume(status)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                suspend.resume(TaskListEntivity())
                            }
                        }
                    }
                    .error { code, msg ->
                        suspend.resume(TaskListEntivity())
                        LogUtils.i("任务列表请求error:" + msg)
                    }
                    .failure {
                        suspend.resume(TaskListEntivity())
                        LogUtils.i("任务列表请求failure:")
                    }
                    .build()
                    .post()
        }
    }

    /**
     / 该方法模拟过滤操作
     */
    fun filterData(state: Int, taskList: MutableList<TaskListEntivity.DataBean>?): List<TaskListEntivity.DataBean> {
        if (taskList != null) {
            var i = taskList.size
            while (--i >= 0) {
                if (state != 0) {
                    if (state != taskList[i].taskstatus) {
                        taskList.removeAt(i)
                    }
                }
            }
            return taskList
        } else
            return mutableListOf()
    }
}
