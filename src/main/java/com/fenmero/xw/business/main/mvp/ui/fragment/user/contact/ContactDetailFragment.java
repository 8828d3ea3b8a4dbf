/*
 * Shows one contact's profile and decides between an editable self view and a read-only friend
 * view by comparing the "userid" argument with the logged-in user id from SpUserTable. onBindView
 * wires the listeners, sets the toolbar title, registers with EventBus and calls requestData.
 * requestData posts the id to friend/me and hands the parsed data to initData, which fills the
 * views and caches the data in contactDataBean. Clicks act only on the user's own profile: the
 * name and signature rows open ContactAlterDetailFragment with the cached data, and the avatar
 * opens a picture viewer or a storage-permission dialog. An alter-contact event makes refreshData
 * repeat the request, so edits show up while the view exists.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.user.contact;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.coorchice.library.SuperTextView;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.user.ContactMySelfEntivity;
import com.fenmero.xw.business.main.mvp.ui.fragment.user.usercenter.ContactAlterDetailFragment;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.app.model.busentity.EventBusTags;
import com.fenmero.xw.core.app.model.user.SpUserTable;
import com.fenmero.xw.core.fragments.LarkFragment;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.net.callback.IError;
import com.fenmero.xw.core.net.callback.ISuccess;
import com.fenmero.xw.core.ui.file.ViewPictureWindow;
import com.fenmero.xw.core.utils.file.TakeFileUtil;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * One onClick serves every row and avatar view registered in onBindView, and it branches on the
 * view id; the back button has its own listener.
 */
public class ContactDetailFragment extends LarkFragment implements View.OnClickListener {

    @BindView(R.id.id_back)
    public Button btn_back;
    @BindView(R.id.id_toolbar_title)
    public TextView toolbar_title;
    @BindView(R.id.id_img_title)
    public SuperTextView img_title;
    @BindView(R.id.id_tv_account)
    public TextView tv_account;
    @BindView(R.id.id_tv_name)
    public TextView tv_name;
    @BindView(R.id.id_tv_sex)
    public TextView tv_sex;
    @BindView(R.id.id_tv_title)
    public TextView id_tv_title;
    @BindView(R.id.id_tv_company)
    public TextView tv_company;
    @BindView(R.id.id_tv_signature)
    public TextView v_signature;

    @BindView(R.id.id_click_name)
    public RelativeLayout click_name;
    @BindView(R.id.id_click_sex)
    public RelativeLayout click_sex;
    @BindView(R.id.id_click_title)
    public RelativeLayout click_title;
    @BindView(R.id.id_click_company)
    public RelativeLayout click_company;
    @BindView(R.id.id_click_location)
    public LinearLayout click_location;
    @BindView(R.id.id_click_signature)
    public LinearLayout click_signature;

    @BindView(R.id.id_rl_title_img)
    public RelativeLayout rl_title_img;

    /**
     * Stays null until the first successful response and is replaced on each refresh. onClick
     * checks it, so taps on name or signature before the data arrives do nothing.
     */
    private ContactMySelfEntivity.DataBean contactDataBean;


