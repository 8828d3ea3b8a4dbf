// Stand-in for MVPArms 2.5 (com.jess.arms, not served): the model side of a contract, released by its presenter.
package com.jess.arms.mvp;

public interface IModel {
    void onDestroy();
}
