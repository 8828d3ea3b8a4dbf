/*
 * Binds the task list contract for a fragment-scoped component: the View is the object passed to
 * the constructor, and the Model is the TaskListModel instance the component supplies, returned
 * unchanged.
 */
package com.fenmero.xw.business.main.di.module;

import com.jess.arms.di.scope.FragmentScope;
import com.fenmero.xw.business.main.mvp.contract.TaskListContract;
import com.fenmero.xw.business.main.mvp.model.TaskListModel;

import dagger.Provides;

@dagger.Module
public class TaskListModule {

    private TaskListContract.View view;

    /**
     * 构建 {@link TaskListModule} 时,将 {@code View} 传入
     * @param view
     */
    public TaskListModule(TaskListContract.View view) {
        this.view = view;
    }

    @FragmentScope
    @Provides
    TaskListContract.View provideUserView() {
        return this.view;
    }

    @FragmentScope
    @Provides
    TaskListContract.Model provideUserModel(TaskListModel model) {
        return model;
    }

}
