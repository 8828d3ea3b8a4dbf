// Stand-in for MVPArms 2.5 (com.jess.arms, not served): a presenter holding its model and view; the
// constructor calls onStart() (subclasses hook in there, as in MVPArms); onDestroy
// destroys the model and drops both, so late callbacks see mRootView == null.
package com.jess.arms.mvp;

public class BasePresenter<M extends IModel, V extends IView> implements IPresenter {
    protected final String TAG = this.getClass().getSimpleName();
    protected M mModel;
    protected V mRootView;

    public BasePresenter(M model, V rootView) {
        if (model == null) {
            throw new NullPointerException("model cannot be null");
        }
        if (rootView == null) {
            throw new NullPointerException("rootView cannot be null");
        }
        this.mModel = model;
        this.mRootView = rootView;
        onStart();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onDestroy() {
        if (mModel != null) {
            mModel.onDestroy();
        }
        this.mModel = null;
        this.mRootView = null;
    }
}
