/*
 * Shows a centered popup that offers answers to a question; it is 80 dp narrower than the screen
 * and as tall as its content. showDiaglog posts the question id to chat/answers and parses the
 * reply. Only when the answer list is non-empty does it call show, which binds the question text,
 * a single-choice answer list and the buttons. Confirming passes the selected answer to
 * IChatAnswers and dismisses; cancel and the dismiss button only dismiss. An empty, non-object or
 * failed response produces a toast and no popup.
 */
package com.fenmero.xw.business.main.tencentIm.ui.useful;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.ChatAnswersEntity;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.net.callback.IError;
import com.fenmero.xw.core.net.callback.ISuccess;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class AnswerView extends BasePopupWindow {

    /**
     * A new adapter is created on every show call, and the item and confirm listeners read the
     * current list through this field.
     */
    private ChatAnswerAdapter   answerAdapter;
    private AnswerView(Context context, int width, int height) {
        super(context, width, height);

    }

    @Override
    public View onCreateContentView() {
        return createPopupById( R.layout.layout_chat_answer );
    }

    public  static AnswerView   create(Context  context){
        // Example: on a 1080-pixel-wide screen at density 3, 80 dp is 240 pixels, so the popup is
        // 840 pixels wide.
        int  width=ScreenUtils.getScreenWidth()-SizeUtils.dp2px(80);
        return  new AnswerView( context,width, ViewGroup.LayoutParams.WRAP_CONTENT );
    }

    private void  show(String question, IChatAnswers  iChatAnswers, List<ChatAnswersEntity.DataBean> listData){
        setPopupGravity(Gravity.CENTER);
        showPopupWindow();
        TextView tvQuestion=findViewById(R.id.id_tv_question);
        RecyclerView  mRv=findViewById(R.id.id_rv_answer);
        LinearLayout  cancel=findViewById(R.id.id_cancel);
        LinearLayout  sure=findViewById(R.id.id_sure);
        Button  btnDismiss=findViewById(R.id.id_btn_dismiss);
      tvQuestion.setText(question);
      btnDismiss.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              dismiss();
          }
      });
      cancel.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              dismiss();
          }
      });

        answerAdapter=new ChatAnswerAdapter(R.layout.item_chat_rv_select_text,listData);
         mRv.setLayoutManager(new LinearLayoutManager( getContext()));
        mRv.setAdapter(answerAdapter);
        // Clearing every item's flag before setting the tapped one keeps at most one answer
        // selected. notifyDataSetChanged then reruns the binding so every check icon is recolored.
        answerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (ChatAnswersEntity.DataBean  dataBean:answerAdapter.getData()){
                    dataBean.setSelect(false);
                }
                answerAdapter.getData().get(position).setSelect(true);
                answerAdapter.notifyDataSetChanged();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener the confirm button only dismisses. If no answer was tapped,
                // nothing is passed on and the popup still closes.
                if(iChatAnswers!=null){
                    // The item click handler allows only one selected item, so getAnswer runs at
                    // most once per confirm.
                    for(ChatAnswersEntity.DataBean  dataBean:answerAdapter.getData()){
                        if(dataBean.isSelect()){
                            iChatAnswers.getAnswer(dataBean.getAnswer());
                        }
                    }
                }
                dismiss();
            }
        });
    }

    public  void  showDiaglog(String  question,int  questionid, IChatAnswers  iChatAnswers){
        JSONObject  jsonObject=new JSONObject();
        // The id goes into the raw POST body as a string inside a JSON object; for example, 42
        // becomes {"questionid":"42"}.
        jsonObject.put("questionid", String.valueOf( questionid ));

        RestClient.builder()
                .raw( jsonObject.toString() )
                .url("chat/answers")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        if(!TextUtils.isEmpty( response )){
                            // isValidObject rejects text that is not a JSON object, such as a JSON
                            // array, before it is parsed into ChatAnswersEntity.
                            if( JSON.isValidObject( response )){
                                ChatAnswersEntity  chatAnswersEntity=  JSON.parseObject( response,ChatAnswersEntity.class );
                                // A null entity, a null data list and an empty list all lead to
                                // the same toast rather than an empty popup.
                                if( chatAnswersEntity!=null &&
                                        chatAnswersEntity.getData()!=null&&
                                        !(chatAnswersEntity.getData().isEmpty())

                                ){
                                    show( question,iChatAnswers,chatAnswersEntity.getData());

                                }else{
                                    ToastUtils.showShort("没有数据" );
                                }


                            }else{
                                ToastUtils.showShort("没有数据" );
                            }
                        }else{
                            ToastUtils.showShort("没有数据" );
                        }


                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        // Every error code and message gets the same generic retry toast, and the
                        // popup is never shown.
                        ToastUtils.showShort("请求失败,请稍后再试" );
                    }
                })
                .build()
                .post();
    }


}
