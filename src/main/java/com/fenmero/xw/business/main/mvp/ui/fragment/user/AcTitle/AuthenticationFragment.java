/*
 * Shows the user's lawyer verification status and opens the verification form. Each time the
 * fragment becomes visible it posts to account/authuserlist, keeps the parsed list, and sets the
 * status text from the records. Tapping the lawyer row opens AcLawyerFragment either with the
 * first record of type 1, 2 or 3, or with an empty recid and no record. Until a reply has been
 * parsed the kept list is null, so a tap then starts a new application.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.user.AcTitle;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.user.setting.Authuserlist;
import com.fenmero.xw.core.fragments.LarkFragment;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.net.callback.IError;
import com.fenmero.xw.core.net.callback.ISuccess;
import com.fenmero.xw.core.ui.button.AntiShakeUtils;

/**
 * @note 律师认证状态页
 */

public class AuthenticationFragment extends LarkFragment {
    @BindView(R.id.id_cancel)
    LinearLayout ln_cancel;

    @BindView(R.id.id_rl_lawyer)
    RelativeLayout rl_lawyer;

    @BindView(R.id.id_ispassed)
    TextView tv_ispassed;

    /**
     * Filled from the last parsed reply; they keep their old values when a request fails.
     */
    private String recid;
    private Authuserlist authuserlist;

    private int authtype;
    /**
     * Boxed so that null can mean no record has been read yet.
     */
    private Boolean ispassed;

    public static AuthenticationFragment create(){
        return new AuthenticationFragment();
    }

    @Override
    public void post(Runnable runnable) {

    }

    @Override
    public Object setLayout() {
        return R.layout.fgm_authentication;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {

        ln_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getSupportDelegate().pop();
            }
        });

        // Runs at bind time, usually before any reply, so the unverified text shows until getData
        // replaces it.
        if(ispassed == null) tv_ispassed.setText("未验证");

        rl_lawyer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Drops taps that come within three seconds of the last accepted tap on this view.
                if (AntiShakeUtils.isInvalidClick(v, 3 * 1000)) return; // 防止重复点击

                if(authuserlist != null && authuserlist.getData() != null && !authuserlist.getData().isEmpty()){

                    for( Authuserlist.DataBean data : authuserlist.getData()){
                        // The first record of type 1, 2 or 3 wins. If no record has one of these
                        // types, nothing opens.
                        if(data.getAuthtype() == 1 || data.getAuthtype() == 2 || data.getAuthtype() == 3){

                            recid = data.getRecid();

                            getSupportDelegate().start(AcLawyerFragment.create(recid, data));

                            break;
                        }

                    }

                }else{

                    // An empty recid with a null record opens the form for a new application.
                    recid = "";

                    getSupportDelegate().start(AcLawyerFragment.create(recid, null));

                }

            }
        });

    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        // Reloads on every return to the screen, so the status updates after the form is left.
        getData();

    }

    public void getData(){
        //账号中心数据
        RestClient.builder()
                .url("account/authuserlist")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.d(response);

                        try {
                            authuserlist = JSON.parseObject(response, Authuserlist.class);

                            // Each record overwrites the fields and the status text, so the last
                            // record's values remain. An empty list leaves the earlier text. A
                            // null data list throws inside the try and is only printed.
                            for(Authuserlist.DataBean data: authuserlist.getData()){

                                recid = data.getRecid();
                                authtype = data.getAuthtype();
                                ispassed = data.isIspassed();

                                if(ispassed){
                                    tv_ispassed.setText("已验证");

                                }else{
                                    tv_ispassed.setText("审核中");
                                }

                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        // Failures are only logged; the status text and kept list stay as they
                        // were.
                        LogUtils.e(msg, code);

                    }
                })
                .build()
                .post();
    }

    @Override
    public int setStatusBarView() {
        return 0;
    }

    @Override
    public int setTitleBar() {
        return R.id.id_toolbar;
    }

}
