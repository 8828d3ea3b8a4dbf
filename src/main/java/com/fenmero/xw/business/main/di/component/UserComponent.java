/*
 * Fragment-scoped component that injects UserFragment, taking bindings from UserModule and
 * application-wide services from the AppComponent it depends on.
 */
package com.fenmero.xw.business.main.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.fenmero.xw.business.main.di.module.UserModule;
import com.fenmero.xw.business.main.mvp.ui.fragment.user.UserFragment;

import dagger.Component;

@FragmentScope
@Component(modules = UserModule.class, dependencies = AppComponent.class)
public interface UserComponent {
    void inject(UserFragment fragment);
}
