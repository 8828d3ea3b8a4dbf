/*
 * Shows the signed-in user's profile screen, lets the user edit name, gender, company, signature
 * and avatar, and shows several verification statuses. Profile data comes from the injected
 * presenter's requestData into fetchData, which fills the views and caches the bean in
 * contactDataBean. Edits either open a child editing fragment or send that same cached bean back
 * through mPresenter.alterData. Each time the fragment becomes visible it reloads the verification
 * list from the account API. When a shop login token is stored, it also reloads the shop's
 * verification flags, which set isLvshi, the gate for the extended-details row.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.user.usercenter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.coorchice.library.SuperTextView;
import com.gyf.barlibrary.ImmersionBar;
import com.jess.arms.di.component.AppComponent;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.di.component.DaggerUserCenterComponent;
import com.fenmero.xw.business.main.di.module.UserCenterModule;
import com.fenmero.xw.business.main.mvp.contract.UserCenterContract;
import com.fenmero.xw.business.main.mvp.model.entity.project.request.UpLoadFileRequestEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.user.ContactMySelfEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.user.setting.Authuserlist;
import com.fenmero.xw.business.main.mvp.model.filemodel.UploadFileUtil;
import com.fenmero.xw.business.main.mvp.presenter.UserCenterPresenter;
import com.fenmero.xw.business.main.mvp.ui.fragment.CustomWebViewFragment2;
import com.fenmero.xw.business.main.mvp.ui.fragment.user.AcTitle.AcLawyerFragment;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.app.model.api.Api;
import com.fenmero.xw.core.app.model.busentity.EventBusTags;
import com.fenmero.xw.core.app.model.user.SpUserTable;
import com.fenmero.xw.core.bean.AuthBean;
import com.fenmero.xw.core.fragments.MvpBaseFragment;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.net.callback.IError;
import com.fenmero.xw.core.net.callback.ISuccess;
import com.fenmero.xw.core.pickViews.PickerView;
import com.fenmero.xw.core.ui.button.AntiShakeUtils;
import com.fenmero.xw.core.ui.file.ViewPictureWindow;
import com.fenmero.xw.core.utils.file.TakeFileUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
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
 * Acts both as the MVP view for UserCenterPresenter and as the shared click listener for most
 * rows, so a single onClick dispatches by view id.
 */
public class MyDetailFragment extends MvpBaseFragment<UserCenterPresenter> implements UserCenterContract.View, View.OnClickListener {
    /**
     * Uses an empty argument bundle; no profile data is passed in, it is all fetched after the
     * view is bound.
     */
    public static MyDetailFragment create() {
        Bundle args = new Bundle();
        MyDetailFragment fragment = new MyDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fgm_user_contact_detail;
    }


    /**
     * These views are bound by ButterKnife in onCreateView and are released by unbinder.unbind in
     * onDestroyView, so they are only usable between those two calls.
     */
    @BindView(R.id.id_back)
    public Button btn_back;

    @BindView(R.id.id_tv_look)
    public TextView tv_look;
    @BindView(R.id.id_tv_account)
    public TextView tv_account;
    @BindView(R.id.id_tv_name)
    public TextView tv_name;
    @BindView(R.id.id_tv_sex)
    public TextView tv_sex;
    @BindView(R.id.id_tv_company)
    public TextView tv_company;
    @BindView(R.id.id_tv_ispassed)
    public TextView tv_ispassed;
    @BindView(R.id.id_tv_law)
    public TextView tv_law;

