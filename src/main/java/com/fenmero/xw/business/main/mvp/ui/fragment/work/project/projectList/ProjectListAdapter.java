/*
 * Binds each project row: the name with the first match of the search text tinted, a one-character
 * type badge whose frame and colour show completion, and a nested vertical list of stages fed to
 * ProjectListStageAdapter. Rows are recycled, so the nested list keeps its layout manager and
 * adapter and only swaps stage data on later binds, while its touches are passed on to the row
 * view.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectList;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.project.ProjectListEntivity;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;

import java.util.List;

public class ProjectListAdapter extends BaseQuickAdapter<ProjectListEntivity.DataBean, BaseViewHolder> {

    public ProjectListAdapter(int layoutResId, @Nullable List<ProjectListEntivity.DataBean> data) {
        super(layoutResId, data);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void convert(BaseViewHolder helper, ProjectListEntivity.DataBean item) {
        //标题内容
        TextView textView = helper.getView(R.id.id_content);
        // Highlighting needs a non-empty colour text that occurs in the name. Only the first
        // occurrence is tinted, from indexOf to indexOf plus the text length: name "ABCD" with
        // text "BC" tints indices 1 up to 3 (exclusive). Otherwise the plain name is shown.
        if (!TextUtils.isEmpty(item.getColorText())&& item.getRecname().contains(item.getColorText())) {
            int startIndex=item.getRecname().indexOf(item.getColorText()) ;
            SpannableStringBuilder spannable = new SpannableStringBuilder(item.getRecname());
            CharacterStyle span = new ForegroundColorSpan(LarkConfig.getApplicationContext().getResources().getColor(R.color.blue2));
            spannable.setSpan(span, startIndex, startIndex+item.getColorText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannable);
        } else {
            textView.setText(item.getRecname());
        }
        //头部
        TextView header=helper.getView(R.id.id_tv_head);
        //判断类型
        if(item.getProjecttype()==1){
            header.setText("民");
        }
        if(item.getProjecttype()==2){
            header.setText("刑");
        }
        if(item.getProjecttype()==3){
            header.setText("法");
        }
        if(item.getProjecttype()==4){
            header.setText("专");
        }

        //设置完成未完成的背景
        if(item.isIscomplete()){
            header.setBackground(LarkConfig.getApplicationContext().getDrawable(R.drawable.bg_tv_square_frame_green));
            //颜色
            header.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.green));
        }else{
            header.setBackground(LarkConfig.getApplicationContext().getDrawable(R.drawable.bg_tv_square_frame_blue));
            header.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.blue2));
        }

        RecyclerView rlv = helper.getView(R.id.id_rv_project_stage);
        // The layout manager and adapter are created only the first time a view holder is bound.
        // Later binds call setNewData on the existing ProjectListStageAdapter, so each row keeps
        // one nested adapter.
        if (rlv.getLayoutManager() == null) {
            rlv.setLayoutManager(new LinearLayoutManager(LarkConfig.getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        }
        if (rlv.getAdapter() == null) {
            rlv.setAdapter(new ProjectListStageAdapter(R.layout.item_project_detail_stage, item.getStages()));
        } else {
            ((ProjectListStageAdapter) rlv.getAdapter()).setNewData(item.getStages());
        }
        // Touches on the nested list go to the row's own view, and its result is returned as
        // consumed or not, so a press on the stages is handled by the row itself.
        rlv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
               return helper.getConvertView().onTouchEvent(event);
            }
        });

    }

    /**
     * Both overloads end in the base class setNewData, which replaces the adapter's whole list.
     */
    @Override
    public void setNewData(@Nullable List<ProjectListEntivity.DataBean> data) {
        setNewData(data,false);
    }

    public void setNewData(@Nullable List<ProjectListEntivity.DataBean> data,boolean isRefresh) {
        super.setNewData(data);
    }
}
