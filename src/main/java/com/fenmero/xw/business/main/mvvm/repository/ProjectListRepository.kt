/*
 * Loads paged project lists and filters them locally. getProjectList posts the page index with a
 * fixed size of 10 and resumes with a fastjson-parsed ProjectListEntivity, or with a new empty one
 * on error or failure. filter is a plain loop despite being suspend, and it selects entries by
 * completion state and project type.
 */
package com.fenmero.xw.business.main.mvvm.repository

import com.alibaba.fastjson.JSON
import com.fenmero.xw.business.main.mvp.model.entity.project.ProjectListEntivity
import com.fenmero.xw.core.net.RestClient

import org.json.JSONException
import org.json.JSONObject

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ProjectListRepository{

    /**
     * 获取项目列表的数据
     */
    suspend fun getProjectList(page: Int) = suspendCoroutine<ProjectListEntivity> { suspend ->
        var jsonObject = JSONObject()
        try {
            jsonObject.put("pageindex", page)
            jsonObject.put("pagesize", 10)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // The continuation is named suspend; each callback resumes it once.
        RestClient.builder().raw(jsonObject.toString()).url("project/v2/list")
            .success { s ->
                val entivity = JSON.parseObject(s, ProjectListEntivity::class.java)
                suspend.resume(entivity)
            }.error { i, s ->
                suspend.resume(ProjectListEntivity())//自定义一个错误
            }.failure {
                suspend.resume(ProjectListEntivity())//自定义一个错误
            }.build().post()
    }

    /**
     * 过滤数据
     */
    suspend fun filter(
        dataState: Int,
        list: List<ProjectListEntivity.DataBean>,
        projectType: Int
    ): List<ProjectListEntivity.DataBean> {
        // dataState 0 means any state, 1 means incomplete and 2 means complete; projectType 0
        // means any type, otherwise it must equal projecttype. Any other dataState yields an empty
        // list. Example: dataState 1 and type 3 over [(incomplete, 3), (incomplete, 2), (complete,
        // 3)] keeps only the first.
        val dataBeans = ArrayList<ProjectListEntivity.DataBean>()
        for (data in list) {
            //全部状态
            if (dataState == 0) {
                //全部
                if (projectType == 0) {
                    // With both values 0, the whole input is copied once and the loop stops, so
                    // the result equals the input; an empty input never enters the loop and gives
                    // an empty result.
                    dataBeans.addAll(list)
                    break
                } else if (projectType == data.projecttype) {
                    dataBeans.add(data)
                }
            }
            //未完成
            if (dataState == 1) {
                if (!data.isIscomplete) {
                    //全部
                    if (projectType == 0) {
                        dataBeans.add(data)
                    } else if (projectType == data.projecttype) {
                        dataBeans.add(data)
                    }
                }
            }
            //已完成
            if (dataState == 2) {
                if (data.isIscomplete) {
                    //全部
                    if (projectType == 0) {
                        dataBeans.add(data)
                    } else if (projectType == data.projecttype) {
                        dataBeans.add(data)
                    }
                }
            }
        }
        return dataBeans
    }
}
