/*
 * Supplies a NewProjectFragment with its presenter. injectMembers takes one NewProjectPresenter
 * from the held provider and passes it to the base fragment's presenter injector, so the
 * fragment's presenter field is set through the shared MvpBaseFragment path.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail;

import com.fenmero.xw.business.main.mvp.presenter.NewProjectPresenter;
import com.fenmero.xw.core.fragments.MvpBaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewProjectFragment_MembersInjector implements MembersInjector<NewProjectFragment> {
    private final Provider<NewProjectPresenter> mPresenterProvider;

    public NewProjectFragment_MembersInjector(Provider<NewProjectPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<NewProjectFragment> create(Provider<NewProjectPresenter> mPresenterProvider) {
        return new NewProjectFragment_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(NewProjectFragment instance) {
        // Each call asks the provider again; whether that yields a new presenter or a shared one
        // depends on the provider.
        MvpBaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
