/*
 * Shows an about screen whose title is filled in code, with a back row that leaves the screen and
 * two rows that each open a web page inside the app. onBindView colors the status and navigation
 * bars white, sets the title and attaches the three click listeners to views that
 * AboutFragment_ViewBinding has looked up from fgm_about.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.user.about;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.fenmero.xw.business.R;
import com.fenmero.xw.core.fragments.LarkFragment;
import com.fenmero.xw.core.webviews.CustomWebViewFragment;

public class AboutFragment extends LarkFragment {


    /**
     * Set by AboutFragment_ViewBinding from the layout ids and set back to null by its unbind(),
     * so these fields hold views only between binding and unbinding.
     */
    @BindView(R.id.id_back)
    LinearLayout ln_back;

    @BindView(R.id.id_tv_title)
    TextView tv_title;

    @BindView(R.id.id_rl_user)
    RelativeLayout rl_user;

    @BindView(R.id.id_rl_private)
    RelativeLayout rl_private;

    @Override
    public Object setLayout() {
        // The base fragment takes the layout as an Object, and here that Object is an int resource
        // id.
        return R.layout.fgm_about;
    }

    /**
     * Takes no arguments and sets no Bundle, because nothing in this fragment reads one.
     */
    public static AboutFragment create() {
        return new AboutFragment();
    }

    @Override
    public void onBindView(@Nullable Bundle saveInstanceState, @NonNull View view) {

        // Both system bars become white, the same color that navigationColor() reports.
        ImmersionBar.with(this)
                .statusBarColor(android.R.color.white)
                .navigationBarColor(android.R.color.white)
                .keyboardMode(18)
                .init();
        tv_title.setText("关于律云");
        ln_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Pops this fragment from the support delegate's stack, which returns to the
                // screen that started it.
                getSupportDelegate().pop();

            }
        });
        rl_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pushes a new web view fragment with a page address and a title, and the other
                // row does the same with its own address and title.
                getProxyActivity().start(
                        CustomWebViewFragment.create("https://api.lawapp.example/app/file/useragreement.html", "用户协议"));
            }
        });
        rl_private.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getProxyActivity().start(
                        CustomWebViewFragment.create("https://api.lawapp.example/app/file/privarypolicy.html", "隐私政策"));
            }
        });

    }


    @Override
    public void post(Runnable runnable) {

    }

    @Override
    public int setTitleBar() {
        return R.id.id_toolbar;
    }

    @Override
    public int navigationColor() {
        return android.R.color.white;
    }

    @Override
    public int setStatusBarView() {
        return 0;
    }
}
