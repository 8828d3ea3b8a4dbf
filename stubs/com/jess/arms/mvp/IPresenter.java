// Stand-in for MVPArms 2.5 (com.jess.arms, not served): a presenter, started when built and destroyed with its fragment.
package com.jess.arms.mvp;

public interface IPresenter {
    void onStart();

    void onDestroy();
}
