/*
 * Lists the users a remark is shared with, each with a name and a round avatar, and hides the
 * row's call button. The avatar follows the same rule as the share picker. With no image name, the
 * last two characters of the username are drawn on a black-outlined circle. Otherwise the image is
 * loaded from the server by appending the stored name to a fixed file path, and the stroke and
 * text are cleared.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.msg.remark;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.project.ProjectSaveEntivity;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;

import java.util.List;

public class ShareViewerAdapter extends BaseQuickAdapter<ProjectSaveEntivity.StagesBean.InfoBean.RemarksBean.ViewerBean, BaseViewHolder> {

    public ShareViewerAdapter(int layoutResId, @Nullable List<ProjectSaveEntivity.StagesBean.InfoBean.RemarksBean.ViewerBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectSaveEntivity.StagesBean.InfoBean.RemarksBean.ViewerBean item) {
        // The contact row layout is reused here, so its call action is hidden.
        helper.setVisible(R.id.id_ln_call, false);
        String name = item.getUsername();
        SuperTextView id_img_head = helper.getView(R.id.id_img_head);
        TextView id_name = helper.getView(R.id.id_name);
        id_name.setText(name);
        String headimage = item.getHeadimage();
        // A username of one or two characters is shown whole, and a longer one is cut to its final
        // two characters.
        if (headimage == null || headimage.equals("")) {
            id_img_head.setStrokeWidth(1f);
            id_img_head.setStrokeColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.black));
            if (name.length() > 2) {
                id_img_head.setText(name.substring(name.length() - 2));
            } else {
                id_img_head.setText(name);
            }
            id_img_head.setDrawable(LarkConfig.getApplicationContext().getResources().getDrawable(R.drawable.bg_circle_tv_black));
        } else {
            id_img_head.setStrokeColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.white));
            id_img_head.setText("");
            id_img_head.setStrokeWidth(0f);
            id_img_head.setUrlImage("https://api.host.example/app/file/" + headimage);
        }
    }
}
