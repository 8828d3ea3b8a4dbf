/*
 * Runs the signed-in user's profile page. Dagger injects the presenter, ButterKnife binds the
 * views in onCreateView, and onBindView registers on the simple EventBus and wires each row's
 * click handler; onDestroyView unregisters. Each time the page becomes visible it asks the
 * presenter for user data, starts the friend-request count and auth-status requests, and refreshes
 * shop user info. The presenter answers through userDataCallBack, which stores name, head image
 * and title in SpUserTable before filling the header views. The balance label is re-read from
 * SPUtils in onResume and whenever a shop login or shop user-info event arrives.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.user;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.coorchice.library.SuperTextView;
import com.jess.arms.di.component.AppComponent;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.di.component.DaggerUserComponent;
import com.fenmero.xw.business.main.di.module.UserModule;
import com.fenmero.xw.business.main.mvp.contract.UserContract;
import com.fenmero.xw.business.main.mvp.model.entity.user.ContactMySelfEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.user.FriendCountRequest;
import com.fenmero.xw.business.main.mvp.model.usermodel.UserInfoUtil;
import com.fenmero.xw.business.main.mvp.presenter.UserPresenter;
import com.fenmero.xw.business.main.mvp.ui.fragment.CustomWebViewFragment2;
import com.fenmero.xw.business.main.mvp.ui.fragment.CustomWebViewFragment3;
import com.fenmero.xw.business.main.mvp.ui.fragment.login.LoginFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.login.LoginUtilNew;
import com.fenmero.xw.business.main.mvp.ui.fragment.shopping.user.ShopUserWebFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.user.AcTitle.AuthenticationFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.user.about.AboutFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.user.calculate.CalculateBaseFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.user.contact.ContactsFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.user.setting.SettingFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.user.usercenter.MyDetailFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.userdel.UserDelFragment1;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.app.model.busentity.EventBeanLoginOut;
import com.fenmero.xw.core.app.model.busentity.EventBusForShopLogin;
import com.fenmero.xw.core.app.model.busentity.EventBusForShopUserinfo;
import com.fenmero.xw.core.app.model.busentity.EventBusTags;
import com.fenmero.xw.core.app.model.user.SpUserTable;
import com.fenmero.xw.core.bean.AuthBean;
import com.fenmero.xw.core.fragments.MvpBaseFragment;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.net.callback.IError;
import com.fenmero.xw.core.net.callback.ISuccess;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Implements UserContract.View so the presenter can push results back through userDataCallBack;
 * mPresenter is null-checked before every use in this class.
 */
public class UserFragment extends MvpBaseFragment<UserPresenter> implements UserContract.View {
    @BindView(R.id.id_ln_contracts)
    public LinearLayout ln_contracts;
    @BindView(R.id.id_ln_setting)
    public LinearLayout ln_setting;
    @BindView(R.id.id_ln_exit)
    public LinearLayout ln_exit;
    @BindView(R.id.id_ln_about)
    public LinearLayout ln_about;
    @BindView(R.id.id_ln_calculate)
    public LinearLayout ln_calculate;
    @BindView(R.id.id_ln_shopuesr)
    public LinearLayout ln_shopuesr;
    @BindView(R.id.id_ln_order)
    public LinearLayout ln_order;
    @BindView(R.id.id_click_person)
    public RelativeLayout click_person;
    @BindView(R.id.id_tv_title_name)
    public TextView tv_userName;
    @BindView(R.id.id_tv_title)
    public SuperTextView tv_title;

    @BindView(R.id.id_tv_title_identity)
    public TextView tv_title_identity;

    @BindView(R.id.id_ln_hehuo)
    public LinearLayout llHehuo;

    @BindView(R.id.id_ln_deluser)
    public LinearLayout llDelUser;

    /**
     * Badge shown only while the friend-request count returned by getFriendCount is above zero;
     * any error or parse failure hides it.
     */
    @BindView(R.id.id_img_friend_count)
    public ImageView img_friend_count;

    /**
     * Balance label, written only by setMoney and only when a stored balance exists.
     */
    @BindView(R.id.tv_yue)
    TextView tvYue;
    /**
     * Order label whose text depends on the auth status returned by getAuthStatus.
     */
    @BindView(R.id.id_tv_order)
    TextView tvOrder;

    /**
     * Auth-status label; getAuthStatus null-checks it because the reply can arrive after the
     * bindings are cleared.
     */
    @BindView(R.id.tv_user_status)
    TextView tvUserStatus;

