/*
 * Builds the object graph for MyDetailFragment. A caller obtains a Builder, sets a
 * UserCenterModule and an AppComponent, and calls build(). The initialize step then chains
 * providers: AppComponent adapters feed UserCenterModel, the module exposes that model and its
 * stored view under UserCenterContract, and these plus more AppComponent services feed
 * UserCenterPresenter. inject places that presenter into the fragment. The model, view and
 * presenter providers are wrapped in DoubleCheck, so each is created at most once per component
 * instance, on first use.
 */
package com.fenmero.xw.business.main.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.fenmero.xw.business.main.di.module.UserCenterModule;
import com.fenmero.xw.business.main.di.module.UserCenterModule_ProvideUserCenterViewFactory;
import com.fenmero.xw.business.main.di.module.UserCenterModule_ProvideUserCenterModelFactory;
import com.fenmero.xw.business.main.mvp.contract.UserCenterContract;
import com.fenmero.xw.business.main.mvp.model.UserCenterModel;
import com.fenmero.xw.business.main.mvp.model.UserCenterModel_Factory;
import com.fenmero.xw.business.main.mvp.presenter.UserCenterPresenter;
import com.fenmero.xw.business.main.mvp.presenter.UserCenterPresenter_Factory;
import com.fenmero.xw.core.fragments.MvpBaseFragment_MembersInjector;
import com.fenmero.xw.business.main.mvp.ui.fragment.user.usercenter.MyDetailFragment;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

// Generated form (Dagger 2): written by hand, no annotation processor in this build.
public final class DaggerUserCenterComponent implements UserCenterComponent {
  /**
   * Forwards to AppComponent.repositoryManager(); together with gson and application it is one of
   * the three inputs to UserCenterModel.
   */
  private com_jess_arms_di_component_AppComponent_repositoryManager repositoryManagerProvider;

  private com_jess_arms_di_component_AppComponent_gson gsonProvider;

  private com_jess_arms_di_component_AppComponent_application applicationProvider;

  /**
   * Builds UserCenterModel on the first get() only; DoubleCheck returns that same instance on
   * every later call.
   */
  private Provider<UserCenterModel> userCenterModelProvider;

  /**
   * Routes the model through UserCenterModule's provide method, with its own DoubleCheck cache.
   */
  private Provider<UserCenterContract.Model> provideUserCenterModelProvider;

  /**
   * Supplies the view held by the builder's module, cached after the first call.
   */
  private Provider<UserCenterContract.View> provideUserCenterViewProvider;

  private com_jess_arms_di_component_AppComponent_rxErrorHandler rxErrorHandlerProvider;

  private com_jess_arms_di_component_AppComponent_imageLoader imageLoaderProvider;

  private com_jess_arms_di_component_AppComponent_appManager appManagerProvider;

  /**
   * Holds the single presenter that every inject call on this component instance shares.
   */
  private Provider<UserCenterPresenter> userCenterPresenterProvider;

  /**
   * Reached only from Builder.build(), after both dependencies were checked, so initialize never
   * receives a missing module or AppComponent.
   */
  private DaggerUserCenterComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here. Each factory reads the provider fields when it is created, so a provider
   * must be assigned before the factory that takes it. Moving userCenterModelProvider below
   * provideUserCenterModelProvider, for example, would pass null in. Nothing is constructed in
   * this method; objects are built only when inject first calls get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.repositoryManagerProvider =
        new com_jess_arms_di_component_AppComponent_repositoryManager(builder.appComponent);
    this.gsonProvider = new com_jess_arms_di_component_AppComponent_gson(builder.appComponent);
    this.applicationProvider =
        new com_jess_arms_di_component_AppComponent_application(builder.appComponent);
    this.userCenterModelProvider =
        DoubleCheck.provider(
            UserCenterModel_Factory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
    this.provideUserCenterModelProvider =
        DoubleCheck.provider(
            UserCenterModule_ProvideUserCenterModelFactory.create(builder.userCenterModule, userCenterModelProvider));
    this.provideUserCenterViewProvider =
        DoubleCheck.provider(UserCenterModule_ProvideUserCenterViewFactory.create(builder.userCenterModule));
    this.rxErrorHandlerProvider =
        new com_jess_arms_di_component_AppComponent_rxErrorHandler(builder.appComponent);
    this.imageLoaderProvider =
        new com_jess_arms_di_component_AppComponent_imageLoader(builder.appComponent);
    this.appManagerProvider =
        new com_jess_arms_di_component_AppComponent_appManager(builder.appComponent);
    // Arguments are positional, so their order must match the parameters of
    // UserCenterPresenter_Factory.create; applicationProvider also feeds the model.
    this.userCenterPresenterProvider =
        DoubleCheck.provider(
            UserCenterPresenter_Factory.create(
                provideUserCenterModelProvider, provideUserCenterViewProvider, rxErrorHandlerProvider, appManagerProvider, imageLoaderProvider, applicationProvider));
  }

