/*
 * Shows a contact passed in as a ContactsEntivity.DataBean and offers one action button whose
 * meaning comes from the flag argument. FLAG_ADD sends a friend request. FLAG_DELETE asks for
 * confirmation and then removes the friend. onBindView fills the profile views, colours and labels
 * the button, and then calls addOrDelete to attach the click handler. addOrDelete's handler calls
 * addFriend with the contact's user id or deleteFriend with its record id. On success each request
 * posts an EventBusTags event, either the add-friend callback or a contact refresh, and pops this
 * fragment.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.user.contact;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.coorchice.library.SuperTextView;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.user.ContactAddPost;
import com.fenmero.xw.business.main.mvp.model.entity.user.ContactAddRequest;
import com.fenmero.xw.business.main.mvp.model.entity.user.ContactDeletePost;
import com.fenmero.xw.business.main.mvp.model.entity.user.ContactsEntivity;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.app.model.busentity.EventBusTags;
import com.fenmero.xw.core.fragments.LarkFragment;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.net.callback.IError;
import com.fenmero.xw.core.net.callback.ISuccess;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class ContactEmendationFragment extends LarkFragment {

    /**
     * Bundle keys that create writes and onBindView reads back.
     */
    private static final String CONTACTDATA = "contactdata";
    private static final String FLAG = "flag";
    /**
     * Any flag other than these two leaves the button with its layout text and colour, and its
     * click does nothing.
     */
    public static final int FLAG_ADD = 0;
    public static final int FLAG_DELETE = 1;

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
    @BindView(R.id.id_tv_location)
    public TextView tv_location;
    @BindView(R.id.id_tv_qianming)
    public TextView tv_qianming;
    @BindView(R.id.id_ln_friend)
    public LinearLayout ln_friend;
    @BindView(R.id.id_tv_friend)
    public TextView tv_friend;

    /**
     * The bean is stored as a Serializable, so the screen shows the data as it was when the
     * fragment was created.
     */
    public static ContactEmendationFragment create(ContactsEntivity.DataBean dataBean, int flag) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(CONTACTDATA, dataBean);
        bundle.putInt(FLAG, flag);
        ContactEmendationFragment fragment = new ContactEmendationFragment();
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
        return R.layout.fgm_user_add_contact_detail;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        // When no bean was stored, the profile views stay as inflated, but the flag handling below
        // still runs.
        ContactsEntivity.DataBean dataBean = (ContactsEntivity.DataBean) getArguments().getSerializable(CONTACTDATA);
        if (dataBean != null) {
            String name = dataBean.getRealname();

            String image = dataBean.getHeadimage();
            // A null or empty image gives the black-stroked circle with the last two characters of
            // the real name, so "ABCD" shows "CD". Otherwise the image is loaded from the file
            // base URL plus the image name.
            if (image == null || image.equals("")) {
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
            tv_account.setText(dataBean.getPhone());
            // Tapping the account dials the contact's phone field.
            tv_account.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhoneUtils.dial(dataBean.getPhone());
                }
            });
            tv_name.setText(dataBean.getRealname());

            if (dataBean.getGender() == 0) {
                tv_sex.setText("男");
            } else if (dataBean.getGender() == 1) {
                tv_sex.setText("女");
            } else {
                tv_sex.setText("");
            }

            // Here the title is an int code from 1 to 3; any other value shows empty text.
            if (dataBean.getTitle() == 1) {
                id_tv_title.setText("律师");
            } else if (dataBean.getTitle() == 2) {
                id_tv_title.setText("实习律师");
            } else if (dataBean.getTitle() == 3) {
                id_tv_title.setText("律师助理");
            } else {
                id_tv_title.setText("");
            }

            // Concatenation displays a null company, address or signature as the text "null".
            tv_company.setText("" + dataBean.getCompany());
            tv_location.setText("" + dataBean.getAddress());
            tv_qianming.setText("" + dataBean.getSignature());

        }

        // getInt returns 0 when the key is absent, which equals FLAG_ADD, so a fragment without a
        // flag behaves as the add screen.
        int flag = getArguments().getInt(FLAG);
        if (flag == FLAG_ADD) {
            //新增
            toolbar_title.setText("好友信息");
            tv_friend.setText("添加好友");
            ln_friend.setBackgroundColor(getResources().getColor(R.color.blue));
        } else if (flag == FLAG_DELETE) {
            //删除
            toolbar_title.setText("好友信息");
            tv_friend.setText("删除好友");
            ln_friend.setBackgroundColor(getResources().getColor(R.color.red_hover));
        }

        // The handler is attached after the button is styled, and it keeps this flag and bean for
        // every later click.
        addOrDelete(flag, dataBean);


        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSupportDelegate().pop();
            }
        });


    }

    @Override
    public void post(Runnable runnable) {

    }

    /**
     * The flag and bean are captured as finals, so the handler uses the values from bind time, not
     * values re-read from the arguments.
     */
    private void addOrDelete(final int flag, final ContactsEntivity.DataBean dataBean) {
        ln_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag == FLAG_ADD) {
                    //添加
                    addFriend(dataBean.getUserid());


                } else if (flag == FLAG_DELETE) {
                    //删除

                    new AlertDialog.Builder(getContext())
                            .setTitle("提示")
                            .setMessage("是否删除好友？")
                            .setIcon(R.mipmap.ic_launcher)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                    // Closes the dialog first, then sends the request; its result
                                    // arrives later through the callbacks in deleteFriend.
                                    deleteFriend(dataBean.getRecid());
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create()
                            .show();

                }
            }
        });


    }

    //添加好友的接口数据请求
    private void addFriend(int userid) {
        // The single user id is wrapped in a one-element list, which is the shape the request body
        // carries.
        ContactAddPost post = new ContactAddPost();
        List<Integer> list = new ArrayList<>();
        list.add(userid);
        post.setUserids(list);

        String json = JSON.toJSONString(post);

        RestClient.builder()
                .raw(json)
                .url("friend/saveapply")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            ContactAddRequest request = JSON.parseObject(response, ContactAddRequest.class);
                            if (request != null) {
                                // Only success == 1 counts. Any other value, a null parse or a
                                // failed request shows nothing and keeps the screen open.
                                if (request.getSuccess() == 1) {
                                    ToastUtils.showShort("已申请");
                                    // The add-friend flag is posted to any subscribers before this
                                    // fragment is popped.
                                    EventBus.getDefault().post(new EventBusTags().setAddFriendCallBack(true));
                                    getSupportDelegate().pop();
                                }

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

    //删除好友的调用接口
    private void deleteFriend(String recid) {
        // Deletion is keyed by the friend record id, not the user id, and the id is sent as a
        // one-element string list.
        ContactDeletePost post = new ContactDeletePost();
        List<String> list = new ArrayList<>();
        list.add(recid);
        post.setRecids(list);

        String json = JSON.toJSONString(post);

        RestClient.builder()
                .raw(json)
                .url("friend/delete")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            ContactAddRequest request = JSON.parseObject(response, ContactAddRequest.class);

                            // A response that parses to null shows a "failed to get data" toast
                            // and stops.
                            if (request == null) {
                                Toast.makeText(getContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            // The server's message is shown in both branches. Only on success is
                            // the contact-refresh event posted and the fragment popped.
                            if (request.getSuccess() == 1) {
                                Toast.makeText(getContext(), request.getMessage(), Toast.LENGTH_SHORT).show();
                                EventBus.getDefault().post(new EventBusTags().setRefreshContact(true));
                                getSupportDelegate().pop();
                            } else {
                                Toast.makeText(getContext(), request.getMessage(), Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            // Parse errors are printed, and the screen stays as it is.
                            e.printStackTrace();
                        }


                    }
                })
                .error(new IError() {
                    // Network errors are ignored, so the user gets no feedback and the screen
                    // stays open.
                    @Override
                    public void onError(int code, String msg) {

                    }
                })
                .build()
                .post();


    }


}
