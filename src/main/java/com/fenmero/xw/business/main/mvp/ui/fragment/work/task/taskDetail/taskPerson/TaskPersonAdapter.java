/*
 * Renders the member grid on a task detail screen. Each member cell shows role badges, an avatar
 * or name initials, and an optional delete mark. Trailing add and remove cells appear only when
 * the user is task host or manager and the fragment's task status is not 2. Each bean's item type
 * picks one of the three layouts registered in the constructor. Taps on the avatar, delete mark
 * and add/remove buttons are only registered here as child clicks, so the adapter's child click
 * listeners handle them. Button visibility reads TaskEditorTable and the fragment at bind time, so
 * changes there show only after the list is rebound.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail.taskPerson;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.task.TaskNewEntivity;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail.NewTaskFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail.TaskEditorTable;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.app.model.user.SpUserTable;

import java.util.List;

/**
 * DES:任务相关的人员列表
 */

public class TaskPersonAdapter extends BaseMultiItemQuickAdapter<TaskNewEntivity.MembersBean,BaseViewHolder> {
    /**
     * Kept so the add and remove cells can read the current task status each time they are bound.
     */
    private NewTaskFragment FRAGMENT;
    public TaskPersonAdapter(NewTaskFragment fragment,List<TaskNewEntivity.MembersBean> data) {
        super(data);
        // Types 0, 1 and 2 are the only ones registered, so every bean must report one of these
        // from getItemType.
        addItemType(0, R.layout.item_detail_person_add);//成员列表
        addItemType(1, R.layout.item_detail_person_foot_add);//成员尾部加号
        addItemType(2, R.layout.item_detail_person_foot_cut);//成员尾部减号
        FRAGMENT = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskNewEntivity.MembersBean item) {
        // Cells are recycled, so every badge, mark and button visibility is set both ways on each
        // bind rather than only shown when needed.
        switch (item.getItemType()) {
            case 0:
                ImageView deleteImg = helper.getView(R.id.id_delete);
                TextView textView = helper.getView(R.id.id_tv_person_bottom);
                ImageView otherImg = helper.getView(R.id.id_img_other);
//                头像旁边的标识
                ImageView managerImg = helper.getView(R.id.id_img_manager);//manager
                ImageView hostImg = helper.getView(R.id.id_img_host);//host

//                处理头像部分的角色标识
                if (item.isIsmanager())
                    managerImg.setVisibility(View.VISIBLE);
                else
                    managerImg.setVisibility(View.GONE);

                if (item.isIshost())
                    hostImg.setVisibility(View.VISIBLE);
                else
                    hostImg.setVisibility(View.GONE);

                // Member cells never show the third badge, whatever the bean holds.
                otherImg.setVisibility(View.GONE);

                //                处理名字，底部等信息
                String name = item.getUsername();
                SuperTextView tanImage = helper.getView(R.id.id_tv_person_img);//对头像赹增加点击事件
                // Avatar taps reach the adapter's child click listener, not the item click
                // listener.
                helper.addOnClickListener(R.id.id_tv_person_img);
//                判断头像部分是头像还是名字
                if (SpUserTable.getInstance().getUserId().equals(""+item.getUserid())){
                    initHeadImg(name,tanImage,SpUserTable.getInstance().getUserTitleImg());
                }else {
                    initHeadImg(name,tanImage,item.getHeadimage());
                }

//                设置底部名字
                textView.setText(name);

                // Each bean's delete flag alone decides whether the mark shows, so the caller
                // toggles it per member.
                if (item.isDelete())
                    deleteImg.setVisibility(View.VISIBLE);
                else
                    deleteImg.setVisibility(View.GONE);
                helper.addOnClickListener(R.id.id_delete);
                // A long press on the avatar is reported separately from the short tap registered
                // above.
                helper.addOnLongClickListener(R.id.id_tv_person_img);
                break;
            case 1:
                helper.addOnClickListener(R.id.id_btn_person_add);
                Button add = helper.getView(R.id.id_btn_person_add);
                //A和M才能显示
                if (TaskEditorTable.create().getTaskHost()||TaskEditorTable.create().getTaskManager()){
                    // Status 2 hides the add button even for a host or manager. For example, host
                    // true and status 2 gives GONE, host true and status 1 gives VISIBLE, and host
                    // and manager both false gives GONE whatever the status.
                    if (FRAGMENT.getTaskStatus()==2)
                        add.setVisibility(View.GONE);
                    else
                        add.setVisibility(View.VISIBLE);
                }
                else
                    add.setVisibility(View.GONE);
                break;
            case 2:
                helper.addOnClickListener(R.id.id_btn_person_cut);
                Button cut = helper.getView(R.id.id_btn_person_cut);
                //A和M才能显示
                if (TaskEditorTable.create().getTaskHost()||TaskEditorTable.create().getTaskManager()){
                    // Same rule as the add cell: host or manager, and a status other than 2.
                    if (FRAGMENT.getTaskStatus()==2)
                        cut.setVisibility(View.GONE);
                    else
                        cut.setVisibility(View.VISIBLE);
                }
                else
                    cut.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    //      处理头像逻辑，如果有头像就设置头像，没有就显示名字
    private void initHeadImg(String name, SuperTextView superTextView, String headimage_token) {
        if (headimage_token != null) {
            if (!headimage_token.equals("")) {
                superTextView.setStrokeColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.white));
                // Text is cleared so initials left by a recycled cell do not sit over the image.
                superTextView.setText("");
                superTextView.setStrokeWidth(0);
                superTextView.setUrlImage("https://api.service.example/app/file/" + headimage_token);
            } else {
                superTextView.setStrokeWidth(2);
                superTextView.setStrokeColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.black));
                // Only the last two characters are kept. For example, a three-character name such
                // as "王小明" shows "小明", while a name of length 2 or less shows whole.
                if (name.length() > 2)
                    superTextView.setText(name.substring(name.length() - 2));
                else
                    superTextView.setText(name);
                Drawable drawable = LarkConfig.getApplicationContext().getResources().getDrawable(R.drawable.bg_circle_tv_black);
                superTextView.setDrawable(drawable);
            }
        } else {
            // A null token takes the same initials styling as an empty one.
            superTextView.setStrokeWidth(2);
            superTextView.setStrokeColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.black));
            if (name.length() > 2)
                superTextView.setText(name.substring(name.length() - 2));
            else
                superTextView.setText(name);
            Drawable drawable = LarkConfig.getApplicationContext().getResources().getDrawable(R.drawable.bg_circle_tv_black);
            superTextView.setDrawable(drawable);
        }
    }}
