/*
 * Edits one text field of a contact profile, or of the shop account when no profile bean is given.
 * Either create overload packs the bean, field type, initial text, title and optional hint into
 * arguments, and onBindView reads them back, fills the editor and wires both buttons. On save,
 * non-empty text either goes straight to the shop setUser request or is written into the matching
 * bean field and sent through UpdateUserInfo. After a successful update the bean is posted on
 * EventBus, the IM nickname may be synced, and the fragment pops itself.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.user.usercenter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.user.ContactMySelfEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.user.usercenter.UpdateUserInfo;
import com.fenmero.xw.core.app.model.user.SpUserTable;
import com.fenmero.xw.core.fragments.LarkFragment;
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

public class ContactAlterDetailFragment extends LarkFragment {

    /**
     * Argument keys shared by both create overloads and onBindView; a key renamed in one place
     * must be renamed in the others, or the value reads back as null or 0.
     */
    private static final String DATAS="datas";
    private static final String DETAILTYPE="typeNum";
    private static final String CONTENT="content";
    private static final String TITLENAME="titlename";
    private static final String HINT="hint";


    @BindView(R.id.id_back)
    Button btn_back;
    @BindView(R.id.id_toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.id_btn_save)
    Button btn_save;
    @BindView(R.id.id_ed_alert)
    EditText ed_alert;

    /**
     * content holds the text from the last save tap and is read later inside
     * setModifyselfProfile's asynchronous callback; titleName decides whether that nickname sync
     * runs at all.
     */
    private String content,titleName;

    /**
     * Stores no hint, so onBindView reads null for HINT and the editor shows no hint.
     */
    public static ContactAlterDetailFragment create(ContactMySelfEntivity.DataBean dataBean,int detailType,String content,String toolTitle){

        Bundle args=new Bundle();
        args.putSerializable(DATAS,dataBean);
        args.putInt(DETAILTYPE,detailType);
        args.putString(CONTENT,content);
        args.putString(TITLENAME,toolTitle);

        ContactAlterDetailFragment fragment=new ContactAlterDetailFragment();
        fragment.setArguments(args);

        return fragment;

    }

    /**
     * Same as the other overload, but also stores a hint string for the editor.
     */
    public static ContactAlterDetailFragment create(ContactMySelfEntivity.DataBean dataBean,int detailType,String content,String toolTitle,String hint){

        Bundle args=new Bundle();
        args.putSerializable(DATAS,dataBean);
        args.putInt(DETAILTYPE,detailType);
        args.putString(CONTENT,content);
        args.putString(TITLENAME,toolTitle);
        args.putString(HINT,hint);

        ContactAlterDetailFragment fragment=new ContactAlterDetailFragment();
        fragment.setArguments(args);

        return fragment;

    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_user_alert_myself;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        ImmersionBar.with(this).statusBarColor(android.R.color.white)
                .navigationBarColor(android.R.color.white)
                .keyboardMode(18)
                .init();

        initClick();

        // dataBean is null when the caller passed none; the save handler treats null as the
        // shop-account path.
        ContactMySelfEntivity.DataBean dataBean= (ContactMySelfEntivity.DataBean) getArguments().getSerializable(DATAS);
        int detailType=getArguments().getInt(DETAILTYPE);
        titleName=getArguments().getString(TITLENAME);

        String hint=getArguments().getString(HINT);
        // This local shadows the content field; it only pre-fills the editor, and the field is set
        // from the editor when save is tapped.
        String content=getArguments().getString(CONTENT);
        ed_alert.setHint(hint);
        ed_alert.setText(content);
        toolbar_title.setText(titleName);



        // Only installs the save button listener; nothing is sent until the user taps save.
        saveData(dataBean,detailType);

    }


    /**
     * Sends the edited text as the danwei parameter along with the stored shoplogintoken. When
     * there is no network it returns silently, so the screen stays open and no message is shown.
     */
    private void setUserinfo(String danwei){

        if (!NetworkUtils.isConnected()) {
            return;
        }
        String shopToken = SPUtils.getInstance().getString("shoplogintoken");

        OkGo.<String>post("https://shop.lawapp.example//api/auth/setUser")
                .params("token", shopToken)
                .params("danwei", danwei)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.i("设置个人信息:" + response.body());
                        // Pops on any successful HTTP response whatever the body holds; onError
                        // only logs the status code and leaves the screen open.
                        getSupportDelegate().pop();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtils.e("设置个人信息:" + response.code());
                    }
                });
    }

    /**
     * dataBean and detailType are captured by the listener, so every tap mutates and resends the
     * same bean instance.
     */
    private void saveData(ContactMySelfEntivity.DataBean dataBean, int detailType) {
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                content=ed_alert.getText().toString();

                // Empty text is rejected with a toast; text made only of spaces passes this check.
                if (content.equals("")){
                    Toast.makeText(getContext(),"请输入修改内容",Toast.LENGTH_SHORT).show();
                    return;
                }

                // A null bean selects the shop-account path: the text is sent as danwei and
                // detailType is ignored.
                if (dataBean==null){

                    setUserinfo(content);
                    return;
                }

                // Each type maps to one setter, e.g. detailType 3 (COMPANY) writes the text
                // through setCompany. Types with no branch here, such as SEX, TITLE, HEAD or
                // BANSHI, leave the bean unchanged, yet it is still sent.
                if (detailType==ContactDetailType.NAME){
                    dataBean.setRealname(content);
                }
                if (detailType==ContactDetailType.COMPANY){
                    dataBean.setCompany(content);
                }
                if (detailType==ContactDetailType.LOCATION){
                    dataBean.setAddress(content);
                }
                if (detailType==ContactDetailType.USER_ABOUT){
                    dataBean.setResume(content);
                }
                if (detailType==ContactDetailType.SIGNATURE){
                    dataBean.setSignature(content);
                }
                if (detailType==ContactDetailType.PROJECT_EX){
                    dataBean.setExperience(content);
                }
                if (detailType==ContactDetailType.EDUCATION){
                    dataBean.setEducation(content);
                }
                if (detailType==ContactDetailType.DUTY){
                    dataBean.setSocialfun(content);
                }
                if (detailType==ContactDetailType.REWARD){
                    dataBean.setReward(content);
                }
                // On success the updated bean is broadcast for subscribers, the IM nickname is
                // synced when applicable, and the screen closes. error is empty, so a failed
                // update leaves the user on the screen with the bean already changed locally.
                UpdateUserInfo.create().alterData(dataBean, new UpdateUserInfo.UpdateUserListener() {
                    @Override
                    public void success() {
                        EventBus.getDefault().post(dataBean);
                        setModifyselfProfile();
                        getSupportDelegate().pop();
                    }

                    @Override
                    public void error() {

                    }
                });

            }
        });
    }

    /**
     * Runs only when the title passed to create equals the literal checked here. It looks up the
     * current user's entry by the id from SpUserTable, sets that profile's nickname to the saved
     * content, and writes it back with setSelfInfo.
     */
    private void setModifyselfProfile(){

        if (titleName.equals("修改名称")){
            List<String> identifierList = new ArrayList<>();
            identifierList.add(SpUserTable.getInstance().getUserId());
            V2TIMManager.getFriendshipManager().getFriendsInfo(identifierList, new V2TIMValueCallback<List<V2TIMFriendInfoResult>>() {
                @Override
                public void onSuccess(List<V2TIMFriendInfoResult> friendInfoResultList) {
                    // A null or empty result leaves the IM nickname unchanged; only the first
                    // result is used.
                    if (friendInfoResultList != null && !friendInfoResultList.isEmpty()) {
                        V2TIMUserFullInfo v2TIMUserFullInfo = friendInfoResultList.get(0).getFriendInfo().getUserProfile();
                        v2TIMUserFullInfo.setNickname(content);
                        V2TIMManager.getInstance().setSelfInfo(v2TIMUserFullInfo, new V2TIMCallback() {
                            @Override
                            public void onSuccess() {
                                LogUtils.d("设置TIMFriendshipManager success");
                            }

                            @Override
                            public void onError(int code, String desc) {
                                LogUtils.d("设置昵称  code:"+code,"desc"+desc);
                            }
                        });

                    }
                }

                @Override
                public void onError(int code, String desc) {

                }
            });

        }
    }



    private void initClick() {
        // Back pops without saving, so anything typed in the editor is discarded.
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSupportDelegate().pop();
            }
        });
    }

    @Override
    public void post(Runnable runnable) {

    }

    @Override
    public int navigationColor() {
        return android.R.color.white;
    }

    @Override
    public int setTitleBar() {
        return R.id.id_toolbar;
    }

    @Override
    public int setStatusBarView() {
        return 0;
    }
}
