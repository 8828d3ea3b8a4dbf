/*
 * Shows and edits the extended profile of the signed-in user: birthday, resume, project
 * experience, education, social duties, awards, languages, zodiac sign, Chinese zodiac animal, the
 * usual office, and a list of cases. The profile object arrives through the fragment arguments and
 * is drawn once when views are bound. Each time the fragment becomes visible, it fetches the user
 * info and the case list over HTTP with the token stored in shared preferences. Edits either go
 * back through UpdateUserInfo on the shared profile object, or post directly to the server.
 * Updated profile objects posted on the default EventBus replace the held object and redraw the
 * views.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.user.usercenter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.user.ContactMySelfEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.user.usercenter.UpdateUserInfo;
import com.fenmero.xw.business.main.mvp.model.usermodel.LanguageFetch;
import com.fenmero.xw.business.main.mvp.ui.fragment.CustomWebViewFragment2;
import com.fenmero.xw.business.main.mvp.ui.window.multipleSelectTetx.MultipleSelectWindow;
import com.fenmero.xw.business.main.mvp.ui.window.multipleSelectTetx.MultipleTextEntivity;
import com.fenmero.xw.core.bean.AnliBean;
import com.fenmero.xw.core.bean.SxBean;
import com.fenmero.xw.core.bean.UserinfoBean;
import com.fenmero.xw.core.fragments.LarkFragment;
import com.fenmero.xw.core.pickViews.PickerView;
import com.fenmero.xw.core.ui.navigationbar.CustomNavigationView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class MyDetailMoreFragment extends LarkFragment {

    @BindView(R.id.id_navigationview)
    public CustomNavigationView mCustomNavigationView;

    @BindView(R.id.id_rl_birthday)
    RelativeLayout rl_birthday;

    @BindView(R.id.id_tv_birthday)
    TextView tv_birthday;

    @BindView(R.id.id_tv_user_about)
    TextView tv_user_about;

    @BindView(R.id.id_tv_project)
    TextView tv_project;

    @BindView(R.id.id_tv_education)
    TextView tv_education;

    @BindView(R.id.id_tv_duty)
    TextView tv_duty;

    @BindView(R.id.id_tv_aptitude)
    TextView tv_aptitude;

    @BindView(R.id.id_tv_language)
    TextView tv_language;

    @BindView(R.id.id_tv_user_anli)
    LinearLayout tv_user_anli;

    @BindView(R.id.id_rl_language)
    LinearLayout rl_language;

    @BindView(R.id.id_ln_aptitude)
    LinearLayout ln_aptitude;

    @BindView(R.id.id_ln_duty)
    LinearLayout ln_duty;

    @BindView(R.id.id_ln_education)
    LinearLayout ln_education;

    @BindView(R.id.id_ln_project)
    LinearLayout ln_project;

    @BindView(R.id.id_ln_user_about)
    LinearLayout ln_user_about;

    @BindView(R.id.id_tv_xz)
    TextView tv_xz;

    @BindView(R.id.id_tv_sx)
    TextView tv_sx;

    @BindView(R.id.id_rv_anli)
    RecyclerView rv_anli;

    @BindView(R.id.tv_danwei)
    TextView tvDanwei;


    /**
     * Bundle key under which create stores the serialized profile and onBindView reads it back;
     * both sides must use the same key.
     */
    private static String KEY_DATA = "key_data";

    /**
     * Profile being edited. It is set from the arguments, replaced by refreshData, and mutated in
     * place by the birthday and language handlers before being sent to UpdateUserInfo.
     */
    private ContactMySelfEntivity.DataBean databean;

    /**
     * Factory that packs the profile into the argument bundle, so it can be read back in
     * onBindView. A null profile is allowed: initLayout returns early for it.
     */
    public static MyDetailMoreFragment create(ContactMySelfEntivity.DataBean databean) {

        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_DATA, databean);

        MyDetailMoreFragment myDetailMoreFragment = new MyDetailMoreFragment();
        myDetailMoreFragment.setArguments(bundle);
        return myDetailMoreFragment;
    }


    @Override
    public Object setLayout() {
        return R.layout.fgm_usercenter_more;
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
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // Registration here is paired with the unregister in onDestroy, so refreshData receives
        // events for the whole life of this fragment instance.
        EventBus.getDefault().register(this);


        Bundle bundle = getArguments();
        // The cast relies on create having stored a ContactMySelfEntivity.DataBean under KEY_DATA.
        // If the fragment was built without create, getArguments returns null and this line
        // throws.
        databean = (ContactMySelfEntivity.DataBean) bundle.getSerializable(KEY_DATA);

        initLayout(databean);


        mCustomNavigationView.setTitleText("个人能力");
        mCustomNavigationView.setBcakBtnListener(new CustomNavigationView.NavigationClickViewListener() {
            @Override
            public void CallBack() {
                // The back button pops this fragment off the fragment stack instead of finishing
                // the activity.
                getSupportDelegate().pop();

            }
        });

    }

    /**
     * Re-fetches the server data on every visibility, so values changed in a child fragment show
     * up after popping back here.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        getUserinfo();
        getAnli();
    }

    /**
     * Loads the case list and installs a new adapter and layout manager on each successful
     * response. If there is no network, the method returns silently and the list keeps its
     * previous content.
     */
    private void getAnli() {

        if (!NetworkUtils.isConnected()) {
            return;
        }
        String dynamictoken = SPUtils.getInstance().getString("shoplogintoken");

        OkGo.<String>post("https://mall.example//api/cases/index")
                .params("token", dynamictoken)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.i("诉讼案例:" + response.body());

                        try {
                            AnliBean anliBean = GsonUtils.fromJson(response.body(), AnliBean.class);
                            // Only code 1 counts as success; any other code leaves the list
                            // unchanged. A parse exception is caught, so a malformed body also
                            // changes nothing.
                            if (anliBean.getCode() == 1) {
                                AnliAdapter anliAdapter = new AnliAdapter(anliBean.getData());
                                rv_anli.setLayoutManager(new LinearLayoutManager(getContext()));
                                rv_anli.setAdapter(anliAdapter);
                            }
                        } catch (Exception ex) {

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtils.e("诉讼案例:" + response.code());
                    }
                });


    }

    /**
     * Office name from the last successful user-info response. It stays null until getUserinfo
     * succeeds, and click_user_banshi passes it as the initial text.
     */
    private String danwei;

    /**
     * Fetches the server-side user info and fills in the zodiac sign, the Chinese zodiac animal
     * and the office. This data is not part of the profile passed in the arguments.
     */
    private void getUserinfo() {
        if (!NetworkUtils.isConnected()) {
            return;
        }
        String dynamictoken = SPUtils.getInstance().getString("shoplogintoken");

        OkGo.<String>post("https://mall.example//api/auth/index")
                .params("token", dynamictoken)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.i("个人信息:" + response.body());
                        try {

                            UserinfoBean userinfoBean = GsonUtils.fromJson(response.body(), UserinfoBean.class);
                            if (userinfoBean.getCode() == 1) {
                                tv_xz.setText(userinfoBean.getData().getXingzuo());
                                tv_sx.setText(userinfoBean.getData().getShengxiao());
                                danwei = userinfoBean.getData().getDanwei();
                                // String concatenation turns the value into text, so a null office
                                // shows as the literal text "null".
                                tvDanwei.setText("" + danwei);
                            }
                        } catch (Exception ex) {

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtils.e("个人信息:" + response.code());
                    }
                });
    }

    /**
     * Sends both fields in one request. Each picker fills in only its own field and passes an
     * empty string for the other, for example setUserinfo(content, "") from the Chinese zodiac
     * picker. The response is only logged, and the text view has already been changed by the
     * caller before the request is sent.
     */
    private void setUserinfo(String shengxiao, String xingzuo) {
        if (!NetworkUtils.isConnected()) {
            return;
        }
        String dynamictoken = SPUtils.getInstance().getString("shoplogintoken");

        OkGo.<String>post("https://mall.example//api/auth/setUser")
                .params("token", dynamictoken)
                .params("shengxiao", shengxiao)
                .params("xingzuo", xingzuo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.i("设置个人信息:" + response.body());

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtils.e("设置个人信息:" + response.code());
                    }
                });

    }


    /**
     * Unregisters from the bus that onBindView registered with, so no further refreshData calls
     * reach a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.id_rl_birthday})
    public void click_birthday() {
        // Picker type 1 with date visibility turned on opens a date picker titled "select birthday
        // date".
        PickerView pickerView = PickerView.builder()
                .setContext(getContext())
                .setPickerType(1)
                .setTitle("选择生日日期")
                .setVisableDate(true)
                .build();

        pickerView.showPickView(new PickerView.DateListener() {
            @Override
            public void data(String warningTime) {
                // keep only the date part
                String birthday = warningTime.substring(0, 10);
                tv_birthday.setText(birthday);
                // The profile is mutated before the update call, and the view is already updated.
                // Both callbacks are empty, so a failed update still leaves the new date on screen
                // and in databean.
                databean.setBirthdate(birthday);
                UpdateUserInfo.create().alterData(databean, new UpdateUserInfo.UpdateUserListener() {
                            @Override
                            public void success() {

                            }

                            @Override
                            public void error() {

                            }
                        }
                );
            }
        });
    }

    /**
     * Opens a web page in a new fragment with the stored token appended as the token query
     * parameter.
     */
    @OnClick(R.id.id_tv_user_anli)
    public void click_case() {
        String dynamictoken = SPUtils.getInstance().getString("shoplogintoken");

        getProxyActivity().start(CustomWebViewFragment2.create("https://mall-h5.example/#/pages/service/suit/suit?token=" + dynamictoken, ""));

    }

    /**
     * Asks the server for the allowed Chinese zodiac values, then shows them in a single-choice
     * picker (type 2). Without a network, a toast is shown and no request is made.
     */
    @OnClick({R.id.id_tv_sx})
    public void click_sx() {
        String dynamictoken = SPUtils.getInstance().getString("shoplogintoken");

        if (!NetworkUtils.isConnected()) {
            ToastUtils.showLong("网络不好,请稍候再试");
            return;
        }

        OkGo.<String>post("https://mall.example//api/auth/shengxiao")
                .params("token", dynamictoken)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.i("认证生肖状态:" + response.body());
                        SxBean sxBean = GsonUtils.fromJson(response.body(), SxBean.class);
                        if (sxBean.getCode() == 1) {
                            List<String> data = sxBean.getData();

                            // An empty option list ends the flow without opening a picker.
                            if (data.size() == 0) {
                                return;
                            }
                            PickerView pickerView = PickerView.builder()
                                    .setTitle("选择生肖")
                                    .setSingleContents(data)
                                    .setContext(getContext())
                                    .setPickerType(2)
                                    .build();

                            pickerView.showPickView(new PickerView.singleContent() {
                                @Override
                                public void data(String content, int postion) {
                                    LogUtils.d(content);
                                    tv_sx.setText(content);
                                    // The chosen value goes in the shengxiao field, and the zodiac
                                    // sign field is sent as an empty string.
                                    setUserinfo(content, "");
                                }
                            });


                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtils.e("认证生肖状态:" + response.code());
                    }
                });


    }

    /**
     * Mirrors click_sx for the zodiac sign. It uses a different endpoint and puts the choice in
     * the xingzuo field of setUserinfo.
     */
    @OnClick({R.id.id_tv_xz})
    public void click_xz() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showLong("网络不好,请稍候再试");
            return;
        }
        String dynamictoken = SPUtils.getInstance().getString("shoplogintoken");
        OkGo.<String>post("https://mall.example//api/auth/xingzuo")
                .params("token", dynamictoken)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.i("认证星座状态:" + response.body());

                        SxBean sxBean = GsonUtils.fromJson(response.body(), SxBean.class);
                        if (sxBean.getCode() == 1) {
                            List<String> data = sxBean.getData();

                            if (data.size() == 0) {
                                return;
                            }
                            PickerView pickerView = PickerView.builder()
                                    .setTitle("选择星座")
                                    .setSingleContents(data)
                                    .setContext(getContext())
                                    .setPickerType(2)
                                    .build();

                            pickerView.showPickView(new PickerView.singleContent() {
                                @Override
                                public void data(String content, int postion) {
                                    LogUtils.d(content);
                                    tv_xz.setText(content);
                                    // The chosen value goes in the xingzuo field, and the
                                    // shengxiao field is sent as an empty string.
                                    setUserinfo("", content);

                                }
                            });

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtils.e("认证星座状态:" + response.code());
                    }
                });

    }


    /**
     * Builds a multi-select list from every language in the fetched id-to-name map, pre-checking
     * the ids already stored in the profile. For example, stored ids "3, 5" split into ["3", " 5"]
     * and trim to ["3", "5"]. The map entries with keys "3" and "5" are then marked as selected
     * and all the others as unselected.
     */
    @OnClick(R.id.id_rl_language)
    public void click_language() {


        LanguageFetch.getInstance().fetchLanguage(new LanguageFetch.LanguageListener() {
            @Override
            public void callBack(Map<String, String> data) {


                List<String> integers = new ArrayList<>();

                if (!TextUtils.isEmpty(databean.getLanguageids())) {
                    List<String> strings = Arrays.asList(databean.getLanguageids().split(","));
                    integers.addAll(strings);
                }
                for (int i = 0; i < integers.size(); i++) {
                    // Trimming is required because the stored ids are written with ", " as the
                    // separator, which leaves a leading space after splitting on ",".
                    integers.set(i, integers.get(i).trim());
                }

                List<MultipleTextEntivity> multipleTextEntivities = new ArrayList<>();
                Iterator<Map.Entry<String, String>> iterator = data.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> next = iterator.next();
                    // Map keys must be numeric strings, or parseInt throws. The parsed value
                    // serves as both the order and the id of the entry.
                    int key = Integer.parseInt(next.getKey());

                    // With no stored ids, every language starts unchecked.
                    if (integers.isEmpty()) {
                        multipleTextEntivities.add(new MultipleTextEntivity().setContent(next.getValue()).setRecorder(key).setRecid(key).setSelect(false));
                        continue;
                    }

                    // The comparison uses the original string key, not the parsed int, so a key
                    // such as "05" would match only a stored "05" and not "5".
                    if (integers.contains(next.getKey())) {
                        multipleTextEntivities.add(new MultipleTextEntivity().setContent(next.getValue()).setRecorder(key).setRecid(key).setSelect(true));
                    } else {
                        multipleTextEntivities.add(new MultipleTextEntivity().setContent(next.getValue()).setRecorder(key).setRecid(key).setSelect(false));
                    }

                }

                selectLanguage(multipleTextEntivities);
            }
        });


    }

    /**
     * Posts the window to the UI thread, so it is shown there whatever thread the language
     * callback runs on.
     */
    private void selectLanguage(List<MultipleTextEntivity> multipleTextEntivities) {
        getProxyActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                MultipleSelectWindow.create(getContext()).showWinodw(multipleTextEntivities, "选择语言", "确定", 20, new MultipleSelectWindow.MultipleCallBackListener() {
                    @Override
                    public void select(Map<Integer, String> data) {
                        List<String> recids = new ArrayList<>();
                        List<String> recname = new ArrayList<>();

                        Iterator<Map.Entry<Integer, String>> iterator = data.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<Integer, String> next = iterator.next();
                            // Ids and names are collected in the map's iteration order, so the two
                            // lists stay aligned index by index.
                            recids.add(String.valueOf(next.getKey()).trim());
                            recname.add(next.getValue().trim());
                        }


                        // An empty selection leaves the profile and the view unchanged.
                        if (!recname.isEmpty()) {
                            // Arrays.toString followed by stripping the brackets produces the
                            // stored format. For example, ids [3, 5] become "[3, 5]" and then "3,
                            // 5", which click_language and initLayout later split on "," and trim.
                            String recid = Arrays.toString(recids.toArray());
                            String recname_str = Arrays.toString(recname.toArray());
                            databean.setLanguageids(recid.substring(1, recid.length() - 1));
                            databean.setLanguageids_name(recname_str.substring(1, recname_str.length() - 1));

                            UpdateUserInfo.create().alterData(databean, new UpdateUserInfo.UpdateUserListener() {
                                @Override
                                public void success() {
                                    // The language text is refreshed only after UpdateUserInfo
                                    // reports success. On error, databean still holds the new ids
                                    // and names.
                                    tv_language.setText(databean.getLanguageids_name());
                                }

                                @Override
                                public void error() {

                                }
                            });
                        }


                    }
                });

            }
        });
    }


    /**
     * Each detail editor below receives the profile, a distinct integer, the current value of the
     * matching field and a title, so the editor knows which field it is changing.
     */
    @OnClick(R.id.id_ln_user_about)
    public void click_user_about() {
        getSupportDelegate().start(ContactAlterDetailFragment.create(databean, 7, databean.getResume(), "修改个人简介"));
    }


    @OnClick(R.id.id_tv_user_banshi)
    public void click_user_banshi() {

        // Unlike the other editors, this one receives no profile object. It gets the office from
        // the last user-info fetch, plus a hint text, so it shows null text if that fetch has not
        // succeeded yet.
        getSupportDelegate().start(ContactAlterDetailFragment.create(null, 7, danwei, "常去办事单位", "输入您熟悉的司法行政等单位，让用户更快委托您"));
    }


    @OnClick(R.id.id_ln_project)
    public void click_project() {
        getSupportDelegate().start(ContactAlterDetailFragment.create(databean, 8, databean.getExperience(), "修改项目经验"));
    }

    @OnClick(R.id.id_ln_education)
    public void click_education() {
        getSupportDelegate().start(ContactAlterDetailFragment.create(databean, 9, databean.getEducation(), "修改教育背景", "输入学校名称+院系+学历"));
    }

    @OnClick(R.id.id_ln_duty)
    public void click_duty() {
        getSupportDelegate().start(ContactAlterDetailFragment.create(databean, 10, databean.getSocialfun(), "修改社会职务"));

    }

    @OnClick(R.id.id_ln_aptitude)
    public void click_aptitude() {
        getSupportDelegate().start(ContactAlterDetailFragment.create(databean, 11, databean.getReward(), "修改资质与奖励"));

    }

    /**
     * Copies the profile's text fields into their views, then asynchronously resolves the language
     * ids to names. A null profile leaves the views untouched.
     */
    private void initLayout(ContactMySelfEntivity.DataBean databean) {

        if (databean == null) {

            return;
        }
        tv_birthday.setText(databean.getBirthdate());


        String year = databean.getBirthdate();

        tv_user_about.setText(databean.getResume());
        tv_project.setText(databean.getExperience());
        tv_education.setText(databean.getEducation());
        tv_duty.setText(databean.getSocialfun());
        tv_aptitude.setText(databean.getReward());


        LanguageFetch.getInstance().fetchLanguage(new LanguageFetch.LanguageListener() {
            @Override
            public void callBack(Map<String, String> data) {
                // Each id is trimmed before the lookup, and ids with no non-empty name in the map
                // are dropped. For example, "3, 9" with only key "3" present shows just the name
                // for 3.
                String languageids = databean.getLanguageids();
                if (!TextUtils.isEmpty(languageids)) {
                    List<String> ids = Arrays.asList(languageids.split(","));
                    List<String> languages = new ArrayList<>();
                    for (String id : ids) {
                        String s = data.get(id.trim());
                        if (!TextUtils.isEmpty(s)) {
                            languages.add(s);
                        }
                    }
                    if (!languages.isEmpty()) {
                        // The callback writes to tv_language only when that view is bound.
                        if (tv_language != null) {
                            String language = Arrays.toString(languages.toArray());
                            // Joins the names with ", " by stripping the brackets from
                            // Arrays.toString, the same format selectLanguage uses.
                            tv_language.setText(language.substring(1, language.length() - 1));
                        }
                    }
                }
            }
        });
    }

    /**
     * Receives any DataBean posted on the default EventBus, on the main thread. It replaces the
     * held profile, so later edits build on the posted object, then redraws all fields.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshData(ContactMySelfEntivity.DataBean databean) {

        if (databean == null) {
            return;
        }
        this.databean = databean;
        initLayout(databean);


    }

    @Override
    public void post(Runnable runnable) {

    }
}