    /**
     * Stores only the user id. setLayout, onBindView, initData and onClick read "userid" back with
     * no default and call equals on it, so the fragment has to be built through this method.
     */
    public static ContactDetailFragment create(String userid) {
        Bundle bundle = new Bundle();
        bundle.putString("userid", userid);
        ContactDetailFragment fragment = new ContactDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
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
    public Object setLayout() {
        // The layout depends on identity, and both layouts must contain every id bound in
        // ContactDetailFragment_ViewBinding, because each of those bindings is required.
        String userid = getArguments().getString("userid");
        String hostid = SpUserTable.getInstance().getUserId();

        if (userid.equals(hostid)) {
            return R.layout.fgm_user_contact_detail;
        } else {
            return R.layout.fgm_other_user_detail;
        }

    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        // Paired with unregister in onDestroyView, so refreshData can only fire while this view
        // hierarchy exists.
        EventBus.getDefault().register(this);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the previous fragment on the support delegate's stack.
                getSupportDelegate().pop();
            }
        });
        // Every row is routed to onClick, but only the name row, the signature row, img_title and
        // rl_title_img have branches there; taps on sex, title, company and location fall through
        // without effect.
        click_name.setOnClickListener(this);
        click_sex.setOnClickListener(this);
        click_title.setOnClickListener(this);
        click_company.setOnClickListener(this);
        click_location.setOnClickListener(this);
        click_signature.setOnClickListener(this);
        rl_title_img.setOnClickListener(this);
        img_title.setOnClickListener(this);

        String userid = getArguments().getString("userid");
        String hostid = SpUserTable.getInstance().getUserId();
        // Uses the same self-versus-other test as setLayout: the title reads "personal info" on
        // one's own profile and "friend info" otherwise.
        if (userid.equals(hostid)) {
            toolbar_title.setText("个人信息");
        } else {
            toolbar_title.setText("好友信息");
        }


        // First load; refreshData calls this again after an edit elsewhere.
        requestData();
    }

    @Override
    public void post(Runnable runnable) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    //接口请求数据
    private void requestData() {
        // The logged-in user id is used only when the argument is absent or null. An empty string
        // is not replaced and is caught by the check below.
        String uid = getArguments().getString("userid", SpUserTable.getInstance().getUserId());
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userid", uid);
        String json = JSON.toJSONString(jsonObject);


        // Returns before any network call when there is no id, which leaves the views as inflated.
        if (uid == null || uid.equals("")) {
            return;
        }

        // Posts a JSON body such as {"userid":"42"} to friend/me. The error callback is empty, so
        // on a network failure the screen keeps whatever it showed before.
        RestClient.builder()
                .raw(json)
                .url("friend/me")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.d(response);
                        // Any exception while parsing or while initData fills the views is caught
                        // and printed, so a bad response can leave the screen partly filled
                        // instead of ending the app.
                        try {
                            ContactMySelfEntivity entivity = JSON.parseObject(response, ContactMySelfEntivity.class);
                            if (entivity != null) {

                                initData(entivity.getData());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {

                    }
                })
                .build()
                .post();


    }


    /**
     * Fills every profile view from one response and applies the row-visibility rules, which
     * differ for one's own profile and a friend's.
     */
    private void initData(final ContactMySelfEntivity.DataBean dataBean) {

        if (dataBean == null) {
            return;
        }
        // Cached before the views are filled so that onClick passes the latest values to the edit
        // screen.
        contactDataBean = dataBean;

        String name = dataBean.getRealname();
        String image = dataBean.getHeadimage();
        // With no head image, a black-stroked circle shows the last two characters of the real
        // name: "ABCD" becomes "CD", and "AB" stays "AB". Otherwise the text is cleared and the
        // image is loaded from the file base URL plus the stored image name.
        if (image.equals("")) {
            img_title.setStrokeWidth(2);
            img_title.setStrokeColor(getContext().getResources().getColor(R.color.black));
            img_title.setDrawable(LarkConfig.getApplicationContext().getResources().getDrawable(R.drawable.bg_circle_tv_black));
            if (name.length() > 2) {
                img_title.setText(name.substring(name.length() - 2));
            } else {
                img_title.setText(name);
            }
        } else {
            img_title.setStrokeWidth(0);
            img_title.setStrokeColor(getContext().getResources().getColor(R.color.white));
            img_title.setText("");
            img_title.setUrlImage("https://api.contacts.example/file/" + image);
        }

        tv_account.setText(dataBean.getUsername());
        // Tapping the account opens the dialer with the username as the number.
        tv_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneUtils.dial(dataBean.getUsername());
            }
        });
        tv_name.setText(dataBean.getRealname());

        //0:男，1：女
        click_sex.setVisibility(View.GONE);
        // A known gender always shows the row. An unknown value hides the row on one's own profile
        // and shows it blank on a friend's. The title and company rows below follow the same rule.
        if (dataBean.getGender() == 0) {
            tv_sex.setText("男");
            click_sex.setVisibility(View.VISIBLE);
        } else if (dataBean.getGender() == 1) {
            tv_sex.setText("女");
            click_sex.setVisibility(View.VISIBLE);
        } else {
            tv_sex.setText("");
            String userid = getArguments().getString("userid");
            String hostid = SpUserTable.getInstance().getUserId();
            if (userid.equals(hostid)) {
                click_sex.setVisibility(View.GONE);
            } else {
                click_sex.setVisibility(View.VISIBLE);
            }
        }

        // Hidden first, then each branch below sets the visibility again. The title is compared as
        // the strings "1" to "3", and any other value goes to the empty case.
        click_title.setVisibility(View.GONE);

        //1:律师，2：实习律师，3：律师助理
        if (dataBean.getTitle().equals("1")) {
            id_tv_title.setText("律师");
            click_title.setVisibility(View.VISIBLE);
        } else if (dataBean.getTitle().equals("2")) {
            id_tv_title.setText("实习律师");
            click_title.setVisibility(View.VISIBLE);
        } else if (dataBean.getTitle().equals("3")) {
            id_tv_title.setText("律师助理");
            click_title.setVisibility(View.VISIBLE);
        } else {
            id_tv_title.setText("");
            String userid = getArguments().getString("userid");
            String hostid = SpUserTable.getInstance().getUserId();
            if (userid.equals(hostid)) {
                click_title.setVisibility(View.GONE);
            } else {
                click_title.setVisibility(View.VISIBLE);
            }
        }


        // String concatenation shows a null company as the text "null". TextUtils.isEmpty treats
        // null as empty, so the row still follows the empty-value visibility rule.
        tv_company.setText("" + dataBean.getCompany());
        if (TextUtils.isEmpty(dataBean.getCompany())) {
            String userid = getArguments().getString("userid");
            String hostid = SpUserTable.getInstance().getUserId();
            if (userid.equals(hostid)) {
                click_company.setVisibility(View.GONE);
            } else {
                click_company.setVisibility(View.VISIBLE);
            }
        } else {
            click_company.setVisibility(View.VISIBLE);
        }
        // The signature has no visibility rule; the row always stays as the layout defines it.
        v_signature.setText("" + dataBean.getSignature());

    }

    @Override
    public void onClick(View v) {
        // only the user's own profile can be edited
        String userid = getArguments().getString("userid");
        String hostid = SpUserTable.getInstance().getUserId();
        // On a friend's profile every click handled here is ignored, including the avatar.
        if (!userid.equals(hostid)) {
            return;
        }

        int id = v.getId();
        if (id == R.id.id_click_name) {
            // The 0 and the current real name, together with the dialog title "edit name", go to
            // the edit screen. When it reports back through EventBus, refreshData reloads this
            // view.
            if (contactDataBean != null) {
                getSupportDelegate().start(
                        ContactAlterDetailFragment.create(
                                contactDataBean,
                                0,
                                contactDataBean.getRealname(),
                                "修改名称"
                        )
                );
            }
        } else if (id == R.id.id_click_signature) {
            if (contactDataBean != null) {
                getSupportDelegate().start(
                        ContactAlterDetailFragment.create(
                                contactDataBean,
                                5,
                                contactDataBean.getSignature(),
                                "修改签名"
                        )
                );
            }
        } else if (id == R.id.id_img_title) {
            // Reads the title image stored in SpUserTable, not the headimage just fetched. An
            // empty value opens the upload dialog; otherwise the full picture is shown from the
            // file base URL.
            String url = SpUserTable.getInstance().getUserTitleImg();
            if (url.equals("")) {
                select();
            } else {
                ViewPictureWindow.create().showPicture(getActivity(), "https://api.contacts.example/file/" + url);
            }
        } else if (id == R.id.id_rl_title_img) {
            // Tapping the avatar's row always goes to upload, even when an image already exists.
            select();
        }


    }


    /**
     * Explains that uploading an avatar needs storage permission. Cancel only closes the dialog,
     * while the positive button starts picture picking through TakeFileUtil for this fragment and
     * then closes the dialog.
     */
    private void select() {
        new AlertDialog.Builder(requireActivity())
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

                        TakeFileUtil.create()
                                .startPic(getFragment(),
                                        1,
                                        false
                                );
                        dialog.dismiss();
                    }
                })
                .show();
    }


    /**
     * Delivered on the main thread. Only tags with the alter-contact flag trigger a reload, and
     * any other EventBusTags posted app-wide are ignored.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshData(EventBusTags eventBusTags) {
        if (eventBusTags.isAlterContactDetailCallBack()) {
            requestData();
        }

    }


}
