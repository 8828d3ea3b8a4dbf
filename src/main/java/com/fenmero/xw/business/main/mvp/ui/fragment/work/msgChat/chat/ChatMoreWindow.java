/*
 * Shows a bottom-right popup menu for a chat screen with a search entry, a report entry, a
 * move-to-project or move-to-task entry, and a list of stage rows that start or finish a branch
 * flow. showWindow shows the popup, wires every entry and builds a ChatMoreWindowAdapter over the
 * supplied stages. Tapping a row sends the stage and group id to the server; on a success flag of
 * 1, it tells the CallBackListener, flips the row's branch status and redraws the list. Every
 * other entry dismisses the popup and, except search, forwards to the listener.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.msgChat.chat;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.BaseRequest;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.BranchPost;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.ChatTabTitleEntity;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.net.callback.IError;
import com.fenmero.xw.core.net.callback.ISuccess;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class ChatMoreWindow  extends BasePopupWindow {
    /**
     * Recreated on every showWindow call; the request callbacks use it to redraw the rows after a
     * status change.
     */
    private ChatMoreWindowAdapter chatMoreWindowAdapter;

    public ChatMoreWindow(Context context, int w, int h) {
        super(context, w, h);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.ppw_chat_more);
    }

    public static ChatMoreWindow create(Context context, int w, int h) {
        return new ChatMoreWindow(context, w, h);
    }

    /**
     * Shows the popup first, then looks up its child views and attaches listeners, so each call
     * re-wires the same views with the new arguments.
     */
    public  void showWindow(boolean isCanShow, boolean isHaveBranch, View view ,String groupId, int chartType, String objectid, List<ChatTabTitleEntity.DataBean> dataBeans, CallBackListener callBackListener) {

        setPopupGravity(Gravity.BOTTOM| Gravity.RIGHT);
        // Pulls the popup 20 to the left of its right-aligned position at the anchor.
        setOffsetX(-20);
        showPopupWindow(view);

        LinearLayout id_ln_chat_search = findViewById(R.id.id_ln_chat_search);
        LinearLayout id_ln_chat_project = findViewById(R.id.id_ln_chat_project);
        TextView tv_objectName = findViewById(R.id.id_tv_objectName);
        TextView tv_jubao = findViewById(R.id.id_tv_jubao);
        RecyclerView id_chat_rv = findViewById(R.id.id_chat_rv);
        // The stage list is visible only when isCanShow is true and isHaveBranch is false; every
        // other combination hides it.
        if(isCanShow){
            if(isHaveBranch){
                id_chat_rv.setVisibility(View.GONE);
            }else {
                id_chat_rv.setVisibility(View.VISIBLE);
            }
        }else {
            id_chat_rv.setVisibility(View.GONE);
        }

        // The search entry only closes the popup.
        id_ln_chat_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // chartType 0 labels the entry as move-to-project and 1 as move-to-task; any other value
        // keeps the layout's text, and tapping it then only dismisses.
        if(chartType==0){
            tv_objectName.setText("转入项目");
        }else if(chartType==1){
            tv_objectName.setText("转入任务");
        }
        tv_jubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                callBackListener.startjubao();
            }
        });
        tv_objectName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if(chartType==0){
                    callBackListener.startProjectFragment(objectid);
                }else if(chartType==1){
                    callBackListener.startTaskFragmentg();
                }
            }
        });

        id_chat_rv.setLayoutManager(new LinearLayoutManager(getContext()));
        chatMoreWindowAdapter = new ChatMoreWindowAdapter(R.layout.item_chat_more_rv, dataBeans);
        id_chat_rv.setAdapter(chatMoreWindowAdapter);

        chatMoreWindowAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Branch status 0 gets the start request and any other value the finish request,
                // matching the start or finish label the adapter shows for that row.
                if (chatMoreWindowAdapter.getData().get(position).getBranchstatus() == 0) {
                    String url="chat/startbranch";
                   startBranch(chatMoreWindowAdapter.getData().get(position), url,groupId,callBackListener);
                } else {
                    String url="chat/finishbranch";
                    stopBranch(chatMoreWindowAdapter.getData().get(position), url,groupId,callBackListener);
                }
            }
        });

    }

    /**
     * Posts the stage id and group id as a raw JSON body to the given path. The popup closes on
     * any successful response, but the listener and row state change only when the body parses and
     * its success field is 1. A parse failure shows a short failure toast, and a transport error
     * shows the message it carries.
     */
    private void startBranch(ChatTabTitleEntity.DataBean dataBean, String urlLocal,String groupId,CallBackListener callBackListener) {
        BranchPost branchPost = new BranchPost();
        branchPost.setChatstageid(dataBean.getStageid());
        branchPost.setGroupid(groupId);
        String js = JSON.toJSONString(branchPost);

        String url = urlLocal;
        RestClient.builder()
                .url(url)
                .raw(js)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        dismiss();
                        LogUtils.d("流程数据",response);
                        try {
                            BaseRequest baseRequest= JSON.parseObject(response,BaseRequest.class);
                            if(baseRequest!=null){
                                if(baseRequest.getSuccess()==1){
                                    callBackListener.startFlow(dataBean);
                                    // Setting status 1 after the listener call relabels the row
                                    // once the list redraws and makes the next tap on it send the
                                    // finish request.
                                    dataBean.setBranchstatus(1);
                                    chatMoreWindowAdapter.notifyDataSetChanged();
                                }
                            }
                        }catch (Exception e){
                            ToastUtils.showShort("请求失败");
                        }

                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.showShort(msg);
                    }
                })
                .build()
                .post();
    }

    /**
     * Mirrors startBranch with the same body and handling, but on success it calls stopFlow and
     * resets the status to 0, so the row offers start again.
     */
    private void stopBranch(ChatTabTitleEntity.DataBean dataBean, String urlLocal, String groupId, CallBackListener callBackListener) {
        BranchPost branchPost=new BranchPost();
        branchPost.setChatstageid(dataBean.getStageid());
        branchPost.setGroupid(groupId);
        String js= JSON.toJSONString(branchPost);

        String url=urlLocal;
        RestClient.builder()
                .url(url)
                .raw(js)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        dismiss();
                        LogUtils.d("流程数据",response);
                        try {
                            BaseRequest baseRequest= JSON.parseObject(response,BaseRequest.class);
                            if(baseRequest!=null){
                                if(baseRequest.getSuccess()==1){
                                    callBackListener.stopFlow(dataBean);
                                    dataBean.setBranchstatus(0);
                                    chatMoreWindowAdapter.notifyDataSetChanged();
                                }

                            }
                        }catch (Exception e){
                            ToastUtils.showShort("请求失败");
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.showShort(msg);
                    }
                })
                .build()
                .post();
    }

    /**
     * Implemented by the host screen; showWindow calls each method only after dismissing the
     * popup, and calls startFlow or stopFlow only after the server reports success.
     */
    public interface  CallBackListener{
        public void startFlow(ChatTabTitleEntity.DataBean dataBean);
        public void stopFlow(ChatTabTitleEntity.DataBean dataBean);
        public void startjubao();
        public void startProjectFragment(String objectid);
        public void startTaskFragmentg();
    }
}
