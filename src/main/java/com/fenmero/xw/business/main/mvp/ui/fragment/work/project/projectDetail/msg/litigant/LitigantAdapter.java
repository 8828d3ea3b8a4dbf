/*
 * Binds each LitigantBean to a form row: labels taken from the bean, a title shown either as text
 * or as an editable field, and name, contact, mail and phone fields. Whether a row can be edited
 * comes from the constructor flag and the current user's role in ProjectEditorTable; read-only
 * rows dial the phone number on touch instead. TextWatchers copy typed text back into the bean at
 * the holder's current position in getData(), so the list itself carries the edits. Clicks on the
 * type buttons, the delete button and the title are registered as child clicks for the adapter's
 * item-child-click listener.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.msg.litigant;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.PhoneUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.project.msg.LitigantBean;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.ProjectEditorTable;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;

import java.util.List;

public class LitigantAdapter extends BaseQuickAdapter<LitigantBean, BaseViewHolder> {
    //是否能对输入的信息进行编辑
    private boolean mIsMsgEditEable;
    /**
     * Both role flags are read once, when the adapter is built, so a role change afterwards is not
     * seen by rows bound later; the member role in convert is instead read on every bind.
     */
    private boolean isLawManager = ProjectEditorTable.create().isLawyerManager();
    private boolean isLawHost = ProjectEditorTable.create().isLawyerHost();

    /**
     * mIsMsgEditEable is fixed for the adapter's lifetime; false makes every row read-only
     * whatever the user's role.
     */
    public LitigantAdapter(int layoutResId, @Nullable List<LitigantBean> data, boolean mIsMsgEditEable) {
        super(layoutResId, data);
        this.mIsMsgEditEable = mIsMsgEditEable;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void convert(BaseViewHolder helper, LitigantBean item) {
        // These views report through the adapter's item-child-click listener, where the receiver
        // tells them apart by view id.
        helper.addOnClickListener(R.id.id_btn_natural_person);
        helper.addOnClickListener(R.id.id_btn_non_natural_person);

        helper.addOnClickListener(R.id.id_btn_delete);


        Button deleteBtn = helper.getView(R.id.id_btn_delete);
        //自然人
        Button naturalPersonBtn = helper.getView(R.id.id_btn_natural_person);
        //非法人
        Button nonNaturalBtn = helper.getView(R.id.id_btn_non_natural_person);

        LinearLayout lnTitle = helper.getView(R.id.id_ln_title);
        TextView title = helper.getView(R.id.id_title);
        TextView name = helper.getView(R.id.id_name);
        TextView contact = helper.getView(R.id.id_contact);
        TextView phone = helper.getView(R.id.id_phone);
        TextView mail = helper.getView(R.id.id_mail);

        title.setText(item.getTv_title());
        name.setText(item.getTv_name());
        contact.setText(item.getTv_contact());
        phone.setText(item.getTv_phone());
        mail.setText(item.getTv_mail());

        TextView titleContnet = helper.getView(R.id.id_title_content);
        EditText titleEdittext = helper.getView(R.id.id_title_editext);
        EditText contactCotent = helper.getView(R.id.id_contact_content);
        EditText mailContent = helper.getView(R.id.id_mail_content);
        EditText nameContent = helper.getView(R.id.id_name_content);
        EditText phoneContent = helper.getView(R.id.id_phone_content);


        ImageView imgNameStar = helper.getView(R.id.id_img_must_name);
        ImageView imgTitleStar = helper.getView(R.id.id_img_must_title);
        ImageView imgLawNameStar = helper.getView(R.id.id_img_must_contact);
        ImageView imgPhoneStar = helper.getView(R.id.id_img_must_phone);
        ImageView imgEmailStar = helper.getView(R.id.id_img_must_email);


        // Every required-field star is hidden on each bind, and nothing in this adapter turns them
        // back on.
        imgNameStar.setVisibility(View.GONE);
        imgTitleStar.setVisibility(View.GONE);
        imgLawNameStar.setVisibility(View.GONE);
        imgPhoneStar.setVisibility(View.GONE);
        imgEmailStar.setVisibility(View.GONE);

        // Project types 3 and 4 hide the title header row and any other type shows it; both cases
        // are set so a recycled row does not keep the previous row's state.
        if (item.getProjectType() == 3 || item.getProjectType() == 4) {
            //隐藏负责人信息标题
            lnTitle.setVisibility(View.GONE);
        } else {
            lnTitle.setVisibility(View.VISIBLE);
        }

        //用户自定义标识是否为当前是否为自己添加;false不是，true是
        if (item.isIsuserdefine()) {
            titleContnet.setVisibility(View.GONE);
            titleEdittext.setVisibility(View.VISIBLE);
            titleEdittext.setText(item.getTitle());

        } else {
            titleContnet.setVisibility(View.VISIBLE);
            titleEdittext.setVisibility(View.GONE);
            if (item.getTitle() != null && !item.getTitle().equals("")) {
                titleContnet.setText(item.getTitle());

            } else {
                if (mIsMsgEditEable) {
                    titleContnet.setText("点击选择");
                } else {
                    titleContnet.setText("");

                }

            }

        }


        // Writes the typed title back into the bean. getAdapterPosition returns -1 while the
        // holder has no current position, so the guard skips the write instead of calling
        // getData().get(-1), which would throw.
        if (item.isIsuserdefine()) {
            titleEdittext.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    int pos = helper.getAdapterPosition();
                    if (pos >= 0) getData().get(pos).setTitle(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                    int pos = helper.getAdapterPosition();
                    if (pos >= 0) getData().get(pos).setTitle(s.toString());

                }
            });
        }


        // rectype 1 highlights the natural-person button and relabels the fields 姓名 and 证件号码;
        // rectype 0 highlights the other button and uses 名称 and 联系人. Any other value keeps the
        // labels from getTv_name and getTv_contact and leaves the button colors as they were.
        if (item.getRectype() == 1) {
            //按钮颜色相关
            naturalPersonBtn.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.blue));
            nonNaturalBtn.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.background_gray2));
            //名称相关
            name.setText("姓名");
            contact.setText("证件号码");

        } else if (item.getRectype() == 0) {
            naturalPersonBtn.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.background_gray2));
            nonNaturalBtn.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.blue));
            //名称相关
            name.setText("名称");
            contact.setText("联系人");
        }


        // Read-only mode: the text fields are disabled, the delete button is hidden and the phone
        // number is shown in blue as a dial target.
        if (!mIsMsgEditEable) {
            contactCotent.setEnabled(false);
            mailContent.setEnabled(false);
            nameContent.setEnabled(false);
            titleEdittext.setEnabled(false);
            phoneContent.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.blue));
            //触摸电话即拨打
            phoneContent.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    String phone = item.getPhone();

                    if (event.getAction() == MotionEvent.ACTION_UP && phone != null && !phone.equals("")) {
                        PhoneUtils.dial(phone);
                    }
                    return true;
                }
            });

            deleteBtn.setVisibility(View.GONE);

            // This branch runs only when mIsMsgEditEable is false, so a null or empty title always
            // ends up as blank text here.
            if (item.getTitle() != null && !item.getTitle().equals("")) {
                titleContnet.setText(item.getTitle());

            } else {
                if (mIsMsgEditEable) {
                    titleContnet.setText("点击选择");
                } else {
                    titleContnet.setText("");

                }

            }


        } else {
            // Editable mode: the phone text is black, and the user's role decides whether the
            // fields are enabled and whether the row can be deleted.
            phoneContent.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.black));

            // Hosts and managers can edit every field and delete the row; an empty title shows
            // 点击选择 because editing is on in this branch.
            if (isLawHost || isLawManager) {
                if (item.getTitle() != null && !item.getTitle().equals("")) {
                    titleContnet.setText(item.getTitle());

                } else {
                    if (mIsMsgEditEable) {
                        titleContnet.setText("点击选择");
                    } else {
                        titleContnet.setText("");

                    }

                }

                contactCotent.setEnabled(true);
                mailContent.setEnabled(true);
                nameContent.setEnabled(true);
                phoneContent.setEnabled(true);
                titleEdittext.setEnabled(true);

                deleteBtn.setVisibility(View.VISIBLE);

            } else {//协办
                // Members, checked fresh on each bind, get the same editing and delete rights, and
                // any other role gets disabled fields and no delete button. Each path sets the
                // enabled state and the delete visibility explicitly, so a recycled row never
                // inherits another row's state.
                boolean lawyerMember = ProjectEditorTable.create().isLawyerMember();
                if (lawyerMember) {
                    contactCotent.setEnabled(true);
                    mailContent.setEnabled(true);
                    nameContent.setEnabled(true);
                    phoneContent.setEnabled(true);
                    titleEdittext.setEnabled(true);


                    if (item.getTitle() != null && !item.getTitle().equals("")) {
                        titleContnet.setText(item.getTitle());

                    } else {
                        if (mIsMsgEditEable) {
                            titleContnet.setText("点击选择");
                        } else {
                            titleContnet.setText("");

                        }

                    }
                    deleteBtn.setVisibility(View.VISIBLE);

                } else {

                    if (item.getTitle() != null && !item.getTitle().equals("")) {
                        titleContnet.setText(item.getTitle());

                    } else {
                        if (mIsMsgEditEable) {
                            titleContnet.setText("点击选择");
                        } else {
                            titleContnet.setText("");

                        }

                    }

                    contactCotent.setEnabled(false);
                    mailContent.setEnabled(false);
                    nameContent.setEnabled(false);
                    phoneContent.setEnabled(false);
                    titleEdittext.setEnabled(false);
                    deleteBtn.setVisibility(View.GONE);
                }
            }
        }

        // Field values are set before this bind's text watchers are attached below, so these
        // setText calls are not reported by those watchers.
        contactCotent.setText(item.getContact());
        mailContent.setText(item.getMail());
        nameContent.setText(item.getName());
        phoneContent.setText(item.getPhone());


        // The title TextView is also a child-click target, so a tap on it reaches the owning
        // screen's listener in the same way as the buttons registered at the top.
        helper.addOnClickListener(R.id.id_title_content);
        //联系人
        contactCotent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                int pos = helper.getAdapterPosition();
                if (pos >= 0) getData().get(pos).setContact(s.toString());

            }

            @Override
            public void afterTextChanged(Editable s) {

                int pos = helper.getAdapterPosition();
                if (pos >= 0) getData().get(pos).setContact(s.toString());
            }
        });
        //名称
        nameContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int pos = helper.getAdapterPosition();
                if (pos >= 0) getData().get(pos).setName(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                int pos = helper.getAdapterPosition();
                if (pos >= 0) getData().get(pos).setName(s.toString());

            }
        });
        // Mail field: typed text goes to setMail.
        mailContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int pos = helper.getAdapterPosition();
                if (pos >= 0) getData().get(pos).setMail(s.toString());

            }

            @Override
            public void afterTextChanged(Editable s) {
                int pos = helper.getAdapterPosition();
                if (pos >= 0) getData().get(pos).setMail(s.toString());

            }
        });
        // Phone field: typed text goes to setPhone; in read-only mode the touch listener keeps the
        // user from typing here, so only the bind's own setText reaches it.
        phoneContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int pos = helper.getAdapterPosition();
                if (pos >= 0) getData().get(pos).setPhone(s.toString());

            }

            @Override
            public void afterTextChanged(Editable s) {
                int pos = helper.getAdapterPosition();
                if (pos >= 0) getData().get(pos).setPhone(s.toString());

            }
        });

    }

}
