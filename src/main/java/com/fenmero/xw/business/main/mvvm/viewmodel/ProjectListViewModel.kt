/*
 * Loads the user's project list page by page through the repository, filters it by the user's
 * saved project state and type, and publishes each stage to projectList as a DataModel on the main
 * thread. Each call reads the filter first, then starts a coroutine that replaces any earlier one
 * held in lastJob. While a load runs, the loading flag drops calls that don't use the cache. A
 * fully fetched list is stored under the cache key project_list, and both the failure path and the
 * empty-result path fall back on that cache.
 */
package com.fenmero.xw.business.main.mvvm.viewmodel

import android.arch.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.fenmero.xw.business.main.db.bean.WorkFilterEntity
import com.fenmero.xw.business.main.db.util.CacheManager
import com.fenmero.xw.business.main.mvp.model.entity.project.ProjectListEntivity
import com.fenmero.xw.business.main.mvvm.model.DataModel
import com.fenmero.xw.business.main.mvvm.repository.ProjectListRepository
import com.fenmero.xw.core.app.model.user.SpUserTable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class ProjectListViewModel : BaseViewModel() {
    /**
     * Project state read from the user's saved filter on each call, or 1 when no filter is stored;
     * every repository.filter call receives it.
     */
    var dataState: Int = 0
    /**
     * Project type from the same saved filter, or 0 when no filter is stored.
     */
    var projectType: Int = 0
    val projectList: MutableLiveData<DataModel<List<ProjectListEntivity.DataBean>>> = MutableLiveData()
    private val repository: ProjectListRepository = ProjectListRepository()

    /**
     * Coroutine of the latest accepted call; the next accepted call cancels it before launching
     * its own.
     */
    private var lastJob: Job? = null

    /**
     * True from the start of a load's coroutine until that coroutine returns normally.
     */
    private var loading: Boolean = false

    @JvmOverloads
    fun loadProject(useCache: Boolean, showLoadingOnLeft: Boolean = false) {

        val spUserTable = SpUserTable.getInstance()
        val filterEntity = WorkFilterEntity.queryByUserIdSingle(spUserTable.userId)
        dataState = filterEntity?.projectstate ?: 1
        projectType = filterEntity?.projecttype ?: 0
        // The filter values above are refreshed even when the call is dropped here; a call with
        // useCache true is never dropped and restarts the load instead.
        if (loading && !useCache) {
            return
        }
        lastJob?.cancel()

        lastJob = viewModelScope.launch(Dispatchers.Main) {


            loading = true

            // Data shown before this load; used as a fallback when the fetched list filters to empty.
            val oldData: List<ProjectListEntivity.DataBean>? = projectList.value?.data

            projectList.value = DataModel<List<ProjectListEntivity.DataBean>>(oldData, false, true, showLoadingOnLeft)

            if (useCache) {
                // The list is emptied before the cache read, so with nothing cached the screen
                // shows an empty list rather than oldData until the network answers.
                projectList.value = DataModel<List<ProjectListEntivity.DataBean>>(emptyList(), false, true, showLoadingOnLeft)
                val list: List<ProjectListEntivity.DataBean>? = CacheManager.getInstance().get("project_list", object : TypeToken<List<ProjectListEntivity.DataBean>?>() {}.getType())
                if (list != null) {
                    projectList.value = DataModel<List<ProjectListEntivity.DataBean>>(
                        repository.filter(dataState, list, projectType),
                        false, true, showLoadingOnLeft
                    )
                }
            }

            val data = mutableListOf<ProjectListEntivity.DataBean>()

            var page = 1

            val tempData = mutableListOf<ProjectListEntivity.DataBean>()

            var projectListEntivity = repository.getProjectList(page)

            // Pages are fetched until one returns fewer than 10 items: with pages of 10, 10 and 4
            // items, page 3 ends the loop and data holds 24.
            while (true) {
                ensureActive() // a newer load replaced this one: its answer must not land after the newer one's
                // Any nonzero success counts as failure, and the pages already collected are
                // discarded.
                if (projectListEntivity.success != 0) {
                    // Request failed: show the cached list instead
                    val failedCache: List<ProjectListEntivity.DataBean> = CacheManager.getInstance().get("project_list", object : TypeToken<List<ProjectListEntivity.DataBean>?>() {}.type)
                            ?: ArrayList()
                    projectList.value = DataModel<List<ProjectListEntivity.DataBean>>(
                        repository.filter(dataState, failedCache, projectType),
                        true, false, showLoadingOnLeft
                    )
                    loading = false
                    return@launch
                }

                if (projectListEntivity != null && projectListEntivity.data != null) {
                    tempData.addAll(projectListEntivity.data)
                }

                // Page 2 is added below, so data still holds only page 1 here; that page is posted
                // early only if at least 15 of its items pass the filter.
                if (page == 2) {
                    val firstPage = repository.filter(dataState, data, projectType)
                    if (firstPage.size >= 15) {
                        projectList.value = DataModel<List<ProjectListEntivity.DataBean>>(
                            firstPage,
                            false, false, showLoadingOnLeft
                        )
                    }
                }
                data.addAll(tempData)

                if (tempData.size < 10) {
                    break
                }
                tempData.clear()
                page += 1
                projectListEntivity = repository.getProjectList(page)

            }
            // toSave keeps the unfiltered list, so the cache can be filtered again later with
            // other filter values.
            val toSave = ArrayList(data)

            val filterList = repository.filter(dataState, data, projectType)


            when {
                filterList.isNotEmpty() -> {
                    projectList.value = DataModel<List<ProjectListEntivity.DataBean>>(
                        filterList,
                        true, false
                    )
                    if (toSave.isNotEmpty()) {
                        CacheManager.getInstance().save("project_list", toSave)
                    }
                }
                // The fetched list filtered to empty; oldData is filtered again with the current
                // filter values rather than shown as it was.
                oldData != null && oldData.isNotEmpty() -> {
                    projectList.value = DataModel<List<ProjectListEntivity.DataBean>>(
                        repository.filter(dataState, oldData, projectType),
                        true
                    )
                }
                else -> {
                    // No old data, load fresh cache for the first time screen display
                    val cachedList: List<ProjectListEntivity.DataBean> = CacheManager.getInstance().get("project_list", object : TypeToken<List<ProjectListEntivity.DataBean>?>() {}.type)
                            ?: mutableListOf()
                    projectList.value = DataModel<List<ProjectListEntivity.DataBean>>(
                        repository.filter(dataState, cachedList, projectType),
                        true
                    )
                }
            }

            // A cancelled job never reaches this line; the flag is left to the job that replaced
            // it.
            loading = false
        }
    }

}
