/*
 * Declares the fragment-scoped component for GlobalSearchFragment; GlobalSearchModule supplies the
 * search view and model, while the AppComponent dependency supplies application-level services.
 */
package com.fenmero.xw.business.main.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.fenmero.xw.business.main.di.module.GlobalSearchModule;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.search.GlobalSearchFragment;

import dagger.Component;

@FragmentScope
@Component(modules = GlobalSearchModule.class, dependencies = AppComponent.class)
public interface GlobalSearchComponent {
    void inject(GlobalSearchFragment fragment);
}
