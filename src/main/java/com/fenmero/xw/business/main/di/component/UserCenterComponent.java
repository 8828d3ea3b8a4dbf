/*
 * Declares the fragment-scoped component for MyDetailFragment; DaggerUserCenterComponent
 * implements it and needs both a UserCenterModule and an AppComponent before it can be built.
 */
package com.fenmero.xw.business.main.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.fenmero.xw.business.main.di.module.UserCenterModule;
import com.fenmero.xw.business.main.mvp.ui.fragment.user.usercenter.MyDetailFragment;

import dagger.Component;

@FragmentScope
@Component(modules = UserCenterModule.class, dependencies = AppComponent.class)
public interface UserCenterComponent {
    void inject(MyDetailFragment fragment);
}
