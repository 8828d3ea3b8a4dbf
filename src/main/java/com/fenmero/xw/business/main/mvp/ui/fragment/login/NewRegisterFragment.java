/*
 * Registration screen that collects a real name, takes the account from its arguments, and gets
 * the gesture password back from NewGestureSetPwdFragment over the EventBus. Tapping the gesture
 * row opens the setter in create mode, and reFreshPwd then stores the posted string in pwd.
 * retrofitPostReg posts the data to account/register. On success it logs in through LoginUtil,
 * opens LarkBottomFragment, saves the real name locally, and copies it to the IM nickname through
 * setModifyselfProfile. The fragment registers with the EventBus in onBindView and unregisters in
 * onDestroyView.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.login;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.login.RegisterPost;
import com.fenmero.xw.business.main.mvp.model.entity.login.RegisterRequest;
import com.fenmero.xw.business.main.mvp.ui.fragment.LarkBottomFragment;
import com.fenmero.xw.core.app.model.busentity.EventBusForPwd;
import com.fenmero.xw.core.app.model.user.SpUserTable;
import com.fenmero.xw.core.fragments.LarkFragment;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.net.callback.IError;
import com.fenmero.xw.core.net.callback.ISuccess;
import com.fenmero.xw.core.webviews.CustomWebViewFragment;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMFriendInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 用户注册页面
 */
 @Deprecated
public class NewRegisterFragment extends LarkFragment {




    @BindView(R.id.id_gesture)
    LinearLayout ln_gesture;

 @BindView(R.id.id_ed_name)
    AppCompatEditText ed_name;


    @BindView(R.id.id_tv_msg)
    AppCompatTextView tv_msg;


    @BindView(R.id.id_btn_register)
    AppCompatButton btn_register;


    private String userName = "";

    /**
     * Stays empty until a gesture password event arrives; registration is refused while it is
     * empty.
     */
    private String pwd = "";

    /**
     * 携带数据  页面的加载 创建
     */
    public static NewRegisterFragment create(String userName) {
        Bundle args = new Bundle();
        args.putString("userName", userName);

        NewRegisterFragment fragment = new NewRegisterFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public Object setLayout() {
        return R.layout.fgm_register_person_info;
    }


    @Override
    public int setStatusBarView() {
        return 0;
    }

    @Override
    public int setTitleBar() {
        return R.id.id_toolbar;
    }

    /**
     * 初始化菜单  等信息
     */
    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // Must be paired with the unregister in onDestroyView, so that only a fragment with a live
        // view receives password events.
        EventBus.getDefault().register(this);

        if (getArguments() != null) {

            userName = getArguments().getString("userName");
        }






        tv_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the user agreement in a web view page.
                getProxyActivity().start(CustomWebViewFragment.create("https://api.app.example/files/useragreement.html", "用户协议"));

            }
        });


        ln_gesture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                KeyboardUtils.hideSoftInput(view);

                // Opens the gesture setter in create mode (isResetPwd false), so the drawn pattern
                // comes back through reFreshPwd.
                getSupportDelegate().start(NewGestureSetPwdFragment.create(userName, false));


            }
        });


        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                KeyboardUtils.hideSoftInput(view);


                final String realName = ed_name.getText().toString();
                // Checks run in order (account, then name, then gesture password); the first empty
                // one shows a toast and stops the request.
                if (userName.equals("")){
                    ToastUtils.showShort("账号不能为空");
                    return;
                }

                if (realName.equals("")) {

                    ToastUtils.showShort("请填写真实姓名");
                    return;
                }

                if (pwd.equals("")) {
                    ToastUtils.showShort("请设置手势密码");
                    return;
                }

                retrofitPostReg(realName, userName, pwd);

            }
        });
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void reFreshPwd(EventBusForPwd busForPwd) {

        // Events that are null or carry no password are ignored, so any earlier value is kept.
        if (busForPwd != null && busForPwd.getPwd() != null) {
            pwd = busForPwd.getPwd();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 注册接口
     */
    private void retrofitPostReg(String realName, String phone, String pwd) {
        // Turns the bean into a JSON object and serializes it to a string. The title is fixed at 1
        // and the photo is sent empty.
        String parm = JSON.toJSON(
                new RegisterPost()
                        .setUsername(phone)
                        .setPassword(pwd)
                        .setRealname(realName)
                        .setTitle(1)
                        .setLawyerphoto("")).toString();
        RestClient.builder()
                .url("account/register")
                .raw(parm)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {


                        LogUtils.d("注册返回信息： ", response);
                        RegisterRequest registerRequest = JSON.parseObject(response, RegisterRequest.class);

                     if (registerRequest != null){
                         // A success value of 0 shows the server's message and 1 continues to
                         // login; other values do nothing.
                         if (registerRequest.getSuccess() == 0){
                             ToastUtils.showShort(registerRequest.getMessage());
                         }else if (registerRequest.getSuccess() == 1){


                             // Logs in with the account and gesture string just registered, then
                             // opens the main page and sets the display name.
                             LoginUtil.create().login(userName, pwd, new LoginUtil.LoginCallBack() {
                                 @Override
                                 public void success() {

                                     LarkBottomFragment fragment1 = getProxyActivity().
                                             findFragment(LarkBottomFragment.class);
                                     getSupportDelegate().start(fragment1, 2);


                                     //调用接口－》更改昵称
                                     SpUserTable.getInstance().setRealName(realName);
                                     setModifyselfProfile(realName);

                                 }

                                 @Override
                                 public void error() {

                                 }
                             });

                         }
                     }else {
                         // Shown when the response could not be read into a RegisterRequest.
                         ToastUtils.showShort("服务器数据解析错误");
                     }


                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        Toast.makeText(getContext(), "网络连接异常: " , Toast.LENGTH_SHORT).show();
                    }
                })
                .build()
                .post();

    }


    /**
     * 修改昵称
     *
     * @param relName
     */
    private void setModifyselfProfile(final String relName) {

        // Reads the user's own profile by querying friend info for the stored user id, changes
        // only the nickname, and writes the whole profile back with setSelfInfo. A null or empty
        // result, or a failed query, leaves the nickname unchanged.
        List<String> usersID = new ArrayList<>();

        usersID.add(SpUserTable.getInstance().getUserId());
        V2TIMManager.getFriendshipManager().getFriendsInfo(usersID, new V2TIMValueCallback<List<V2TIMFriendInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfoResult> v2TIMFriendInfoResults) {
                if (v2TIMFriendInfoResults == null || v2TIMFriendInfoResults.isEmpty()) {
                    return;
                }


                // Only the first result is used, since the query asked for a single id.
                V2TIMFriendInfoResult info = v2TIMFriendInfoResults.get(0);

                V2TIMUserFullInfo userFullInfo = info.getFriendInfo().getUserProfile();

                userFullInfo.setNickname(relName);

                V2TIMManager.getInstance().setSelfInfo(userFullInfo, new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        LogUtils.d("设置TIMFriendshipManager success");
                    }

                    @Override
                    public void onError(int i, String s) {
                        LogUtils.d("设置昵称  code:" + i, "desc" + s);
                    }
                });

            }

            @Override
            public void onError(int i, String s) {

            }
        });

    }


    @Override
    public void post(Runnable runnable) {

    }
}
