// Stand-in for MVPArms 2.5 (com.jess.arms, not served): the view side of a contract; presenters call
// showLoading/hideLoading, views show messages.
package com.jess.arms.mvp;

import android.support.annotation.NonNull;

public interface IView {
    default void showLoading() {
    }

    default void hideLoading() {
    }

    void showMessage(@NonNull String message);
}
