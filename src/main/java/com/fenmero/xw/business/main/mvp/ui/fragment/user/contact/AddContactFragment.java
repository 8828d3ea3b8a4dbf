/*
 * Screen for searching contacts by phone number or user name and listing the matches. The list and
 * adapter are built once in onBindView; after that, a Done key press in the search box stores the
 * text in searchKey and posts it to the server, and each reply replaces the whole list. The stored
 * key lets an event bus message rerun the same search, and tapping a row opens an editing screen
 * for that contact.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.user.contact;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.user.ContactPost;
import com.fenmero.xw.business.main.mvp.model.entity.user.ContactsEntivity;
import com.fenmero.xw.core.app.model.busentity.EventBusTags;
import com.fenmero.xw.core.fragments.LarkFragment;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.net.callback.IError;
import com.fenmero.xw.core.net.callback.ISuccess;
import com.fenmero.xw.core.ui.recycleView.line.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class AddContactFragment extends LarkFragment{


    @BindView(R.id.id_ed_search)
    EditText ed_search;

    @BindView(R.id.id_rv_add_friend)
    RecyclerView rv;

    @BindView(R.id.id_back)
    Button btn_back;

    /**
     * Created once in initRv with an empty list; requestData and refreshData only swap its data.
     */
    private AddContactAdapter addContactAdapter;

    /**
     * Last submitted search text, reused by refreshData to repeat the query.
     */
    private  String searchKey;

    @Override
    public Object setLayout() {
        return R.layout.fragment_add_contacts;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {

        // Paired with the unregister in onDestroyView, so refreshData only receives events while
        // the view exists.
        EventBus.getDefault().register(this);

        initRv();
        searchData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void initRv() {

        // The resize keyboard mode shrinks the window so the list stays visible above the
        // keyboard, and the hidden state keeps the keyboard closed when the screen opens.
        ImmersionBar.with(this)
                .statusBarColor(android.R.color.white)     //状态栏颜色，不写默认透明色
                .navigationBarColor(android.R.color.white) //导航栏颜色，不写默认黑色
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
                .init();

        List<ContactsEntivity.DataBean> dataList = new ArrayList<>();

        addContactAdapter = new AddContactAdapter(R.layout.item_user_add_contact,dataList);

        rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false));

        rv.addItemDecoration(new RecycleViewDivider(getContext(),
                LinearLayoutManager.VERTICAL ,1,getContext().getResources().getColor(R.color.background_gray1)));

        rv.setAdapter(addContactAdapter);


        addContactAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem reads the tapped position from the adapter's current list, so after a
                // new search it refers to the new results.
                getSupportDelegate().start(ContactEmendationFragment.create((ContactsEntivity.DataBean)addContactAdapter.getItem(position),0));
            }
        });


        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSupportDelegate().pop();
            }
        });

    }

    private void searchData() {
        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action starts a search. Returning true consumes every editor
                // action, including the ignored ones.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    searchKey = ed_search.getText().toString();
                    requestData(searchKey);
                }

                return true;
            }
        });

    }

    /**
     * 联系人搜索
     * @param keyStr
     */
    private void requestData(String keyStr){

        // The keyboard is hidden before the empty check, so it closes even when the search is
        // rejected.
        KeyboardUtils.hideSoftInput(getProxyActivity());

        // An empty key shows a toast asking for a phone number or user name, and no request is
        // sent.
        if(keyStr.equals("")){
            Toast.makeText(getContext(),"请输入手机号或者用户名",Toast.LENGTH_SHORT).show();
            return;
        }

        ContactPost contactPost = new ContactPost();
        contactPost.setSearchkey(keyStr);
        // The body is the ContactPost serialized to JSON and sent raw in the POST.
        String contact = JSON.toJSONString(contactPost);

       RestClient.builder()
                .url("friend/contacts")
                .raw(contact)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            ContactsEntivity contactsEntivity = JSON.parseObject(response,ContactsEntivity.class);
                            if(contactsEntivity != null){
                               // setNewData replaces the list rather than appending, so each
                               // search shows only its own results. A reply that fails to parse
                               // leaves the current list untouched.
                               addContactAdapter.setNewData(contactsEntivity.getData());
                            }
                        }catch (Exception e){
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
     * Delivered on the main thread, so the repeated search and any toast run there. Tags without
     * the add-friend flag are ignored.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void  refreshData(EventBusTags tags){
        if(tags!=null){
            if(tags.isAddFriendCallBack()){
                requestData(searchKey);
            }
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
    public int navigationColor() {
        return android.R.color.white;
    }

    @Override
    public void post(Runnable runnable) {

    }
}
