/*
 * Binds a project's member list, in which each entry is a member cell with avatar, short name,
 * delete icon and host or manager badges, or an add or remove button cell. convert picks the
 * binding from the item's view type, which is registered in the constructor. Member cells build
 * their avatar through initHeadImg. Button cells set their visibility through setbtnVis and
 * setbtnVis2, which read the current user's project roles from ProjectEditorTable and the
 * stage-complete flag fixed at construction. Clicks are only registered as child clicks, so the
 * host adapter listener must handle them.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.Person;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.project.person.MembersBeanX;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.ProjectEditorTable;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.app.model.user.SpUserTable;
import com.fenmero.xw.core.fragments.BaseDelegate;

import java.util.List;

public class ProjectMemberAdapter extends BaseMultiItemQuickAdapter<MembersBeanX ,
        BaseViewHolder> {

    private BaseDelegate FRAGMENT;
    //判断阶段是否结束状态
    private boolean mIsStageComplete;
    public ProjectMemberAdapter(BaseDelegate fragment, List<MembersBeanX> data,
                                boolean mIsStageComplete) {
        super(data);
        this.FRAGMENT = fragment;
        this.mIsStageComplete = mIsStageComplete;
        // BaseMultiItemQuickAdapter picks each row's layout from the item's own item type: 1 is a
        // member cell, 2 the add button, 3 the remove button.
        addItemType(1, R.layout.item_detail_person_add);
        addItemType(2, R.layout.item_detail_person_foot_add);
        addItemType(3, R.layout.item_detail_person_foot_cut);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, MembersBeanX membersBeanX) {
        // Prefixing with an empty string turns a null name into the text "null" instead of
        // throwing. The avatar shows the last two characters, e.g. "Alexander" gives "er".
        String name = "" + membersBeanX.getName();
        if (name.length() > 2) {
            name = name.substring(name.length() - 2);
        }
        // The caption under the avatar keeps at most the first five characters, e.g. "Alexander"
        // gives "Alexa".
        String growName = "" + membersBeanX.getName();
        if (growName.length() > 5) {
            growName = growName.substring(0, 5);
        }

        switch (baseViewHolder.getItemViewType()) {
            case 1://参与项目的当事人和我方团队人员

                ImageView deleteImg = baseViewHolder.getView(R.id.id_delete);
                // These calls only route taps and long taps on the delete icon and the avatar to
                // the adapter's child click listeners; no action is taken here.
                baseViewHolder.addOnClickListener(R.id.id_delete);
                baseViewHolder.addOnLongClickListener(R.id.id_tv_person_img);
                TextView personNmae = baseViewHolder.getView(R.id.id_tv_person_bottom);

                SuperTextView headImage = baseViewHolder.getView(R.id.id_tv_person_img);
                baseViewHolder.addOnClickListener(R.id.id_tv_person_img);

                // For the logged-in user the avatar comes from the stored profile image, not from
                // the member entry. The user id is compared as a string.
                if (SpUserTable.getInstance().getUserId().equals("" + membersBeanX.getUserid())) {//是当前登录的用户
                    String headerImgUrl = SpUserTable.getInstance().getUserTitleImg();
                    initHeadImg(name, headImage, headerImgUrl);
                }else {
                    initHeadImg(name, headImage, membersBeanX.getHeadimage());
                }

                personNmae.setText(growName);
                // Each item carries its own flag for the delete icon, so the caller decides per
                // member whether it can be removed.
                if (membersBeanX.isDeleteImgVisable()) {
                    deleteImg.setVisibility(View.VISIBLE);
                } else {
                    deleteImg.setVisibility(View.GONE);
                }

                ImageView guanliImg = baseViewHolder.getView(R.id.id_img_manager);
                ImageView zhuguanImg = baseViewHolder.getView(R.id.id_img_host);

                if (membersBeanX.isHost()) {
                    zhuguanImg.setVisibility(View.VISIBLE);
                } else {
                    zhuguanImg.setVisibility(View.GONE);
                }

                if (membersBeanX.isManager()) {
                    guanliImg.setVisibility(View.VISIBLE);
                } else {
                    guanliImg.setVisibility(View.GONE);
                }

                break;
            case 2:
                Button btnAdd = baseViewHolder.getView(R.id.id_btn_person_add);
                baseViewHolder.addOnClickListener(R.id.id_btn_person_add);
                //1.当前身份是还是律所身份需要判断
                setbtnVis(membersBeanX, btnAdd);
                break;
            case 3:
                Button btnCut = baseViewHolder.getView(R.id.id_btn_person_cut);
                baseViewHolder.addOnClickListener(R.id.id_btn_person_cut);
                setbtnVis2(membersBeanX, btnCut);
                break;
        }
    }

    /**
     * With no image URL, draws a circular text avatar with a black border of width 2. Otherwise it
     * clears the text and border and loads the image from a fixed base address with the stored
     * path appended.
     */
    private void initHeadImg(String name, SuperTextView headImage,
                             String headerImgUrl) {
        if (headerImgUrl == null||headerImgUrl.equals("")) {
            headImage.setStrokeWidth(2);
            headImage.setStrokeColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.black));
            // The name passed from convert is already at most two characters, so this cut only
            // matters for longer input.
            if (name.length() > 2) {
                name = name.substring(name.length() - 2);
                headImage.setText(name);
            } else {
                headImage.setText(name);
            }
            headImage.setDrawable(LarkConfig.getApplicationContext().getResources().getDrawable(R.drawable.bg_circle_tv_black));
        } else {
            headImage.setStrokeColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.white));
            headImage.setText("");
            headImage.setStrokeWidth(0);
            headImage.setUrlImage("https://api.app.example/file/"
                    + headerImgUrl);
        }
    }


    /**
     * 左边添加按钮显示判断
     */
    private void setbtnVis(MembersBeanX membersBeanX, Button btnAdd) {
        //1.我方团队的底部添加按钮
        if (membersBeanX.getGrouptype() == 1&& membersBeanX.getInnergrouptype() == 1) {
            if (ProjectEditorTable.create().isLawyerHost() ||
                    ProjectEditorTable.create().isLawyerManager() ||
                    ProjectEditorTable.create().isClientManager()) {
                if (mIsStageComplete) {//阶段完成是不能添加
                    btnAdd.setVisibility(View.GONE);
                } else {
                    btnAdd.setVisibility(View.VISIBLE);
                }
            } else {
                btnAdd.setVisibility(View.GONE);
            }
        }

        if (membersBeanX.getGrouptype() == 1&& membersBeanX.getInnergrouptype() == 2) {
            if (ProjectEditorTable.create().isLawyerHost() ||
                    ProjectEditorTable.create().isLawyerManager()) {
                if (mIsStageComplete) {//阶段完成是不能添加
                    btnAdd.setVisibility(View.GONE);
                } else {
                    btnAdd.setVisibility(View.VISIBLE);
                }
            } else {
                btnAdd.setVisibility(View.GONE);
            }
        }
        //2.当事方的底部添加按钮
        if (membersBeanX.getGrouptype() == 2) {
            if (ProjectEditorTable.create().isLawyerHost() ||
                    ProjectEditorTable.create().isLawyerManager()) {
                if (mIsStageComplete) {
                    btnAdd.setVisibility(View.GONE);
                } else {
                    btnAdd.setVisibility(View.VISIBLE);
                }
            } else {
                btnAdd.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 右边删除按钮显示判断,列表只剩三项时不能删除
     */
    private void setbtnVis2(MembersBeanX membersBeanX, Button btnCut) {

        // A list of exactly three items hides the remove button before any role check, whatever
        // the user's permissions.
        if (getData().size() == 3){
            btnCut.setVisibility(View.GONE);
            return;
        }
        // These role checks match setbtnVis: client managers also qualify for team type 1, and a
        // completed stage always hides the button.
        if (membersBeanX.getGrouptype() == 1&& membersBeanX.getInnergrouptype() == 1) {
            if (ProjectEditorTable.create().isLawyerHost() ||
                    ProjectEditorTable.create().isLawyerManager() ||
                    ProjectEditorTable.create().isClientManager()) {
                if (mIsStageComplete) {//阶段完成是不能删除
                    btnCut.setVisibility(View.GONE);
                } else {
                    btnCut.setVisibility(View.VISIBLE);
                }
            } else {
                btnCut.setVisibility(View.GONE);
            }
        }

        if (membersBeanX.getGrouptype() == 1&& membersBeanX.getInnergrouptype() == 2) {
            if (ProjectEditorTable.create().isLawyerHost() ||
                    ProjectEditorTable.create().isLawyerManager()) {
                if (mIsStageComplete) {//阶段完成是不能删除
                    btnCut.setVisibility(View.GONE);
                } else {
                    btnCut.setVisibility(View.VISIBLE);
                }
            } else {
                btnCut.setVisibility(View.GONE);
            }
        }
        //2.当事方的底部删除按钮
        if (membersBeanX.getGrouptype() == 2) {
            if (ProjectEditorTable.create().isLawyerHost() ||
                    ProjectEditorTable.create().isLawyerManager()) {
                if (mIsStageComplete) {//阶段完成是不能删除
                    btnCut.setVisibility(View.GONE);
                } else {
                    btnCut.setVisibility(View.VISIBLE);
                }
            } else {
                btnCut.setVisibility(View.GONE);
            }
        }

    }
}
