/*
 * First screen of the account cancellation flow. It shows the stored phone number, passed through
 * HideMobile, in a prompt. Three taps are routed from here: back pops this fragment, the agreement
 * link opens a web view fragment, and next pushes UserDelFragment2. The view fields are bound in
 * onCreateView and released in onDestroyView, so the prompt and the click handling depend on that
 * binding being in place.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.userdel;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fenmero.xw.business.R;
import com.fenmero.xw.core.app.model.user.SpUserTable;
import com.fenmero.xw.core.fragments.LarkFragment;
import com.fenmero.xw.core.webviews.CustomWebViewFragment;

/**
 * Inherits from LarkFragment the support delegate used to pop this screen and the proxy activity
 * used to push the next one.
 */
public class UserDelFragment1 extends LarkFragment {

    @BindView(R.id.id_toolbar)
    Toolbar idToolbar;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_del_xieyi)
    TextView tvDelXieyi;
    /**
     * Set by ButterKnife.bind in onCreateView and consumed in onDestroyView, so it must be
     * non-null before the view is destroyed.
     */
    Unbinder unbinder;

    @Override
    public Object setLayout() {
        return R.layout.business_fragment_userdel1;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // The number is the "username" entry of the stored user preferences, and only its
        // HideMobile form is shown.
        String phoneNum = HideMobile(SpUserTable.getInstance().getUserSp().getString("username"));
        // The prompt says the account bound to the masked number will be cancelled.
        tvPhone.setText("将" + phoneNum + "所绑定的账号注销");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields and detaches the click listeners so the destroyed view is no
        // longer referenced; a second unbind throws.
        unbinder.unbind();
    }

    @Override
    public void post(Runnable runnable) {

    }

    @Override
    public int setStatusBarView() {
        return 0;
    }

    @Override
    public int setTitleBar() {
        return R.id.id_toolbar;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs after the superclass has produced the view, because the ids are looked up
        // inside that view.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.img_back, R.id.tv_next, R.id.tv_del_xieyi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                // Back removes only this fragment from the stack.
                getSupportDelegate().pop();
                break;
            case R.id.tv_del_xieyi:
                // The agreement opens in a web view fragment with a fixed page address and a fixed
                // title.
                getProxyActivity().start(CustomWebViewFragment.create(
                        "https://api.service.example/app/file/zuxiao.html"
                        , "用户注销协议"));
                break;
            case R.id.tv_next:
                // Next pushes the code verification step without passing it any data.
                getProxyActivity().getSupportDelegate().start(new UserDelFragment2());
                break;
        }
    }


}
