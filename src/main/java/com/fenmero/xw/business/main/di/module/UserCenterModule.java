/*
 * Binds the user center contract for a fragment-scoped component: the View is the object given to
 * the constructor, and the Model is the UserCenterModel instance the component supplies; both
 * methods return their stored or received object as is.
 */
package com.fenmero.xw.business.main.di.module;

import com.jess.arms.di.scope.FragmentScope;
import com.fenmero.xw.business.main.mvp.contract.UserCenterContract;
import com.fenmero.xw.business.main.mvp.model.UserCenterModel;

import dagger.Provides;

@dagger.Module
public class UserCenterModule {

    private UserCenterContract.View view;

    /**
     * 构建 {@link UserCenterModule} 时,将 {@code View} 传入
     *
     * @param view
     */
    public UserCenterModule(UserCenterContract.View view) {
        this.view = view;
    }

    @FragmentScope
    @Provides
    UserCenterContract.View provideUserCenterView() {
        return this.view;
    }

    @FragmentScope
    @Provides
    UserCenterContract.Model provideUserCenterModel(UserCenterModel model) {
        return model;
    }
}