  /**
   * The first call triggers construction of the model, view and presenter chain; later calls reuse
   * the cached objects.
   */
  @Override
  public void inject(MyDetailFragment fragment) {
    injectMyDetailFragment(fragment);
  }

  /**
   * Returns the instance it received; inject ignores that value.
   */
  private MyDetailFragment injectMyDetailFragment(MyDetailFragment instance) {
    MvpBaseFragment_MembersInjector.injectMPresenter(instance, userCenterPresenterProvider.get());
    return instance;
  }

  /**
   * Both setters must be called before build(). A null argument fails at once in the setter with
   * NullPointerException, while a setter that is never called makes build() throw
   * IllegalStateException.
   */
  public static final class Builder {
    private UserCenterModule userCenterModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Checks the module before AppComponent, so when both are missing the message names
     * UserCenterModule.
     */
    public UserCenterComponent build() {
      if (userCenterModule == null) {
        throw new IllegalStateException(UserCenterModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerUserCenterComponent(this);
    }

    public Builder userCenterModule(UserCenterModule userCenterModule) {
      this.userCenterModule = Preconditions.checkNotNull(userCenterModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Calls AppComponent on every get() without caching; a null from it throws NullPointerException
   * with this message rather than reaching the model.
   */
  private static class com_jess_arms_di_component_AppComponent_repositoryManager
      implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    com_jess_arms_di_component_AppComponent_repositoryManager(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      return Preconditions.checkNotNull(
          appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same uncached forwarding, for Gson.
   */
  private static class com_jess_arms_di_component_AppComponent_gson implements Provider<Gson> {
    private final AppComponent appComponent;

    com_jess_arms_di_component_AppComponent_gson(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(
          appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same uncached forwarding, for Application, which is used by both the model and the presenter.
   */
  private static class com_jess_arms_di_component_AppComponent_application
      implements Provider<Application> {
    private final AppComponent appComponent;

    com_jess_arms_di_component_AppComponent_application(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(
          appComponent.application(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern for RxErrorHandler, which is passed only to the presenter.
   */
  private static class com_jess_arms_di_component_AppComponent_rxErrorHandler
      implements Provider<RxErrorHandler> {
    private final AppComponent appComponent;

    com_jess_arms_di_component_AppComponent_rxErrorHandler(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(
          appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern for ImageLoader, which is passed only to the presenter.
   */
  private static class com_jess_arms_di_component_AppComponent_imageLoader
      implements Provider<ImageLoader> {
    private final AppComponent appComponent;

    com_jess_arms_di_component_AppComponent_imageLoader(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ImageLoader get() {
      return Preconditions.checkNotNull(
          appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern for AppManager, which is passed only to the presenter.
   */
  private static class com_jess_arms_di_component_AppComponent_appManager
      implements Provider<AppManager> {
    private final AppComponent appComponent;

    com_jess_arms_di_component_AppComponent_appManager(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppManager get() {
      return Preconditions.checkNotNull(
          appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
