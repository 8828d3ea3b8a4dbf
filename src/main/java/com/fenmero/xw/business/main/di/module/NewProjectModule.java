/*
 * Provides NewProjectFragment's bindings: the constructor's view object and an injected
 * NewProjectModel, each returned under its NewProjectContract interface and scoped so that one
 * fragment component reuses the same instances.
 */
package com.fenmero.xw.business.main.di.module;

import com.jess.arms.di.scope.FragmentScope;
import com.fenmero.xw.business.main.mvp.contract.NewProjectContract;
import com.fenmero.xw.business.main.mvp.model.NewProjectModel;

import dagger.Module;
import dagger.Provides;

@Module
public class NewProjectModule {

    private NewProjectContract.View view;

    /**
     * 构建 {@link NewProjectModule} 时,将 {@code View} 传入
     * @param view
     */
    public NewProjectModule(NewProjectContract.View view) {
        this.view = view;
    }

    @FragmentScope
    @Provides
    NewProjectContract.View provideNewProjectView() {
        return this.view;
    }

    @FragmentScope
    @Provides
    NewProjectContract.Model provideNewProjectModel(NewProjectModel model) {
        return model;
    }
}
