/*
 * Binds each stage row: the check icon is blue when the item is selected and light gray otherwise,
 * and the stage name is shown next to it. Selection lives on the data items, so callers flip
 * isSelect and then notify the adapter to repaint.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.stages;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.joanzapata.iconify.widget.IconTextView;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.project.request.ProjectStagesRequestEntivity;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;

import java.util.List;

public class NewProjectAddStageAdapter extends BaseQuickAdapter<ProjectStagesRequestEntivity.DataBean,BaseViewHolder> {
    public NewProjectAddStageAdapter(int layoutResId, @Nullable List<ProjectStagesRequestEntivity.DataBean> data) {
        super(layoutResId, data);
    }

    /**
     * Colours are resolved through the application context on every bind, and both branches set a
     * colour, so a recycled row never keeps the colour of a previous item.
     */
    @Override
    protected void convert(BaseViewHolder helper, ProjectStagesRequestEntivity.DataBean item) {
        final IconTextView iconTextView = helper.getView(R.id.id_tv_check);
        if (item.isSelect()){
            iconTextView.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.blue));
        }else {
            iconTextView.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.gray_D7D7D7));
        }

        final TextView tv_name = helper.getView(R.id.id_tv_repeat_content);
        tv_name.setText(item.getStagename());
    }
}
