/*
 * Third step of account cancellation, where the user picks a reason. A RadioGroup listener stores
 * the text of the checked button in select. The confirm tap refuses to continue until select is
 * non-empty and then pushes UserDelFragment4. The chosen reason stays in this fragment and is not
 * passed to the next screen. Binding follows the same pattern as the earlier steps: set in
 * onCreateView, released in onDestroyView.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.userdel;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.fenmero.xw.business.R;
import com.fenmero.xw.core.fragments.LarkFragment;

/**
 * 注销原因
 */
public class UserDelFragment3 extends LarkFragment {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.id_toolbar)
    Toolbar idToolbar;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.tv_confirm_del)
    TextView tvConfirmDel;
    Unbinder unbinder;

    /**
     * Null until the first radio button is checked, and after that it holds the visible label of
     * the latest choice.
     */
    private String select;

    @Override
    public Object setLayout() {
        return R.layout.business_fragment_userdel3;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // The listener is set after the views are bound, so radioGroup is non-null here.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button is found by id inside the rootView given to onBindView, and
                // its label, not its id, becomes the reason.
                RadioButton rb = (RadioButton) rootView.findViewById(group.getCheckedRadioButtonId());
                select = rb.getText().toString();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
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
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing the binding nulls radioGroup, and the fragment does not touch the group after
        // this.
        unbinder.unbind();
    }

    @OnClick({R.id.img_back, R.id.tv_confirm_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                getSupportDelegate().pop();
                break;
            case R.id.tv_confirm_del:
                // isEmpty covers both no selection yet (null) and a button whose label is empty.
                if (TextUtils.isEmpty(select)) {
                    ToastUtils.showLong("请选择注销原因");
                    return;
                }
                // A reason is required, but only navigation follows: the next screen is pushed
                // without any arguments.
                getProxyActivity().getSupportDelegate().start(new UserDelFragment4());
                break;
        }
    }
}
