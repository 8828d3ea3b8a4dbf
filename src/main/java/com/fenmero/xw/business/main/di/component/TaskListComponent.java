/*
 * Declares the fragment-scoped component that injects TaskFragment, using TaskListModule for its
 * bindings and the AppComponent dependency for application-wide services.
 */
package com.fenmero.xw.business.main.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.fenmero.xw.business.main.di.module.TaskListModule;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskList.TaskFragment;

import dagger.Component;

@FragmentScope
@Component(modules = TaskListModule.class, dependencies = AppComponent.class)
public interface TaskListComponent {
    void inject(TaskFragment fragment);
}
