/*
 * Base fragment giving subclasses three ViewModels scoped to the host activity. Each getter
 * creates its ViewModel on first read through a ViewModelProvider and caches it in a nullable
 * field. Because the activity is the owner, sibling fragments in the same activity receive the
 * same instances. Reading any of them before the fragment is attached throws, since activity is
 * forced non-null.
 */
package com.fenmero.xw.business.main.mvvm.activity

import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelStoreOwner
import com.fenmero.xw.business.main.mvvm.viewmodel.MsgListViewModel
import com.fenmero.xw.business.main.mvvm.viewmodel.ProjectListViewModel
import com.fenmero.xw.business.main.mvvm.viewmodel.TaskListViewModel
import com.fenmero.xw.core.fragments.LarkFragment

abstract class BaseFragment:LarkFragment() {

    protected val viewModel: MsgListViewModel
        get() {
            if (model == null) {
                // The provider returns the activity's stored instance if one exists, so this only
                // creates it once per activity.
                model = ViewModelProvider(activity!! as ViewModelStoreOwner, ViewModelProvider.NewInstanceFactory())[MsgListViewModel::class.java]
            }
            return model!!
        }

    protected val projectListModel: ProjectListViewModel
        get() {
            if (projectListViewModel == null) {
                projectListViewModel = ViewModelProvider(activity!! as ViewModelStoreOwner, ViewModelProvider.NewInstanceFactory())[ProjectListViewModel::class.java]
            }
            return projectListViewModel!!
        }

    protected val taskViewModel: TaskListViewModel
        get() {
            if (taskListViewModel == null) {
                taskListViewModel = ViewModelProvider(activity!! as ViewModelStoreOwner, ViewModelProvider.NewInstanceFactory())[TaskListViewModel::class.java]
            }
            return taskListViewModel!!
        }
    /**
     * Clearing a field just makes the next read fetch the same stored instance again.
     */
    var model:MsgListViewModel? = null
    var projectListViewModel:ProjectListViewModel? = null
    var taskListViewModel:TaskListViewModel? = null
}
