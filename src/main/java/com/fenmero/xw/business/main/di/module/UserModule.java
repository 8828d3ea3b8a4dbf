/*
 * Provides the user screen's bindings: the view given to the constructor and the injected
 * UserModel, each exposed as its UserContract interface and kept once per fragment-scoped
 * component.
 */
package com.fenmero.xw.business.main.di.module;

import com.jess.arms.di.scope.FragmentScope;
import com.fenmero.xw.business.main.mvp.contract.UserContract;
import com.fenmero.xw.business.main.mvp.model.UserModel;

import dagger.Module;
import dagger.Provides;

@Module
public class UserModule {

    private UserContract.View view;

    /**
     * 构建 {@link UserModule} 时,将 {@code View} 传入
     * @param view
     */
    public UserModule(UserContract.View view) {
        this.view = view;
    }

    @FragmentScope
    @Provides
    UserContract.View provideUserView() {
        return this.view;
    }

    @FragmentScope
    @Provides
    UserContract.Model provideUserModel(UserModel model) {
        return model;
    }
}
