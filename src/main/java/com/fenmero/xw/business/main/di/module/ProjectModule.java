/*
 * Provides the project-list screen's bindings; the view passed to the constructor and the injected
 * ProjectModel are each exposed through ProjectContract and reused within one fragment-scoped
 * component.
 */
package com.fenmero.xw.business.main.di.module;

import com.jess.arms.di.scope.FragmentScope;
import com.fenmero.xw.business.main.mvp.contract.ProjectContract;
import com.fenmero.xw.business.main.mvp.model.ProjectModel;

import dagger.Module;
import dagger.Provides;

@Module
public class ProjectModule {

    private ProjectContract.View view;

    /**
     * 构建 {@link ProjectModule} 时,将 {@code View} 传入
     * @param view
     */
    public ProjectModule(ProjectContract.View view) {
        this.view = view;
    }

    @FragmentScope
    @Provides
    ProjectContract.View provideProjectView() {
        return this.view;
    }

    @FragmentScope
    @Provides
    ProjectContract.Model provideProjectModel(ProjectModel model) {
        return model;
    }
}
