/*
 * Binds one stage row: the stage name in brackets, check and host icons shown or hidden by their
 * flags, and the stage's clients joined with "、", with the first match of the stage's colour text
 * tinted blue.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectList;

import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.project.ProjectListEntivity;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;

import java.util.List;

public class ProjectListStageAdapter extends BaseQuickAdapter<ProjectListEntivity.DataBean.StagesBean, BaseViewHolder> {


    public ProjectListStageAdapter(int layoutResId, @Nullable List<ProjectListEntivity.DataBean.StagesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectListEntivity.DataBean.StagesBean stagesBean) {
        //阶段名称
        TextView stageNames=helper.getView(R.id.id_tv_stage);
        stageNames.setText("["+stagesBean.getStagename()+"]");
        //客户
        TextView clientName=helper.getView(R.id.id_tv_stage_names);
        // 阶段完成图标
        ImageView iconCheck=helper.getView(R.id.id_img_check);
        // Visibility is set in both branches because recycled rows keep the previous row's state.
        if(stagesBean.isIscomplete()){
            iconCheck.setVisibility(View.VISIBLE);
        }else{
            iconCheck.setVisibility(View.GONE);
        }

        //添加客户
        List<String> clients=stagesBean.getClients();
        StringBuilder name=new StringBuilder();
        // A separator follows every client except the last, so ["A","B","C"] gives "A、B、C" and an
        // empty list gives an empty string.
        for (int i=0;i<clients.size();i++) {
            if(i==clients.size()-1){
                name.append(clients.get(i));
            }else{
                name.append(clients.get(i) + "、");
            }
        }
        //设定需要高亮的内容
        if (!TextUtils.isEmpty(stagesBean.getColorText())&&!TextUtils.isEmpty(name.toString())) {
            if(name.toString().contains(stagesBean.getColorText())){
                //获取需要高亮的文字在字符串中的起始位置，以便能替换需要的字体颜色
                int startColorIndex=name.toString().indexOf(stagesBean.getColorText());
                //把字符转换成可变字符串类型，因为String型的不能直接设置替换字体
                SpannableStringBuilder spannable = new SpannableStringBuilder(name.toString());
                CharacterStyle span = new ForegroundColorSpan(LarkConfig.getApplicationContext().getResources().getColor(R.color.blue));
                spannable.setSpan(span, startColorIndex, startColorIndex+stagesBean.getColorText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                clientName.setText(spannable);
            } else {
                clientName.setText(name.toString());
            }
        } else {
            clientName.setText(name.toString());
        }
        //判断是否是负责人
        ImageView host=helper.getView(R.id.id_img_host);
        // As with the check icon, both branches set visibility so a recycled row cannot keep a
        // stale host icon.
        if(stagesBean.isHost()){
            host.setVisibility(View.VISIBLE);
        }else{
            host.setVisibility(View.GONE);
        }
    }
}