    /**
     * Binding handle returned by ButterKnife.bind in onCreateView.
     */
    Unbinder unbinder;

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // UserModule receives this fragment so the objects it provides can be built with this page
        // as their view.
        DaggerUserComponent.builder()
                .appComponent(appComponent)
                .userModule(new UserModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void post(Runnable runnable) {

    }

    @Override
    public Object setLayout() {
        // The layout resource id; onCreateView binds ButterKnife to the view that
        // super.onCreateView returns.
        return R.layout.fragment_user;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        // Registering here and unregistering in onDestroyView limits the @Subscriber methods below
        // to the lifetime of the view.
        EventBus.getDefault().register(this);
        initClick();
    }

    @Override
    public int setTitleBar() {
        return R.id.id_toolbar;
    }

    @Override
    public int setStatusBarView() {
        return 0;
    }

    /**
     * Each row opens its own fragment through the proxy activity; only the exit row also changes
     * stored state before navigating.
     */
    private void initClick() {
        llDelUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getProxyActivity().start(new UserDelFragment1());
            }
        });
        llHehuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getProxyActivity().start(CustomWebViewFragment2.create("https://shoph5.example/#/pages/client/user/invite",""));
            }
        });
        ln_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 选择退出账号的时候清除个人信息表
                SpUserTable.getInstance().clearUserTable();
                // The profile table is cleared before the login page is started, so stored user
                // data is gone by the time that page opens.
                getProxyActivity().start(LoginFragment.create());
            }
        });
        ln_contracts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getProxyActivity().start(new ContactsFragment());
            }
        });
        click_person.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getProxyActivity().start(MyDetailFragment.create());
            }
        });
        ln_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getProxyActivity().getSupportDelegate().start(SettingFragment.create());
            }
        });
        ln_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getProxyActivity().getSupportDelegate().start(AboutFragment.create());
            }
        });
        ln_calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getProxyActivity().getSupportDelegate().start(CalculateBaseFragment.create(0));
            }
        });

        // Both shop rows are made visible here in code, whatever visibility the layout declares.
        ln_shopuesr.setVisibility(View.VISIBLE);
        ln_order.setVisibility(View.VISIBLE);
        ln_shopuesr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getProxyActivity().getSupportDelegate().start(new ShopUserWebFragment());
            }
        });
        ln_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getProxyActivity().getSupportDelegate().start(CustomWebViewFragment3.create("https://shoph5.example/#/pages/client/user/order",""));
            }
        });
    }

    /**
     * Runs on every return to this page, so the presenter data, request badge, auth labels and
     * shop user info are all fetched again each time.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (mPresenter != null) {
            mPresenter.requestUserData();
        }
        color();
        getFriendCount();
        getAuthStatus();
        LoginUtilNew.create().getUserinfo();
    }

    /**
     * 获取认证状态
     */
    private void getAuthStatus() {
        // The shop login token is read from SPUtils; if it is missing or empty, no request is sent
        // and both labels keep their current text.
        String token = SPUtils.getInstance().getString("shoplogintoken");
        if(TextUtils.isEmpty(token))
            return;
        OkGo.<String>post("https://shop.example//api/auth/user")
                .params("token",token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.i("认证状态:"+response.body());
                        // Only a reply with code 1 is applied, and only while tvUserStatus is
                        // still bound.
                        AuthBean authBean = GsonUtils.fromJson(response.body(), AuthBean.class);
                        if(authBean.getCode()==1&&tvUserStatus!=null){
                            AuthBean.DataBean data = authBean.getData();
                            // For is_auth 0 the view-or-edit label is shown when either
                            // is_touziren or is_fawu equals 2, otherwise the enter-certification
                            // label; for example is_auth 0, is_touziren 1, is_fawu 2 gives the
                            // view-or-edit label. Any is_auth value other than 0 or 1 leaves both
                            // labels unchanged.
                            switch (data.getIs_auth()){
                                case 0:
                                    if(data.getIs_touziren()==2){
                                        tvUserStatus.setText("查看、修改认证信息");
                                    }else if(data.getIs_fawu()==2){
                                        tvUserStatus.setText("查看、修改认证信息");
                                    }else{
                                        tvUserStatus.setText("进入认证服务商身份");
                                    }
                                    tvOrder.setText("订单");
                                    break;
                                case 1:

                                    tvUserStatus.setText("查看、修改认证信息");
                                    // A fully authenticated user gets the longer order label that
                                    // also covers taking orders.
                                    tvOrder.setText("订单和接单");
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed request is only logged with its HTTP code; the labels keep
                        // whatever text they had.
                        LogUtils.e("认证状态:"+response.code());
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the balance on every resume, in addition to the shop login and user-info
        // events.
        setMoney();
    }
    /**
     * 获取好友验证点数
     */

    private void getFriendCount() {
        // Posts to friend/applycount through RestClient; the parsed data field is the number of
        // pending friend requests.
        RestClient.builder()
                .url("friend/applycount")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.d("好友验证点数", response);
                        // A null field means the view bindings were cleared before the reply
                        // arrived, so nothing is touched.
                        if (img_friend_count == null) return;
                        try {
                            FriendCountRequest friendCountRequest = JSON.parseObject(response, FriendCountRequest.class);
                            // A null result or a count of zero or less hides the badge; a count of
                            // 3 shows it.
                            if (friendCountRequest != null && friendCountRequest.getData() > 0) {
                                img_friend_count.setVisibility(View.VISIBLE);
                            } else {
                                img_friend_count.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A reply that fastjson cannot parse hides the badge instead of
                            // leaving its previous state.
                            img_friend_count.setVisibility(View.GONE);
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        if (img_friend_count == null) return;
                        img_friend_count.setVisibility(View.GONE);
                    }
                })
                .build()
                .post();
    }

    @OnClick(R.id.id_ln_ac_title)
    public void setTitle() {
        getParentDelegate().getSupportDelegate().start(AuthenticationFragment.create());
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshData(EventBusTags busTags) {
        // Only events flagged as a changed contact detail trigger a reload; all other EventBusTags
        // are ignored.
        if (busTags.isAlterContactDetailCallBack()) {
            if (mPresenter != null) {
                mPresenter.requestUserData();
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void userDataCallBack(ContactMySelfEntivity.DataBean userData) {
        // The view updates are posted to the UI thread, so they run there whichever thread the
        // presenter calls from.
        getProxyActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String realname = userData.getRealname();
                // The head image is stored first and then read back, so the branch below is
                // decided by the stored value.
                SpUserTable.getInstance().setRealName(realname);
                SpUserTable.getInstance().setUserTitleImg(userData.getHeadimage());
                String userTitleImg = SpUserTable.getInstance().getUserTitleImg();
                // With no head image, a red stroke of width 2 is drawn and the last two characters
                // of the real name are shown; "ABCD" becomes "CD", and a name of two or fewer
                // characters is shown whole.
                if (userTitleImg == null || userTitleImg.equals("")) {
                    tv_title.setStrokeWidth(2);
                    tv_title.setStrokeColor(getContext().getResources().getColor(R.color.red_hover));
                    if (realname != null && realname.length() > 2) {
                        realname = realname.substring(realname.length() - 2);
                    }
                    tv_title.setText(realname);
                    tv_title.setDrawable(LarkConfig.getApplicationContext().getResources().getDrawable(R.drawable.bg_circle_tv_black));
                } else {
                    // With a head image, the stroke is white with width 0, the text is emptied and
                    // the image is loaded from the file endpoint plus the stored image name.
                    tv_title.setStrokeColor(getContext().getResources().getColor(R.color.white));
                    tv_title.setText("");
                    tv_title.setStrokeWidth(0);
                    tv_title.setUrlImage("https://api.example/app/file/" + userTitleImg);
                }
                tv_userName.setText(userData.getRealname());
                String titleTag = userData.getTitle();
                SpUserTable.getInstance().setTitleTag(titleTag);

                // A lawyer title sets the identity label and stores the lawyer flag as true, and a
                // client title sets its label and stores false; any other title is overwritten in
                // storage with "-1" and leaves both the label and the flag unchanged.
                if (UserInfoUtil.isLawyer(titleTag)) {
                    tv_title_identity.setText("律师");
                    SpUserTable.getInstance().setIsLawyer(true);
                } else if (UserInfoUtil.isClient(titleTag)) {
                    tv_title_identity.setText("委托人");
                    SpUserTable.getInstance().setIsLawyer(false);
                } else {
                    SpUserTable.getInstance().setTitleTag("-1");
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The binding is made against the view that the superclass builds, so the bound fields
        // exist before onBindView uses them.
        unbinder=ButterKnife.bind(this,view);
        return view;
    }

    @Subscriber(mode =ThreadMode.MAIN )
    public void loginout(EventBeanLoginOut data){
        // On a logout event this page is popped off the fragment stack.
        if(data!=null){
            LogUtils.i("退出登录");
            getSupportDelegate().pop();
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void shopLogin(EventBusForShopLogin data){
        // Shop login and shop user-info events both re-read the stored balance.
        setMoney();
    }
    @Subscriber(mode = ThreadMode.MAIN)
    public void getuserinfo(EventBusForShopUserinfo data){
        setMoney();
    }
    private void setMoney(){
        // Reads the balance saved under the shop money key; an empty value leaves the label
        // unchanged, and "12.5" is shown as "￥12.5".
        String money = SPUtils.getInstance().getString("shoploginmoney");
        if(!TextUtils.isEmpty(money)){
            tvYue.setText("￥"+money);
        }
    }

}
