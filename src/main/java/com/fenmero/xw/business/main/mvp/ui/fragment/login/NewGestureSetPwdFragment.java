/*
 * Lets the user draw a gesture pattern twice and, once both drawings match, hands the pattern on
 * as a digit string. The listener set up in setPatternLockerView stores the first drawing in
 * firstList and sets isfirst. Each later drawing is compared with it through comparisonPwd, and
 * the next button is enabled only on a match. The next button joins the cell indices into the
 * password. Depending on isResetPwd from the arguments, it then either posts the password on the
 * EventBus and pops back, or sends it to the change-password endpoint through AlterPwd. The reset
 * button puts everything back to the first-drawing stage.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.login;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.github.ihsg.patternlocker.OnPatternChangeListener;
import com.github.ihsg.patternlocker.PatternIndicatorView;
import com.github.ihsg.patternlocker.PatternLockerView;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.BaseRequest;
import com.fenmero.xw.business.main.mvp.model.entity.login.AlterPwdPost;
import com.fenmero.xw.business.main.mvp.ui.fragment.LarkBottomFragment;
import com.fenmero.xw.core.app.model.busentity.EventBusForPwd;
import com.fenmero.xw.core.app.model.user.SpUserTable;
import com.fenmero.xw.core.fragments.LarkFragment;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.net.callback.IError;
import com.fenmero.xw.core.net.callback.ISuccess;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.simple.eventbus.EventBus;

/**
 * 设置手势密码页面
 */
@Deprecated
public class NewGestureSetPwdFragment extends LarkFragment {


    @BindView(R.id.pattern_indicator_view)
    PatternIndicatorView indicatorView;

    @BindView(R.id.id_pattern_lock_view)
    PatternLockerView lockerView;

    @BindView(R.id.id_tv_tips)
    AppCompatTextView tv_tips;

    @BindView(R.id.id_ln_reset)
    LinearLayout ln_reset;

    @BindView(R.id.id_ln_next)
    LinearLayout ln_next;

    @BindView(R.id.id_tv_next)
    AppCompatTextView tv_next;

    @BindView(R.id.id_cancel)
    LinearLayout ln_cancel;


    /**
     * Chooses what the next button does: false hands the pattern back to the screen that opened
     * this one, true calls the change-password request.
     */
    private boolean isResetPwd = false;


    /**
     * Sent as the phone field of the change-password request and used for the follow-up login.
     */
    private String phoneName = "";

    //判断是第一次画  还是第二次画手势
    private boolean isfirst = false;

    //第一次画时的手势密码(存下来:第二次画时,判断第二次画时的手势密码是否和第一次一样 )
    List<Integer> firstList = new ArrayList<>();


