/*
 * A vertical list view that inflates its own layout and shows common questions fetched from
 * chat/questions as soon as it is constructed. A tapped question's text and recid go to the
 * registered IChatQuestions. The adapter starts with an empty list, which is replaced when a valid
 * JSON object arrives from the server. setData can also replace the list directly, and getdata
 * returns the adapter's current list.
 */
package com.fenmero.xw.business.main.tencentIm.ui.useful;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmero.xw.business.R;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.net.callback.IError;
import com.fenmero.xw.core.net.callback.ISuccess;

import java.util.ArrayList;
import java.util.List;

public class UseFulView extends LinearLayout {

    private  RecyclerView mRv;
    private  UseFulViewAdapter  fulViewAdapter;
    private  IChatQuestions  iChatQuestions;


    /**
     * May be set after construction; taps made while no listener is set are ignored.
     */
    public  void  setQuestionListener(IChatQuestions  questionListener){
        iChatQuestions=questionListener;
    }
    /**
     * This two-argument constructor is the only one, so creating the view always starts the
     * network request through initView.
     */
    public UseFulView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate( R.layout.layout_usefulview,this );
        initView();
    }

    private  void  initView(){
        List<ChatQuestionsEntity.DataBean> listText = new ArrayList<>();
        mRv=findViewById( R.id.id_rv_useful );
        fulViewAdapter=new UseFulViewAdapter(R.layout.item_rv_text,listText);
        mRv.setLayoutManager(new LinearLayoutManager( getContext()));
        mRv.setAdapter(fulViewAdapter);
        fulViewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                 // The item is read from the adapter at click time, so it reflects the latest list
                 // given to setData.
                 if( iChatQuestions!=null){
                     iChatQuestions.getQuestion(fulViewAdapter.getData().get(position).getQuestion(),fulViewAdapter.getData().get(position).getRecid());
                 }
            }
        });
        initData();
    }

    public void setData(List<ChatQuestionsEntity.DataBean> listText) {
        if( fulViewAdapter!=null){
            fulViewAdapter.setNewData(listText);
        }

    }
    public List<ChatQuestionsEntity.DataBean> getdata(){
        if( fulViewAdapter!=null){
            return fulViewAdapter.getData();
        }
        // Null comes back only when the adapter is missing, and initView assigns it during
        // construction.
        return null;
    }

    public  void  initData(){

        RestClient.builder()

                .url("chat/questions")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        if(!TextUtils.isEmpty( response )){
                            if(JSON.isValidObject( response )){
                                ChatQuestionsEntity  chatQuestionsEntity=JSON.parseObject( response,ChatQuestionsEntity.class );
                                setData(  chatQuestionsEntity.getData());

                            }
                        }

                    }
                })
                .error(new IError() {
                    // Errors are ignored, so the list stays as it was, which is empty on the first
                    // load.
                    @Override
                    public void onError(int code, String msg) {

                    }
                })
                .build()
                .post();
    }
}
