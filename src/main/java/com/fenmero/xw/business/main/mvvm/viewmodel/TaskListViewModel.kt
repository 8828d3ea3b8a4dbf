/*
 * Loads the current user's task list page by page and publishes it through taskList LiveData. Each
 * load reads the user's saved filter state, cancels the previous coroutine, and re-publishes the
 * current or cached list before fetching. The fetch runs on the main dispatcher. All pages are
 * gathered, and the complete list is saved to the task_list cache. Every published list first
 * passes through the repository's filterData with the same state. On a failed page, the load falls
 * back to the cache.
 */
package com.fenmero.xw.business.main.mvvm.viewmodel

import android.arch.lifecycle.MutableLiveData

import com.google.gson.reflect.TypeToken
import com.fenmero.xw.business.main.db.bean.WorkFilterEntity
import com.fenmero.xw.business.main.db.util.CacheManager
import com.fenmero.xw.business.main.mvp.model.entity.task.TaskListEntivity
import com.fenmero.xw.business.main.mvvm.model.DataModel
import com.fenmero.xw.business.main.mvvm.repository.TaskListRepository
import com.fenmero.xw.core.app.model.user.SpUserTable

import kotlin.jvm.JvmOverloads

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TaskListViewModel : BaseViewModel() {

    /**
     * Handle to the running load, cancelled at the start of each new call so only the newest load
     * keeps publishing.
     */
    private var lastJob: Job? = null

    /**
     * True while a fetch is in progress; set back to false on every return path that finishes a
     * load.
     */
    private var loading: Boolean = false

    val taskList = MutableLiveData<DataModel<List<TaskListEntivity.DataBean>>>()

    private val repository = TaskListRepository()

    /**
     * Task state used for both fetching and filtering, refreshed from the saved filter on every
     * call.
     */
    private var dataState = 0

    @JvmOverloads
    fun loadData(useCache: Boolean = false, showLoadingOnLeft: Boolean = false) {
        val userId = SpUserTable.getInstance().userId
        //查询之前保存在本地的状态数据
        val localFilter = WorkFilterEntity.queryByUserIdSingle(userId)
        // With no saved filter for this user, state 1 is used.
        dataState = localFilter?.taskstate ?: 1
        lastJob?.cancel()
        lastJob = viewModelScope.launch(Dispatchers.Main) {
            // A non-cache call made while a load is still marked running returns without fetching;
            // cache calls always proceed.
            if (loading && !useCache) {
                return@launch
            }
            loading = true
            val list = taskList.value?.data
            // Re-filters the list already shown with the new state, so a state change shows at
            // once before any request finishes.
            taskList.value = DataModel(repository.filterData(dataState, list?.toMutableList()), false, true, showLoadingOnLeft)
            if (useCache) {
                val type = object : TypeToken<List<TaskListEntivity.DataBean>>() {}.type
                val cacheList = CacheManager.getInstance().get("task_list", type) as List<TaskListEntivity.DataBean>?
                if (cacheList != null) {
                    taskList.value = DataModel(repository.filterData(dataState, cacheList.toMutableList()), false, true, showLoadingOnLeft)
                }
            }
            val resultList = ArrayList<TaskListEntivity.DataBean>()
            val responses = ArrayList<TaskListEntivity.DataBean>()
            var page = 1
            responses.clear()
            // Page numbering starts at 1; the first page is requested before the loop so each pass
            // handles an already fetched response.
            var response = repository.getTaskList(dataState, page)
            loop@ do {
                if (response.success == 0) {
                    response.data?.let { responses.addAll(it) }
                    // At page 2, resultList still holds only page 1's rows, because this page is
                    // appended afterwards; they are shown early only if at least 15 survive
                    // filtering.
                    if (page == 2) {
                        //第二页时先展示一次已加载的数据
                        val result = repository.filterData(dataState, resultList)
                        if (result.size >= 15) {
                            taskList.value = DataModel(ArrayList(result), false, false)
                        }
                    }
                    resultList.addAll(responses)
                    // A page with fewer than 10 rows counts as the last one, e.g. 10, 10, 4 rows
                    // fetches three pages and stops.
                    page++
                    if (responses.size < 10) {
                        //本页不足10条，加载结束
                        break@loop
                    }
                    responses.clear()
                    response = repository.getTaskList(dataState, page)
                } else {
                    // Any non-zero success code abandons the pages gathered so far and shows the
                    // cached list instead, if one exists.
                    val type = object : TypeToken<List<TaskListEntivity.DataBean>>() {}.type
                    val cacheList = CacheManager.getInstance().get("task_list", type) as List<TaskListEntivity.DataBean>?
                    if (cacheList != null) {
                        taskList.value = DataModel(repository.filterData(dataState, cacheList.toMutableList()), true, false, showLoadingOnLeft)
                    }
                    loading = false
                    return@launch
                }
            } while (true)
            // If every page came back empty, the list shown before this load is kept, or the cache
            // is used when that was empty, so the view is never cleared by an empty fetch.
            if (resultList.isEmpty()) {
                loading = false
                if (list.isNullOrEmpty()) {
                    val type = object : TypeToken<List<TaskListEntivity.DataBean>>() {}.type
                    val cacheList = CacheManager.getInstance().get("task_list", type) as List<TaskListEntivity.DataBean>?
                    taskList.value = DataModel(
                        repository.filterData(dataState, ArrayList(cacheList
                                ?: ArrayList())), true)
                } else {
                    taskList.value = DataModel(repository.filterData(dataState, ArrayList(list)), true)
                }
                return@launch
            }
            if (resultList.isNotEmpty()) {
                // Only non-empty merged results overwrite the task_list cache.
                CacheManager.getInstance().save("task_list", resultList)
            }
            taskList.value = DataModel(repository.filterData(dataState, resultList), true, false)
            loading = false
        }
    }
}