    /**
     * 携带数据  页面的加载 创建
     */
    public static NewGestureSetPwdFragment create(String phoneName, boolean isResetPwd) {
        Bundle args = new Bundle();
        args.putString("phoneName", phoneName);
        args.putBoolean("isResetPwd", isResetPwd);

        NewGestureSetPwdFragment fragment = new NewGestureSetPwdFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public Object setLayout() {
        return R.layout.fgm_gesture_pwd;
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

        if (getArguments() != null) {
            // Both values come from the bundle filled in create; without arguments the defaults
            // above stay.
            phoneName = getArguments().getString("phoneName");
            isResetPwd = getArguments().getBoolean("isResetPwd");
        }


        setPatternLockerView();

        ln_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Leaves without passing any pattern back.
                getSupportDelegate().pop();
            }
        });


        ln_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Puts the screen back to the first-drawing stage: the stored pattern, the
                // indicator and the drawn cells are cleared, and next is disabled again.
                isfirst = false;
                firstList.clear();
                lockerView.clearHitState();
                indicatorView.updateState(firstList, false);

                setNextUnable();
                tv_tips.setText("请记住此图案，往后每次打开APP需输入该手势密码");


            }
        });

        ln_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Joins the cell indices with no separator, so a pattern over cells [0, 1, 2, 5,
                // 8] becomes the password "01258".
                StringBuilder stringBuilder = new StringBuilder();
                for (Integer i : firstList) {
                    stringBuilder.append(i);
                }

                String pwd = stringBuilder.toString();


                // In create mode the string is posted as an EventBusForPwd, which
                // NewRegisterFragment.reFreshPwd picks up, and the page pops. In reset mode it
                // goes to the server instead.
                if (!isResetPwd) {
                    //把手势密码通知到注册页面
                    EventBus.getDefault().post(new EventBusForPwd().setPwd(pwd));
                    getSupportDelegate().pop();
                } else {
                    //修改密码接口
                    AlterPwd(phoneName, pwd);
                }


            }
        });

        // 两次绘制一致之前不能点击下一步
        setNextUnable();


    }


    private void setPatternLockerView() {


        lockerView.setOnPatternChangedListener(new OnPatternChangeListener() {
            @Override
            public void onStart(@NotNull PatternLockerView view) {

            }

            @Override
            public void onChange(@NotNull PatternLockerView view, @NotNull List<Integer> list) {

            }

            @Override
            public void onComplete(@NotNull PatternLockerView view, @NotNull List<Integer> list) {


                // The first completed drawing is copied into firstList so that later drawings can
                // be checked against it.
                if (!isfirst) {
                    isfirst = true;
                    firstList.clear();
                    for (Integer i : list) {
                        firstList.add(i);
                    }


                    // Shows the normal state, copies the pattern onto the small indicator, and
                    // clears the big view so the second drawing starts from empty.
                    view.updateStatus(false);
                    indicatorView.updateState(list, false);

                    lockerView.clearHitState();


                } else {

                    // On a match the next button is enabled. On a mismatch the view shows its
                    // error state and next is disabled. Because isfirst stays true, every further
                    // drawing is compared with the same first pattern until reset is tapped.
                    if (comparisonPwd(list)) {
                        view.updateStatus(false);
                        indicatorView.updateState(list, false);
                        setNextEnable();
                        tv_tips.setText("绘制正确,请点击下一步");
                    } else {
                        view.updateStatus(true);
                        setNextUnable();
                        lockerView.clearHitState();
                        tv_tips.setText("与上一次绘制不一致,请重新绘制");
                    }


                }


            }

            @Override
            public void onClear(@NotNull PatternLockerView view) {

            }
        });

    }


    /**
     * 这个方法是用来验证第二次画的手势是否和第一次画的一致 只有 一致才方法下一步菜单
     *
     * @param list
     */
    private boolean comparisonPwd(List<Integer> list) {
        // Equal only when both lists have the same length and the same index at each position. For
        // example, [0,1,2] against [0,1,5] fails at i = 2, and [0,1] against [0,1,2] fails on
        // size.
        boolean flag = true;

        if (firstList.size() == list.size()) {

            for (int i = 0; i < firstList.size(); i++) {
                if (firstList.get(i) != list.get(i)) {
                    return false;
                }
            }


        } else {
            flag = false;
        }


        return flag;

    }


    private void setNextUnable() {


        // Turning off both click and focus, and greying the label, makes next unusable until
        // setNextEnable runs.
        ln_next.setClickable(false);

        ln_next.setFocusable(false);

        tv_next.setTextColor(getContext().getResources().getColor(R.color.gray_D7D7D7));


    }

    private void setNextEnable() {
        ln_next.setClickable(true);

        ln_next.setFocusable(true);

        tv_next.setTextColor(getContext().getResources().getColor(R.color.blue));
    }


    /**
     * 修改密码接口
     *
     * @param phoneNum
     * @param newPwd
     */
    public void AlterPwd(final String phoneNum, final String newPwd) {

        // Builds a JSON body with the phone and the new gesture string and posts it to
        // account/changepwd.
        AlterPwdPost post = new AlterPwdPost();
        post.setPhone(phoneNum);
        post.setNewpassword(newPwd);
        String array = JSON.toJSONString(post);

        RestClient.builder()
                .raw(array)
                .url("account/changepwd")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.d("修改密码;", response);

                        try {
                            BaseRequest request = JSON.parseObject(response, BaseRequest.class);
                            if (request != null) {
                                // Only a success value of 1 leads anywhere. Any other value, or a
                                // null parse result, leaves the screen as it is.
                                if (request.getSuccess() == 1) {
                                    // Stored user data is cleared before the user is sent back to
                                    // log in with the new pattern.
                                    SpUserTable.getInstance().clearUserTable();

                                    // If a gesture-login page is already in the stack, it is
                                    // started with mode 2. Otherwise the app logs in directly with
                                    // the new password and opens LarkBottomFragment.
                                    NewGestureLoginFragment fragment = getProxyActivity().findFragment(NewGestureLoginFragment.class);

                                    if (fragment != null) {
                                        getSupportDelegate().start(fragment, 2);
                                    } else {

                                        LoginUtil.create().login(phoneNum, newPwd, new LoginUtil.LoginCallBack() {
                                            @Override
                                            public void success() {

                                                LarkBottomFragment fragment1 = getProxyActivity().
                                                        findFragment(LarkBottomFragment.class);
                                                getSupportDelegate().start(fragment1, 2);

                                            }

                                            @Override
                                            public void error() {

                                            }
                                        });
                                    }

                                }
                            }

                        } catch (Exception e) {
                            // Parse or navigation exceptions are only printed; the user sees no
                            // message.
                            e.printStackTrace();
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        // Network failures are only logged.
                        LogUtils.d("修改密码;", code, msg);
                    }
                })
                .build()
                .post();

    }


    /**
     * Runnables passed here are never run.
     */
    @Override
    public void post(Runnable runnable) {

    }
}
