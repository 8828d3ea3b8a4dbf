/*
 * Binds a stage's remark list into a RecyclerView, using one of two row layouts chosen by the item
 * type codes in RemarkType. TYPE_MYSELF_REMARK rows can be edited in place, and TYPE_OTHER_REMARK
 * rows are read-only and show the creator's name. Both kinds of row show a share count taken from
 * the remark's viewer list, and both register child click ids that the host handles through the
 * adapter's child-click callback. In the editable row, an EditText writes every text change
 * straight back into the bound remark object, so the list data itself holds the edited content.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.msg.remark;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.project.ProjectSaveEntivity;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.ProjectEditorTable;

import java.util.List;

public class RemarkAdapter extends BaseMultiItemQuickAdapter<ProjectSaveEntivity.StagesBean.InfoBean.RemarksBean, BaseViewHolder> {
    /**
     * When this flag is false, TYPE_MYSELF_REMARK rows show the single layout and the EditText is
     * disabled. It is set only in the constructor, so switching edit mode needs a new adapter.
     */
    private boolean mIsMsgEditEnable;

    /**
     * Each item's getItemType() must return one of the two registered codes, because the base
     * adapter maps that code to its row layout.
     */
    public RemarkAdapter(List<ProjectSaveEntivity.StagesBean.InfoBean.RemarksBean> data, boolean isMsgEditEnable) {
        super(data);
        addItemType(RemarkType.TYPE_MYSELF_REMARK, R.layout.item_detail_msg_add_remark_myself);
        addItemType(RemarkType.TYPE_OTHER_REMARK, R.layout.item_detail_msg_add_remark_other);
        this.mIsMsgEditEnable = isMsgEditEnable;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, ProjectSaveEntivity.StagesBean.InfoBean.RemarksBean item) {
        TextView tv_share = helper.getView(R.id.id_tv_remark_share);
        List<ProjectSaveEntivity.StagesBean.InfoBean.RemarksBean.ViewerBean> viewer = item.getViewer();
        // A null viewer list and an empty one both show zero. For example, three viewers give
        // "分享(3人)".
        if (viewer != null && !viewer.isEmpty()) {
            tv_share.setText("分享" + "(" + item.getViewer().size() + "人)");
        } else {
            tv_share.setText("分享" + "(0人)");
        }
        switch (item.getItemType()) {
            case RemarkType.TYPE_MYSELF_REMARK:
                helper.addOnClickListener(R.id.id_rel_sharePerson);
                LinearLayout myselfRemarkLayout = helper.getView(R.id.id_ln_myself_remark);
                LinearLayout singleRemarkLayout = helper.getView(R.id.id_ln_single_remark);
                TextView content = helper.getView(R.id.id_tv_remark_content);
                content.setText(item.getContent());
                helper.addOnClickListener(R.id.id_ln_remark_share);
                // The editable block and the single block are never both visible. In edit mode
                // only the editable block may show, and otherwise only the single block may show.
                // Either one appears only when the user passes the lawyer host, manager or member
                // check, so a user with none of these roles sees neither.
                if (mIsMsgEditEnable) {
                    if (ProjectEditorTable.create().isLawyerHost() || ProjectEditorTable.create().isLawyerManager() || ProjectEditorTable.create().isLawyerMember()) {
                        myselfRemarkLayout.setVisibility(View.VISIBLE);
                    } else {
                        myselfRemarkLayout.setVisibility(View.GONE);
                    }
                    singleRemarkLayout.setVisibility(View.GONE);
                } else {
                    if (ProjectEditorTable.create().isLawyerHost() || ProjectEditorTable.create().isLawyerManager() || ProjectEditorTable.create().isLawyerMember()) {
                        singleRemarkLayout.setVisibility(View.VISIBLE);
                    } else {
                        singleRemarkLayout.setVisibility(View.GONE);
                    }
                    myselfRemarkLayout.setVisibility(View.GONE);
                }

                EditText id_ed_content = helper.getView(R.id.id_ed_content);
                if (!mIsMsgEditEnable) {
                    id_ed_content.setEnabled(false);
                } else {
                    id_ed_content.setEnabled(true);
                }
                TextView id_tv_share = helper.getView(R.id.id_tv_share);
                id_tv_share.setText("分享(" + (viewer != null ? viewer.size() : 0) + ")人");

                // The watcher is attached before the text is set, so the reused EditText is
                // already tied to this item and setText only writes the same content back into it.
                // When the content is null, setText is skipped and the field keeps the text the
                // view last showed.
                setRemark(item, id_ed_content);
                if (item.getContent() != null) {
                    id_ed_content.setText(item.getContent() + "");
                }
                break;
            case RemarkType.TYPE_OTHER_REMARK:
                helper.addOnClickListener(R.id.id_tv_remark_other);
                TextView id_type_name = helper.getView(R.id.id_type_name);
                id_type_name.setText(item.getCreatorname() + "的备注");
                TextView id_tv_remark_other = helper.getView(R.id.id_tv_remark_other);
                id_tv_remark_other.setText(item.getContent());
                helper.addOnClickListener(R.id.id_ln_remark_share);
                break;
        }
    }

    /**
     * Rows are recycled, so the previous binding's watcher is kept as a tag on the EditText and
     * removed here first. Without this step, typing in a reused row would also overwrite the
     * content of the remark that row showed before.
     */
    private void setRemark(ProjectSaveEntivity.StagesBean.InfoBean.RemarksBean remarksBean, EditText content) {
        Object oldWatcher = content.getTag(R.id.id_ed_content);
        if (oldWatcher instanceof TextWatcher) {
            content.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String data = s.toString();
                remarksBean.setContent(data);
            }

            @Override
            public void afterTextChanged(Editable s) {
                String data = s.toString();
                remarksBean.setContent(data);
            }
        };
        content.addTextChangedListener(watcher);
        content.setTag(R.id.id_ed_content, watcher);
    }


}
