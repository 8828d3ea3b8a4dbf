/*
 * Fragment-scoped component that injects NewProjectFragment, combining the bindings of
 * NewProjectModule with the application-wide objects exposed by the AppComponent it depends on.
 */
package com.fenmero.xw.business.main.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.fenmero.xw.business.main.di.module.NewProjectModule;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.NewProjectFragment;

import dagger.Component;

@FragmentScope
@Component(modules = NewProjectModule.class, dependencies = AppComponent.class)
public interface NewProjectComponent {
    void inject(NewProjectFragment fragment);
}
