/*
 * Screen listing the contact requests sent to the user and letting the user accept each one. On
 * binding it fetches the list. initRv builds the adapter and its listeners on the first reply and
 * only replaces the data on later ones. Accepting posts the request id, and a success code of 1
 * marks that row accepted in place. Destroying the view posts an event so subscribers can refresh
 * their contacts.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.user.contact;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.BaseRequest;
import com.fenmero.xw.business.main.mvp.model.entity.user.ContactApply;
import com.fenmero.xw.business.main.mvp.model.entity.user.ContactApplyPost;
import com.fenmero.xw.core.app.model.busentity.EventBusTags;
import com.fenmero.xw.core.fragments.LarkFragment;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.net.callback.IError;
import com.fenmero.xw.core.net.callback.ISuccess;
import com.fenmero.xw.core.ui.recycleView.line.RecycleViewDivider;

import org.simple.eventbus.EventBus;

/**
 * 通讯录申请
 */
public class ContactApplyFragment extends LarkFragment{

    @BindView(R.id.id_rv_user_apply)
    RecyclerView mRv;

    @BindView(R.id.id_back)
    LinearLayout click_back;

    /**
     * Null until the first list reply arrives; initRv uses that null check to set up the list only
     * once.
     */
    private ContactApplyAdapter contactApplyAdapter;

    public static ContactApplyFragment create(){
        return new ContactApplyFragment();
    }


    @Override
    public Object setLayout() {
        return R.layout.fragment_user_apply_contact;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // The back control pops this fragment from the fragment stack.
        click_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSupportDelegate().pop();
            }
        });
        requestApplyList();
    }

    /**
     * 请求申请列表数据
     */
    private void requestApplyList(){
        // Posted with no body. A parse failure is only printed and an error only logged, so in
        // either case the list stays empty or unchanged.
        RestClient.builder()
                .url("friend/applylist")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            ContactApply contactApply = JSON.parseObject(response,ContactApply.class);
                            if(contactApply!=null){
                                initRv(contactApply);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        LogUtils.e("code:"+code,"msg:"+msg);
                    }
                })
                .build()
                .post();
    }

    private void initRv(ContactApply contactApply) {

        // The first reply's list goes to the adapter constructor and the RecyclerView is wired up.
        // Later replies only swap the data, so listeners and the divider are not added twice.
        if(contactApplyAdapter==null){
            contactApplyAdapter = new ContactApplyAdapter(R.layout.item_user_contact_apply,contactApply.getData());
            mRv.setAdapter(contactApplyAdapter);
            mRv.setLayoutManager(new LinearLayoutManager(getContext()));

            mRv.addItemDecoration(new RecycleViewDivider(getContext(),
                    LinearLayoutManager.VERTICAL ,1,getContext().getResources().getColor(R.color.background_gray1)));


            contactApplyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                }
            });

            contactApplyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()){
                        // Only the accept container registered in ContactApplyAdapter reaches
                        // here. Its recid is cast to String, and the tapped position is passed on
                        // so the reply can update that row.
                        case R.id.id_ln_apply:
                            String recid = (String) contactApplyAdapter.getData().get(position).getRecid();
                            consentApply(recid,position);
                            break;
                    }
                }
            });
        }else{
            contactApplyAdapter.setNewData(contactApply.getData());
        }
    }

    /**
     * 同意好友申请
     * @param recid
     */
    private void consentApply(String recid, final int position){
        // The request id is wrapped in a ContactApplyPost and sent as a raw JSON body.
        ContactApplyPost contactApplyPost = new ContactApplyPost();
        contactApplyPost.setRecid(recid);
        String apply = JSON.toJSONString(contactApplyPost);

        RestClient.builder()
                .url("friend/passapply")
                .raw(apply)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.d("同意好友请求: ", response);
                        try {
                            BaseRequest baseRequest = JSON.parseObject(response,BaseRequest.class);
                            // Success means a success field equal to 1. Any other value, or a
                            // reply that parses to null, shows a failure toast.
                            if(baseRequest!=null&&baseRequest.getSuccess()==1){
                                // The row is changed in place, not reloaded: setting apply to true
                                // and redrawing that position makes the adapter show the grey
                                // added label. The position was captured at tap time and indexes
                                // the list as it stands when the reply arrives.
                                contactApplyAdapter.getData().get(position).setApply(true);
                                contactApplyAdapter.notifyItemChanged(position);
                            }else{
                                ToastUtils.showShort("添加失败");
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        // Server or network errors show a generic toast and log the code and
                        // message; the row stays pending.
                        ToastUtils.showShort("请求服务器错误");
                        LogUtils.e("code:"+code,"msg:"+msg);
                    }
                })
                .build()
                .post();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A refresh-contact event is posted on every view teardown, whether or not any request was
        // accepted.
        EventBus.getDefault().post(new EventBusTags().setRefreshContact(true));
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
}