    @BindView(R.id.id_toolbar_title)
    public TextView toolbar_title;
    @BindView(R.id.id_click_company)
    public RelativeLayout click_company;
    @BindView(R.id.tv_user_sign)
    public TextView tvUserSign;
    @BindView(R.id.id_click_name)
    public RelativeLayout click_name;
    @BindView(R.id.id_rl_title_img)
    public RelativeLayout rl_title_img;
    @BindView(R.id.id_img_title)
    public SuperTextView img_title;
    @BindView(R.id.id_click_title)
    public RelativeLayout click_title;
    @BindView(R.id.id_click_more)
    public RelativeLayout click_more;
    @BindView(R.id.id_rl_law)
    public RelativeLayout rl_law;
    @BindView(R.id.id_click_sex)
    public RelativeLayout click_sex;
    @BindView(R.id.id_click_sign)
    public RelativeLayout click_sign;

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        ImmersionBar.with(this)
                .statusBarColor(android.R.color.white)
                .navigationBarColor(android.R.color.white)
                .keyboardMode(18)
                .init();
        // Paired with unregister in onDestroyView, so refreshData only runs while the bound views
        // exist.
        EventBus.getDefault().register(this);
        initUi();
        // If injection left mPresenter null, no profile is loaded here and the edit rows stay
        // inert because contactDataBean stays null.
        if (mPresenter != null) {
            mPresenter.requestData();
        }
    }


    /**
     * Latest profile bean delivered to fetchData; null until the first response, and every edit
     * branch returns or skips while it is null. The same instance is mutated in place and handed
     * to alterData.
     */
    private ContactMySelfEntivity.DataBean contactDataBean;

    /**
     * Must run after ButterKnife.bind in onCreateView, which is why it is called from onBindView.
     * The back button pops this fragment; every other row routes to the shared onClick below.
     */
    private void initUi() {
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSupportDelegate().pop();
            }
        });
        click_name.setOnClickListener(this);
        click_sex.setOnClickListener(this);
        click_title.setOnClickListener(this);
        click_company.setOnClickListener(this);
        rl_title_img.setOnClickListener(this);
        img_title.setOnClickListener(this);
        click_more.setOnClickListener(this);
        rl_law.setOnClickListener(this);
        click_sign.setOnClickListener(this);


        toolbar_title.setText("个人信息");


    }


    //解绑
    Unbinder unbinder;

    @Override
    public void onDestroyView() {
        // Runs the base teardown first, then stops event delivery before the views are unbound, so
        // no late refresh touches released views.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }


    @Override
    public void onClick(View v) {

        // Taps on the same view that the helper rejects within a 3000 ms window are dropped, so
        // one quick double tap cannot open two editors or two pickers.
        if (AntiShakeUtils.isInvalidClick(v, 3000)) {
            return;
        }
        switch (v.getId()) {
            case R.id.id_click_name:
                if (contactDataBean != null) {
                    // ContactAlterDetailFragment receives the whole bean, an integer field
                    // selector (0 here, 3 for company, 5 for signature), the current value and a
                    // title; the integer is what tells the fields apart.
                    getSupportDelegate().start(ContactAlterDetailFragment.create(contactDataBean, 0, contactDataBean.getRealname(), "修改名称"));
                }
                break;

            case R.id.id_click_more:
                // isLvshi starts false and is set true only when the shop response in
                // onSupportVisible reports lawyer status 2, so without a shop token this row
                // always shows the dialog.
                if (contactDataBean == null) return;
                // only verified lawyers may open the extended details
                if (!isLvshi) {
                    showLvshiDialog();
                    return;
                }
                getProxyActivity().start(MyDetailMoreFragment.create(contactDataBean));
                break;
            case R.id.id_click_company:
                if (contactDataBean != null) {
                    getSupportDelegate().start(ContactAlterDetailFragment.create(contactDataBean, 3, contactDataBean.getCompany(), "公司"));
                }
                break;
            case R.id.id_rl_law:
                click_authuser();
                break;
            case R.id.id_click_sex:
                if (contactDataBean == null) return;
                // The picker maps "男" to gender 0 and "女" to gender 1, matching how initviewData
                // renders gender. tv_sex is written only by initviewData, so the label changes
                // only once fresh data reaches fetchData.
                List<String> sex_list = new ArrayList<>();
                sex_list.add("男");
                sex_list.add("女");
                PickerView.builder()
                        .setTitle("选择性别")
                        .setSingleContents(sex_list)
                        .setContext(getContext())
                        .setPickerType(2)
                        .build().showPickView(new PickerView.singleContent() {
                    @Override
                    public void data(String content, int position) {
                        LogUtils.d(content);
                        if (content.equals("男")) {
                            contactDataBean.setGender(0);
                        } else if (content.equals("女")) {
                            contactDataBean.setGender(1);
                        }
                        if (mPresenter != null) {
                            mPresenter.alterData(contactDataBean);
                        }
                    }
                });

                break;
            case R.id.id_click_sign:
                if (contactDataBean != null) {
                    getSupportDelegate().start(ContactAlterDetailFragment.create(contactDataBean, 5, contactDataBean.getSignature(), "个性签名"));
                }
                break;
            case R.id.id_rl_title_img://立即更换
                select();
                break;
            case R.id.id_img_title:
                // Stored server name of the uploaded avatar; empty means there is no avatar yet,
                // so tapping opens the picker instead of a full-size preview built from the file
                // base URL and this name.
                String userTitleImg = SpUserTable.getInstance().getUserTitleImg();
                if (userTitleImg.equals("")) {
                    select();
                } else {
                    ViewPictureWindow.create().showPicture(getActivity(), "https://api.sample.example/app/file/" + userTitleImg);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Asks for consent first; only the positive button starts the picker through TakeFileUtil
     * (count 1, flag false), and the chosen image comes back through onActivityResult.
     */
    private void select() {
        AlertDialog b = new android.support.v7.app.AlertDialog.Builder(requireActivity())
                .setTitle("提示")
                .setMessage("为上传头像，您需要授予存储权限")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        TakeFileUtil.create().startPic(getFragment(), 1, false);
                        dialog.dismiss();
                    }
                }).show();

    }

    /**
     * Lawyer-verification flag written only by the shop status request in onSupportVisible; true
     * only for lawyer status 2.
     */
    private boolean isLvshi;

    /**
     * Both the close icon and the acknowledge button just dismiss the dialog; it changes no state.
     */
    private void showLvshiDialog() {
        Dialog dialog = new Dialog(mContext, R.style.XUpdate_Dialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_islvshi, null);
        view.findViewById(R.id.iv_close1).setOnClickListener((View iv) -> dialog.dismiss());
        view.findViewById(R.id.tv_know).setOnClickListener((View iv) -> dialog.dismiss());
        dialog.setContentView(view);
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; only request code 188 is treated as the picker result, and
        // every other result is ignored.
        if (resultCode == -1 && requestCode == 188) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            List<String> paths = new ArrayList<>();
            // Keeps only items flagged as compressed, using their compressed path; uncompressed
            // selections add nothing to the upload list.
            for (int i = 0; i < selectList.size(); i++) {
                if (selectList.get(i).isCompressed()) {
                    paths.add(selectList.get(i).getCompressPath());
                    LogUtils.d(selectList.get(i).getCompressPath());
                }
            }

            // On success, the new server file name is stored first, because the cache copy below
            // builds its file name from the stored value. The handler then updates the avatar view
            // and the IM face URL, and finally saves the profile through alterData if a bean is
            // cached.
            UploadFileUtil.create().uploadFiles(paths, new UploadFileUtil.CallBackListerner() {
                @Override
                public void sueecss(UpLoadFileRequestEntivity entivity) {

                    SpUserTable.getInstance().setUserTitleImg(entivity.getNewfilename());
                    img_title.setStrokeWidth(0);
                    img_title.setText("");
                    img_title.setUrlImage("https://api.sample.example/app/file/" + entivity.getNewfilename());
                    setTimTitleUrl("https://api.sample.example/app/file/" + entivity.getNewfilename());
                    // Copies the first collected local file into Api.titleImgPath under the server
                    // name; for example, a new name "abc.jpg" yields titleImgPath + "/abc.jpg".
                    FileUtils.copy(paths.get(0), Api.titleImgPath + "/" + SpUserTable.getInstance().getUserTitleImg());
                    if (contactDataBean != null) {
                        contactDataBean.setHeadimage(entivity.getNewfilename());
                        if (mPresenter != null) {
                            mPresenter.alterData(contactDataBean);
                        }
                    }
                }

                @Override
                public void error() {
                    // Only a toast on failure; the stored avatar name and the avatar view keep
                    // their previous values.
                    ToastUtils.showShort("上传头像失败,请稍后再试");
                }
            });


        }
    }

    /**
     * 更新用户头像
     */
    private void setTimTitleUrl(String url) {
        // Pushes the new avatar URL to the IM SDK. It looks up the user's own id through
        // getFriendsInfo, takes the first result's profile, sets its face URL and saves it with
        // setSelfInfo. An empty lookup stops silently, lookup errors are ignored, and save errors
        // are only logged.
        List<String> list = new ArrayList<>();
        list.add(SpUserTable.getInstance().getUserId());
        V2TIMManager.getFriendshipManager().getFriendsInfo(list, new V2TIMValueCallback<List<V2TIMFriendInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfoResult> v2TIMFriendInfoResults) {
                if (v2TIMFriendInfoResults == null || v2TIMFriendInfoResults.isEmpty())
                    return;
                V2TIMUserFullInfo info = v2TIMFriendInfoResults.get(0).getFriendInfo().getUserProfile();
                info.setFaceUrl(url);
                V2TIMManager.getInstance().setSelfInfo(info, new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        LogUtils.d("设置TIMFriendshipManager success");
                    }

                    @Override
                    public void onError(int code, String desc) {
                        LogUtils.d("设置昵称  code:" + code, "desc" + desc);
                    }
                });
            }

            @Override
            public void onError(int code, String desc) {

            }
        });

    }


    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component with a module wrapping this view and injects this fragment.
        // That is how mPresenter is expected to be filled; the other methods still check it for
        // null.
        DaggerUserCenterComponent
                .builder()
                .appComponent(appComponent)
                .userCenterModule(new UserCenterModule(this))
                .build()
                .inject(this);
    }


    @Override
    public void showMessage(@NonNull String message) {

    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshData(EventBusTags tags) {
        if (tags != null && tags.isAlterContactDetailCallBack()) {
            if (mPresenter != null) {
                mPresenter.requestData();
            }
        }

    }


    @Override
    public void fetchData(ContactMySelfEntivity.DataBean data) {
        // Hops to the UI thread, so view updates happen on the main thread whichever thread the
        // presenter calls from. After the views are filled, the bean is re-posted on EventBus for
        // other subscribers; refreshData here only accepts EventBusTags.
        getProxyActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initviewData(data);
                EventBus.getDefault().post(data);
            }
        });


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

    /**
     * These four fields are filled by getAuthuserData, with the last list entry winning;
     * authuserlist is later read by click_authuser.
     */
    private String authuser_recid;
    private Authuserlist authuserlist;
    private Boolean authuser_ispassed;
    private int authtype;

    /**
     * A null bean is ignored and the views keep their old content. An empty headimage draws a
     * black-bordered circle with name initials; any other value loads the remote image and clears
     * the border and text.
     */
    private void initviewData(ContactMySelfEntivity.DataBean data) {
        if (data != null) {
            contactDataBean = data;

            String realname = data.getRealname();
            String headimage = data.getHeadimage();


            if (headimage.equals("")) {
                img_title.setStrokeWidth(2);
                img_title.setStrokeColor(getContext().getResources().getColor(R.color.black));
                img_title.setDrawable(LarkConfig.getApplicationContext().getResources().getDrawable(R.drawable.bg_circle_tv_black));


                // Uses the last two characters as initials, so a three-character name shows its
                // final two and names of length two or less are shown whole.
                if (realname != null && realname.length() > 2) {
                    img_title.setText(realname.substring(realname.length() - 2));
                } else {
                    img_title.setText(realname);
                }

            } else {
                img_title.setStrokeWidth(0);
                img_title.setStrokeColor(getContext().getResources().getColor(R.color.white));
                img_title.setText("");
                img_title.setUrlImage("https://api.sample.example/app/file/" + headimage);
            }

            tv_account.setText(data.getUsername());


            // Tapping the account number opens the dialer with the username, which is treated as a
            // phone number.
            tv_account.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhoneUtils.dial(data.getUsername());
                }
            });

            tv_name.setText(data.getRealname());
            tvUserSign.setText(data.getSignature());
            // Gender 0 shows "男", 1 shows "女", and any other value leaves the label blank.
            if (data.getGender() == 0) {
                tv_sex.setText("男");
            } else if (data.getGender() == 1) {
                tv_sex.setText("女");
            } else {
                tv_sex.setText("");
            }
            // String concatenation turns a null company into the visible text "null".
            tv_company.setText("" + data.getCompany());


        }
    }

    /**
     * Codes "1", "2" and "3" each set a role label, the view-details text and show click_more. Any
     * other code shows the go-verify text and hides click_more, but leaves tv_law with whatever
     * text it had.
     */
    private void setTitleType(String title) {
        if (title.equals("1")) {
            tv_law.setText("律师");
            click_more.setVisibility(View.VISIBLE);
            tv_look.setText("查看验证信息");
        } else if (title.equals("2")) {
            tv_law.setText("实习律师");
            tv_look.setText("查看验证信息");
            click_more.setVisibility(View.VISIBLE);
        } else if (title.equals("3")) {
            tv_law.setText("律师助理");
            tv_look.setText("查看验证信息");
            click_more.setVisibility(View.VISIBLE);
        } else {
            tv_look.setText("前往验证信息");
            click_more.setVisibility(View.GONE);
        }

    }


    /**
     * With no list or an empty list, AcLawyerFragment opens with an empty record id and no bean.
     * Otherwise the first entry whose authtype is 1, 2 or 3 opens with its record id. If no entry
     * matches, the tap does nothing.
     */
    public void click_authuser() {

        if (authuserlist == null || authuserlist.getData() == null || authuserlist.getData().isEmpty()) {
            authuser_recid = "";
            getSupportDelegate().start(AcLawyerFragment.create(authuser_recid, null));

            return;
        }
        for (Authuserlist.DataBean bean : authuserlist.getData()) {
            if (bean.getAuthtype() == 1 ||
                    bean.getAuthtype() == 2 || bean.getAuthtype() == 3
            ) {
                authuser_recid = bean.getRecid();
                getProxyActivity().start(AcLawyerFragment.create(authuser_recid, bean));
                break;
            }

        }

    }


    public void getAuthuserData() {

        // POSTs to account/authuserlist and overwrites the fields and labels for every entry, so
        // the last entry decides what is shown; for example, entries with authtype 2 then 1 end
        // with the type-1 label. Any exception while parsing or looping is caught and logged,
        // leaving the earlier labels; network errors are only logged.
        RestClient.builder()
                .url("account/authuserlist")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.d(response);
                        try {
                            authuserlist = JSON.parseObject(response, Authuserlist.class);
                            for (Authuserlist.DataBean bean : authuserlist.getData()) {
                                authuser_recid = bean.getRecid();
                                authtype = bean.getAuthtype();
                                authuser_ispassed = bean.isIspassed();
                                // authuser_ispassed is a Boolean, unboxed here to choose between
                                // the verified and pending text.
                                if (authuser_ispassed) {
                                    tv_ispassed.setText("已验证");
                                } else {
                                    tv_ispassed.setText("审核中");
                                }
                                setTitleType(String.valueOf(authtype));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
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
    public void post(Runnable runnable) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds ButterKnife to the view built by the base class and keeps the Unbinder; every
        // @BindView field depends on this call.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public int navigationColor() {
        return android.R.color.white;
    }


    @Override
    public void onSupportVisible() {
        // Runs on every visibility change, so statuses refresh after returning from
        // AcLawyerFragment or the verification web pages. With no shop token only the account list
        // is refreshed, and isLvshi keeps its previous value.
        super.onSupportVisible();
        getAuthuserData();
        String loginToken = SPUtils.getInstance().getString("shoplogintoken");
        if (TextUtils.isEmpty(loginToken)){
            return;
        }
        OkGo.<String>post("https://shop.sample.example//api/auth/user")
                .params("token", loginToken)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.i("认证状态:" + response.body());
                        // Stops if the views were unbound before the response arrived.
                        if (idTvIspassedLvshi == null) return;
                        //赋值各个状态
                        AuthBean authBean = GsonUtils.fromJson(response.body(), AuthBean.class);
                        // Only response code 1 updates anything; a status outside 0 to 3 leaves
                        // that row unchanged.
                        if (authBean.getCode() == 1) {
                            AuthBean.DataBean data = authBean.getData();
                            int is_lawyer = data.getIs_lawyer();
                            int is_fawu = data.getIs_fawu();
                            int is_touziren = data.getIs_touziren();

                            // Lawyer status 0 shows not verified, 1 pending, 2 verified and 3
                            // failed. Statuses 0 and 1 use blue, 2 green and 3 red; only 0 offers
                            // the go-verify action, and only 2 sets isLvshi true.
                            switch (is_lawyer) {
                                case 0:
                                    isLvshi = false;
                                    idTvIspassedLvshi.setText("未认证");
                                    idTvIspassedLvshi.setTextColor(Color.parseColor("#06B4FD"));
                                    idTvIspassedLvshi.setBackgroundResource(R.drawable.bg_tv_rectangle_blue);
                                    tvFalvInfo.setText("前往认证");
                                    break;
                                case 1:
                                    isLvshi = false;
                                    idTvIspassedLvshi.setText("审核中");
                                    idTvIspassedLvshi.setTextColor(Color.parseColor("#06B4FD"));
                                    idTvIspassedLvshi.setBackgroundResource(R.drawable.bg_tv_rectangle_blue);
                                    tvFalvInfo.setText("查看认证信息");
                                    break;
                                case 2:
                                    isLvshi = true;
                                    idTvIspassedLvshi.setText("已认证");
                                    idTvIspassedLvshi.setTextColor(Color.parseColor("#33CC70"));
                                    idTvIspassedLvshi.setBackgroundResource(R.drawable.bg_tv_rectangle_green);
                                    tvFalvInfo.setText("查看认证信息");
                                    break;
                                case 3:
                                    isLvshi = false;
                                    idTvIspassedLvshi.setText("审核失败");
                                    idTvIspassedLvshi.setTextColor(Color.parseColor("#E02E24"));
                                    idTvIspassedLvshi.setBackgroundResource(R.drawable.bg_tv_rectangle_red);
                                    tvFalvInfo.setText("查看认证信息");
                                    break;
                            }
                            // The legal-affairs and investor rows use the same 0 to 3 mapping and
                            // colours as the lawyer row, but do not touch isLvshi.
                            switch (is_fawu) {
                                case 0:
                                    idTvIspassedFawu.setText("未认证");
                                    idTvIspassedFawu.setTextColor(Color.parseColor("#06B4FD"));
                                    idTvIspassedFawu.setBackgroundResource(R.drawable.bg_tv_rectangle_blue);
                                    tvFawuInfo.setText("前往认证");
                                    break;
                                case 1:
                                    idTvIspassedFawu.setText("审核中");
                                    idTvIspassedFawu.setTextColor(Color.parseColor("#06B4FD"));
                                    idTvIspassedFawu.setBackgroundResource(R.drawable.bg_tv_rectangle_blue);
                                    tvFawuInfo.setText("查看认证信息");

                                    break;
                                case 2:
                                    idTvIspassedFawu.setText("已认证");
                                    idTvIspassedFawu.setTextColor(Color.parseColor("#33CC70"));
                                    idTvIspassedFawu.setBackgroundResource(R.drawable.bg_tv_rectangle_green);
                                    tvFawuInfo.setText("查看认证信息");
                                    break;
                                case 3:
                                    idTvIspassedFawu.setText("审核失败");
                                    idTvIspassedFawu.setTextColor(Color.parseColor("#E02E24"));
                                    idTvIspassedFawu.setBackgroundResource(R.drawable.bg_tv_rectangle_red);
                                    tvFawuInfo.setText("查看认证信息");
                                    break;
                            }
                            switch (is_touziren) {
                                case 0:
                                    idTvIspassedStatus.setText("未认证");
                                    idTvIspassedStatus.setTextColor(Color.parseColor("#06B4FD"));
                                    idTvIspassedStatus.setBackgroundResource(R.drawable.bg_tv_rectangle_blue);
                                    tvTouziInfo.setText("前往认证");
                                    break;
                                case 1:
                                    idTvIspassedStatus.setText("审核中");
                                    idTvIspassedStatus.setTextColor(Color.parseColor("#06B4FD"));
                                    idTvIspassedStatus.setBackgroundResource(R.drawable.bg_tv_rectangle_blue);
                                    tvTouziInfo.setText("查看认证信息");
                                    break;
                                case 2:
                                    idTvIspassedStatus.setText("已认证");
                                    idTvIspassedStatus.setTextColor(Color.parseColor("#33CC70"));
                                    idTvIspassedStatus.setBackgroundResource(R.drawable.bg_tv_rectangle_green);
                                    tvTouziInfo.setText("查看认证信息");
                                    break;
                                case 3:
                                    idTvIspassedStatus.setText("审核失败");
                                    idTvIspassedStatus.setTextColor(Color.parseColor("#E02E24"));
                                    idTvIspassedStatus.setBackgroundResource(R.drawable.bg_tv_rectangle_red);
                                    tvTouziInfo.setText("查看认证信息");
                                    break;
                            }
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Logs only the HTTP status code; the status rows keep their previous
                        // text.
                        LogUtils.e("认证状态:" + response.code());
                    }
                });

    }


    /**
     * Views for the three shop verification rows, bound in onCreateView like the fields above.
     */
    @BindView(R.id.id_tv_ispassed_status)
    TextView idTvIspassedStatus;
    @BindView(R.id.id_rl_touzi)
    RelativeLayout idRlTouzi;
    //律师认证
    @BindView(R.id.id_tv_ispassed_lvshi)
    TextView idTvIspassedLvshi;
    @BindView(R.id.id_rl_lvshi)
    RelativeLayout idRlLvshi;
    @BindView(R.id.id_tv_ispassed_fawu)
    TextView idTvIspassedFawu;
    @BindView(R.id.id_rl_fawu)
    RelativeLayout idRlFawu;
    @BindView(R.id.tv_touzi_info)
    TextView tvTouziInfo;
    @BindView(R.id.tv_fawu_info)
    TextView tvFawuInfo;
    @BindView(R.id.tv_falv_info)
    TextView tvFalvInfo;


    @OnClick({R.id.id_rl_touzi, R.id.id_rl_lvshi, R.id.id_rl_fawu})
    public void onViewClicked(View view) {
        String loginToken = SPUtils.getInstance().getString("shoplogintoken");
        switch (view.getId()) {
            case R.id.id_rl_touzi:
                getProxyActivity().start(CustomWebViewFragment2.create("https://shoph5.sample.example/#/pages/service/investors/investors?token=" + loginToken, ""));
                break;
            case R.id.id_rl_lvshi:
                getProxyActivity().start(CustomWebViewFragment2.create("https://shoph5.sample.example/#/pages/service/lawyerAuth/lawyerAuth?token=" + loginToken, ""));
                break;
            case R.id.id_rl_fawu:
                getProxyActivity().start(CustomWebViewFragment2.create("https://shoph5.sample.example/#/pages/service/legalAffairs/legalAffairs?token=" + loginToken, ""));
                break;
        }
    }
}
