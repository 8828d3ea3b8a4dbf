/*
 * Shows the user's friend list, which it fetches by POSTing a JSON search key to the friend-list
 * API. The list reloads whenever the fragment becomes visible, when the search box's Done key is
 * pressed, and when an EventBus event with the contact-refresh flag arrives. Each reload passes
 * the parsed rows to both the side IndexBar and the adapter. A header row opens friend requests,
 * tapping a row opens the contact page in delete mode, and the call button dials. EventBus
 * registration in onBindView is paired with unregistration in onDestroyView.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.user.contact;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.user.ContactPost;
import com.fenmero.xw.business.main.mvp.model.entity.user.ContactsEntivity;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.app.model.api.Api;
import com.fenmero.xw.core.app.model.busentity.EventBusTags;
import com.fenmero.xw.core.fragments.LarkFragment;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.net.callback.IError;
import com.fenmero.xw.core.net.callback.ISuccess;
import com.fenmero.xw.core.ui.recycleView.line.DividerItemDecoration;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 通讯录: 我的好友列表 (friend/list), 顶部 "新的朋友" 进入好友申请, 点击好友查看/删除, 右侧拨号
 */
public class ContactsFragment extends LarkFragment {

    @BindView(R.id.id_rv)
    RecyclerView recyclerView;
    @BindView(R.id.id_indexBar)
    IndexBar indexBar;
    @BindView(R.id.id_tv_SideBarHint)
    TextView tv_SideBarHint;
    @BindView(R.id.id_ed_search)
    EditText ed_search;
    @BindView(R.id.id_back)
    LinearLayout back;
    @BindView(R.id.id_add)
    LinearLayout add;
    @BindView(R.id.id_add_friend)
    LinearLayout add_friend;

    /**
     * Created in initRv, so it is null until onBindView has run. The network callback checks it
     * before use.
     */
    private ContactsAdapter contactsAdapter;

    /**
     * The RecyclerView and the IndexBar share this layout manager, so touching a letter on the
     * index scrolls the same list the user sees.
     */
    private LinearLayoutManager mManager;

    public static ContactsFragment create() {
        return new ContactsFragment();
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_user_contacts;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // Must stay paired with the unregister in onDestroyView, or the fragment keeps receiving
        // refresh events after its views are gone.
        EventBus.getDefault().register(this);
        //通讯录只浏览, 不需要确定按钮
        add.setVisibility(View.GONE);
        add_friend.setVisibility(View.VISIBLE);

        initRv();
        initClick();
    }

