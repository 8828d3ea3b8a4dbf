/*
 * Binds each ClientBean into a client form row and writes every edit straight back into the
 * adapter's list, so the host can read current values from getData(). The constructor fixes the
 * edit flag and reads the lawyer role flags once. convert then picks labels from the record type,
 * hides the title row for project types 3 and 4, and enables or disables fields from the flag and
 * the role. It also chooses between a free-text title and a tap-to-pick title. The buttons, the
 * pick-style title and the phone field report clicks through the base adapter's child-click
 * listener, and the host decides what to do with them.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.msg.client;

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
import com.fenmero.xw.business.main.mvp.model.entity.project.msg.ClientBean;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.ProjectEditorTable;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;

import java.util.List;

public class ClientAdapter extends BaseQuickAdapter<ClientBean, BaseViewHolder> {

    /**
     * The role flags are captured when the adapter is built, so a later role change needs a new
     * adapter.
     */
    private boolean isLawManager = false;
    private boolean isLawHost = false;
    /**
     * When false, every row is read-only and the phone field becomes tap-to-dial.
     */
    private boolean mIsMsgEnableEdit = false;

    public ClientAdapter(int layoutResId, @Nullable List<ClientBean> data, boolean isMsgEnableEdit) {
        super(layoutResId, data);
        isLawManager = ProjectEditorTable.create().isLawyerManager();
        isLawHost = ProjectEditorTable.create().isLawyerHost();
        mIsMsgEnableEdit = isMsgEnableEdit;
    }

    //在convert方法中给item设置值
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void convert(BaseViewHolder helper, ClientBean item) {

        // These buttons only report clicks. Their colors below follow the item's rectype, so they
        // change only when the row is bound again.
        helper.addOnClickListener(R.id.id_btn_natural_person);
        helper.addOnClickListener(R.id.id_btn_non_natural_person);

        Button btn_delete = helper.getView(R.id.id_btn_delete);
        // The delete button is hidden on every row.
        btn_delete.setVisibility(View.GONE);

        Button id_btn_natural_person = helper.getView(R.id.id_btn_natural_person);
        Button id_btn_non_natural_person = helper.getView(R.id.id_btn_non_natural_person);
        TextView id_title = helper.getView(R.id.id_title);
        LinearLayout ln_title = helper.getView(R.id.id_ln_title);
        TextView id_name = helper.getView(R.id.id_name);
        TextView id_contact = helper.getView(R.id.id_contact);
        TextView id_phone = helper.getView(R.id.id_phone);
        TextView id_mail = helper.getView(R.id.id_mail);
        TextView id_title_content = helper.getView(R.id.id_title_content);
        EditText id_title_editext = helper.getView(R.id.id_title_editext);
        EditText id_contact_content = helper.getView(R.id.id_contact_content);
        EditText id_mail_content = helper.getView(R.id.id_mail_content);
        EditText id_name_content = helper.getView(R.id.id_name_content);
        EditText id_phone_content = helper.getView(R.id.id_phone_content);
        // The phone field also reports clicks to the child-click listener.
        helper.addOnClickListener(R.id.id_phone_content);
        ImageView mImg_must_title = helper.getView(R.id.id_img_must_title);
        ImageView mImg_must_contact = helper.getView(R.id.id_img_must_contact);
        ImageView mImg_must_name = helper.getView(R.id.id_img_must_name);
        ImageView mImg_must_phone = helper.getView(R.id.id_img_must_phone);

        id_title.setText(item.getTv_title());
        id_phone.setText(item.getTv_phone());
        id_mail.setText(item.getTv_mail());

        // Project types 3 and 4 hide the whole title row. Any other type shows it.
        if (item.getProjectType() == 3 || item.getProjectType() == 4) {
            ln_title.setVisibility(View.GONE);
        } else {
            ln_title.setVisibility(View.VISIBLE);
        }

        //根据自然人或非自然人类型对name和contact设置
        if (item.getRectype() == 1) { //自然人
            id_btn_natural_person.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.blue));
            id_btn_non_natural_person.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.background_gray2));

            mImg_must_contact.setVisibility(View.GONE);
            id_name.setText("姓名");
            id_contact.setText("证件号码");


        } else if (item.getRectype() == 0) {
            id_btn_natural_person.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.background_gray2));
            id_btn_non_natural_person.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.blue));

            mImg_must_contact.setVisibility(View.VISIBLE);
            id_name.setText("名称");
            id_contact.setText("联系人");

        }

        //如果不可编辑
        if (mIsMsgEnableEdit == false) {
            id_contact_content.setEnabled(false);
            id_mail_content.setEnabled(false);
            id_name_content.setEnabled(false);
            // Unlike the other fields, the phone field is not disabled, so it still receives
            // touches for dialing.
            id_phone_content.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.blue));
            id_phone_content.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    String phoneNumber = item.getPhone();
                    // Dials only on ACTION_UP with a non-null, non-empty number. PhoneUtils.dial
                    // opens the dialer with that number filled in.
                    if (event.getAction() == MotionEvent.ACTION_UP && phoneNumber != null && !phoneNumber.equals(""))
                        PhoneUtils.dial(phoneNumber);
                    // Returning true consumes every touch, so the field never takes focus or
                    // raises the keyboard.
                    return true;
                }
            });
            id_title_editext.setEnabled(false);

            mImg_must_title.setVisibility(View.GONE);
            mImg_must_name.setVisibility(View.GONE);
            mImg_must_phone.setVisibility(View.GONE);
            mImg_must_contact.setVisibility(View.GONE);

        } else {

            id_phone_content.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.black));

            // Hosts, managers and members all get the same enabled fields and required marks. The
            // contact mark stays as the rectype branch set it.
            if (isLawHost || isLawManager) {
                mImg_must_name.setVisibility(View.VISIBLE);
                mImg_must_title.setVisibility(View.VISIBLE);
                mImg_must_phone.setVisibility(View.VISIBLE);

                id_contact_content.setEnabled(true);
                id_mail_content.setEnabled(true);
                id_name_content.setEnabled(true);
                id_phone_content.setEnabled(true);
                id_title_editext.setEnabled(true);
            } else if (ProjectEditorTable.create().isLawyerMember()) {
                mImg_must_name.setVisibility(View.VISIBLE);
                mImg_must_title.setVisibility(View.VISIBLE);
                mImg_must_phone.setVisibility(View.VISIBLE);

                id_contact_content.setEnabled(true);
                id_mail_content.setEnabled(true);
                id_name_content.setEnabled(true);
                id_phone_content.setEnabled(true);
                id_title_editext.setEnabled(true);
            } else {
                id_contact_content.setEnabled(false);
                id_mail_content.setEnabled(false);
                id_name_content.setEnabled(false);
                id_phone_content.setEnabled(false);
                id_title_editext.setEnabled(false);
            }
        }


        // These values are set after the enabled state is chosen, so disabled fields still show
        // the stored text.
        id_contact_content.setText(item.getContact());
        id_mail_content.setText(item.getMail());
        id_name_content.setText(item.getName());
        id_phone_content.setText(item.getPhone());

        // Reports taps on the pick-style title so the host can offer a choice.
        helper.addOnClickListener(R.id.id_title_content);
        //根据isIsuserdefine决定显示输入框还是选择文本
        if (item.isIsuserdefine() == true) {
            id_title_content.setVisibility(View.GONE);
            id_title_editext.setVisibility(View.VISIBLE);

            id_title_editext.setText(item.getTitle());

        } else {
            id_title_content.setVisibility(View.VISIBLE);
            id_title_editext.setVisibility(View.GONE);
            // A null or empty title shows the "click to select" prompt only when editing is
            // allowed. In read-only mode it stays blank.
            if (item.getTitle() == null || item.getTitle().equals("")) {
                if (mIsMsgEnableEdit == true)
                    id_title_content.setText("点击选择");
                else
                    id_title_content.setText("");
            } else {
                id_title_content.setText(item.getTitle());
            }

        }

        if (item.isIsuserdefine() == true) {
            // Only free-text titles are written back from typing.
            id_title_editext.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The position is read when the text changes, not captured at bind time, so
                    // the text goes to the row the holder shows now. A negative position skips the
                    // write.
                    int pos = helper.getAdapterPosition();
                    if (pos >= 0) getData().get(pos).setTitle(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                    int pos = helper.getAdapterPosition();
                    // This writes the same string again. Both calls leave the item holding the
                    // full current text: typing "Li" ends with title "Li".
                    if (pos >= 0) getData().get(pos).setTitle(s.toString());
                }
            });

        }

        // Same write-back pattern, into the item's contact.
        id_contact_content.addTextChangedListener(new TextWatcher() {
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

        // Same write-back pattern, into the item's name.
        id_name_content.addTextChangedListener(new TextWatcher() {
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

        // Same write-back pattern, into the item's mail.
        id_mail_content.addTextChangedListener(new TextWatcher() {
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

        // Same write-back pattern, into the item's phone. It runs in read-only mode too, because
        // only the phone field stays enabled there.
        id_phone_content.addTextChangedListener(new TextWatcher() {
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
