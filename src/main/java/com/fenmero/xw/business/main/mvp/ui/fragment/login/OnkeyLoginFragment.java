/*
 * A bare LarkFragment that returns a null layout and zero for its status-bar and title-bar views,
 * and does nothing when its view is bound or a runnable is posted.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.login;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenmero.xw.core.fragments.LarkFragment;

public class OnkeyLoginFragment extends LarkFragment {


    @Override
    public Object setLayout() {
        return null;
    }

    @Override
    public int setStatusBarView() {
        return 0;
    }

    @Override
    public int setTitleBar() {
        return 0;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {

    }

    @Override
    public void post(Runnable runnable) {

    }
}