    /**
     * Also fires on the first display, which triggers the initial load with the current search
     * text (empty at first).
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        //从好友申请、添加好友、好友信息返回时刷新
        if (ed_search != null) {
            getContacts(ed_search.getText().toString());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void initClick() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before popping so it does not stay open over the previous
                // screen.
                KeyboardUtils.hideSoftInput(v);
                getSupportDelegate().pop();
            }
        });
        add_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSupportDelegate().start(new AddContactFragment());
            }
        });
        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action runs a search with the box's current text.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    getContacts(ed_search.getText().toString());
                    KeyboardUtils.hideSoftInput(v);
                }
                // Returning true for every action means the editor never handles any action
                // itself, including ones other than Done.
                return true;
            }
        });
    }

    private void initRv() {
        // Starts with an empty list. Each fetch replaces the data through setNewData.
        contactsAdapter = new ContactsAdapter(R.layout.item_user_contact, new ArrayList<ContactsEntivity.DataBean>());
        mManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL_LIST));
        recyclerView.setAdapter(contactsAdapter);

        //新的朋友 (好友申请)
        View header = View.inflate(getContext(), R.layout.item_user_contact, null);
        SuperTextView img_head = header.findViewById(R.id.id_img_head);
        img_head.setText("新");
        img_head.setStrokeWidth(2);
        img_head.setStrokeColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.black));
        ((TextView) header.findViewById(R.id.id_name)).setText("新的朋友");
        // The header has no phone number, so its call button is hidden.
        header.findViewById(R.id.id_ln_call).setVisibility(View.GONE);
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSupportDelegate().start(ContactApplyFragment.create());
            }
        });
        contactsAdapter.addHeaderView(header);

        contactsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                KeyboardUtils.hideSoftInput(recyclerView);
                // A null item skips navigation for positions that have no data row.
                ContactsEntivity.DataBean item = contactsAdapter.getItem(position);
                if (item != null) {
                    getSupportDelegate().start(ContactEmendationFragment.create(item, ContactEmendationFragment.FLAG_DELETE));
                }
            }
        });
        contactsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ContactsEntivity.DataBean item = contactsAdapter.getItem(position);
                // Dials only when the tapped child is the call button and the row has a non-empty
                // phone number. Other child clicks and empty numbers do nothing.
                if (view.getId() == R.id.id_ln_call && item != null && !TextUtils.isEmpty(item.getPhone())) {
                    PhoneUtils.dial(item.getPhone());
                }
            }
        });

        // Sets the view that shows the pressed letter and gives the bar the shared layout manager
        // it scrolls.
        indexBar.setmPressedShowTextView(tv_SideBarHint)
                .setNeedRealIndex(false)
                .setmLayoutManager(mManager);
    }

    /**
     * 获取好友列表
     *
     * @param key 过滤数据的关键字
     */
    private void getContacts(String key) {
        // The key goes into the request body as the search key, so the server does the filtering.
        ContactPost contactPost = new ContactPost();
        contactPost.setSearchkey(key);
        RestClient.builder()
                .raw(JSON.toJSONString(contactPost))
                .url(Api.FRIEND_LIST)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // The response can arrive after unbind has nulled indexBar. In that case
                        // the result is dropped instead of touching dead views.
                        if (contactsAdapter == null || indexBar == null) return;
                        try {
                            ContactsEntivity contactsEntivity = JSON.parseObject(response, ContactsEntivity.class);
                            // A fresh list that stays empty when the response or its data is null.
                            // An empty result therefore clears the old rows instead of keeping
                            // them.
                            List<ContactsEntivity.DataBean> data = new ArrayList<>();
                            if (contactsEntivity != null && contactsEntivity.getData() != null) {
                                data.addAll(contactsEntivity.getData());
                            }
                            //按姓名首字母排序并建立索引
                            indexBar.setmSourceDatas(data).invalidate();
                            // The index bar and the adapter get the same list object, so index
                            // positions line up with adapter rows.
                            contactsAdapter.setNewData(data);
                        } catch (Exception e) {
                            // Parse failures log the raw response and leave the current list on
                            // screen.
                            LogUtils.e(response);
                            e.printStackTrace();
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        // Network errors are only logged, and the list on screen is kept.
                        LogUtils.e(code, msg);
                    }
                })
                .build()
                .post();
    }

    /**
     * Runs on the main thread because it may start a reload that touches views. It ignores events
     * without the contact-refresh flag and events that arrive after unbind.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshData(EventBusTags tags) {
        if (tags != null && tags.isRefreshContact() && ed_search != null) {
            getContacts(ed_search.getText().toString());
        }
    }

    @Override
    public int setTitleBar() {
        return R.id.id_toolbar;
    }

    @Override
    public int setStatusBarView() {
        return 0;
    }

    @Override
    public void post(Runnable runnable) {

    }

    /**
     * 好友一行: 头像 (无头像时显示名字后两个字)、姓名、拨号
     */
    static class ContactsAdapter extends BaseQuickAdapter<ContactsEntivity.DataBean, BaseViewHolder> {

        /**
         * Binds ContactsEntivity.DataBean rows. The fragment supplies the row layout and the
         * initial list.
         */
        ContactsAdapter(int layoutResId, @Nullable List<ContactsEntivity.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ContactsEntivity.DataBean item) {
            SuperTextView img_head = helper.getView(R.id.id_img_head);
            TextView tv_name = helper.getView(R.id.id_name);
            // Registers the call button so that its clicks reach the fragment's onItemChildClick
            // with this row's position.
            helper.addOnClickListener(R.id.id_ln_call);

            // A null real name becomes an empty string, so the length checks below are safe.
            String name = item.getRealname() == null ? "" : item.getRealname();
            tv_name.setText(name);

            String headImg = item.getHeadimage();
            // With no avatar, the badge shows the last two characters of the name, for example a
            // three-character name shows only its last two. Names of two characters or fewer are
            // shown whole.
            if (headImg == null || headImg.equals("")) {
                img_head.setStrokeWidth(2);
                img_head.setStrokeColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.black));
                img_head.setDrawable(LarkConfig.getApplicationContext().getResources().getDrawable(R.drawable.bg_circle_tv_black));
                if (name.length() > 2) {
                    name = name.substring(name.length() - 2);
                }
                img_head.setText(name);
            } else {
                img_head.setStrokeWidth(0);
                img_head.setStrokeColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.white));
                img_head.setText("");
                // The stored avatar value is appended to the file-host prefix to form the image
                // URL.
                img_head.setUrlImage(Api.VIEW_FILE_HOST + headImg);
            }
        }
    }
}
