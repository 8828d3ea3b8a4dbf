/*
 * Fragment-scoped component that injects ProjectListFragment, with ProjectModule providing the
 * project view and model and AppComponent providing the shared application-level dependencies.
 */
package com.fenmero.xw.business.main.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.fenmero.xw.business.main.di.module.ProjectModule;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectList.ProjectListFragment;

import dagger.Component;

@FragmentScope
@Component(modules = ProjectModule.class, dependencies = AppComponent.class)
public interface ProjectComponent {
    void inject(ProjectListFragment fragment);
}
