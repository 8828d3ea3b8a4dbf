/*
 * Binds the search screen's view and model for a fragment-scoped component. The view is returned
 * exactly as passed to the constructor, so a null view fails later in the provider factory's null
 * check, and GlobalSearchModel is exposed under its contract interface.
 */
package com.fenmero.xw.business.main.di.module;

import com.jess.arms.di.scope.FragmentScope;
import com.fenmero.xw.business.main.mvp.contract.GlobalSearchContract;
import com.fenmero.xw.business.main.mvp.model.GlobalSearchModel;

import dagger.Module;
import dagger.Provides;

@Module
public class GlobalSearchModule {

    private GlobalSearchContract.View view;

    /**
     * 构建 {@link GlobalSearchModule} 时,将 {@code View} 传入
     * @param view
     */
    public GlobalSearchModule(GlobalSearchContract.View view) {
        this.view = view;
    }

    @FragmentScope
    @Provides
    GlobalSearchContract.View provideGlobalSearchView() {
        return this.view;
    }

    @FragmentScope
    @Provides
    GlobalSearchContract.Model provideGlobalSearchModel(GlobalSearchModel model) {
        return model;
    }
}
