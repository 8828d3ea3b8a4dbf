/*
 * Renders an instant-messaging text message into a recycler row, either as a centered system
 * notice or as a chat bubble, and builds its plain-text summary. showMessage picks the layout from
 * the sender value, then fills a view with getSummary's text and applies at most one decoration: a
 * green highlight on the first occurrence of the entity's color text, a styled span for the marker
 * phrase, upload-notice styling, or clickable spans for URLs found by a pattern. getFileElem
 * recognises a file message as a text element immediately followed by a custom element, and such
 * messages get a compact bubble with no background. openBrowser and hasNetUrlHead are static
 * helpers for handing a URL to an external viewer.
 */
package com.fenmero.xw.business.main.tencentIm.msgDemo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.MyApplication;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.ChatMultipleEntivity;
import com.fenmero.xw.business.main.mvp.ui.view.NoLineClickSpan;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.app.model.user.SpUploadFileNameTip;
import com.fenmero.xw.core.fragments.BaseDelegate;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMTextElem;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextMessage extends Message {

    /**
     * The three scheme prefixes hasNetUrlHead compares against; the comparison is case-sensitive,
     * so only these lowercase forms count.
     */
    private final static String HTTP = "http://";
    private final static String HTTPS = "https://";
    private final static String FTP = "ftp://";
    /**
     * Plain copy of the bubble content, written during showMessage before any span is applied; it
     * stays null until a bubble has been rendered, because the system-notice branch never sets it.
     */
    private String tv_message;

    /**
     * Leaves the inherited message unassigned, so getSummary returns an empty string once
     * getRevokeSummary yields null.
     */
    public TextMessage() {
        super();
    }

    public TextMessage(V2TIMMessage message) {
        super();
        this.message = message;
    }

    public String getTv_message() {
        return tv_message;
    }

    public void setTv_message(String tv_message) {
        this.tv_message = tv_message;
    }

    /**
     * Chooses the system-notice layout when the sender is "1" and the chat-bubble layout
     * otherwise. Both branches call clearView before filling the row.
     */
    @Override
    public void showMessage(BaseViewHolder viewHolder, ChatMultipleEntivity entivity, BaseDelegate delegate) {

        // May be null or empty; both layouts check for that before using it as a highlight target.
        String colorSring = entivity.getMessage().getColorText();
        boolean issytem = entivity.getSender().equals("1");
        if (issytem || hasVideoMessage()) {
            String summary = getSummary();

            clearView(viewHolder);
            viewHolder.getView(R.id.leftPanel).setVisibility(View.GONE);
            viewHolder.getView(R.id.rightPanel).setVisibility(View.GONE);
            viewHolder.getView(R.id.id_ln_system).setVisibility(View.VISIBLE);

            // Only the first occurrence is highlighted, because indexOf returns the earliest
            // match; e.g. color text "ab" in "xxabab" paints indices 2 to 4 and leaves the second
            // "ab" plain.
            if (!TextUtils.isEmpty(colorSring) && summary.contains(colorSring) && entivity.getMessage().isViewColor()) {

                int index = summary.indexOf(colorSring);

                SpannableStringBuilder spannableString = new SpannableStringBuilder(summary);

                BackgroundColorSpan colorSpan = new BackgroundColorSpan(LarkConfig.getApplicationContext().getResources().getColor(R.color.green_00FF33));

                spannableString.setSpan(colorSpan, index, index + colorSring.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                TextView aj = viewHolder.getView(R.id.tv_system);
                aj.setText(spannableString);
            } else if (summary.contains("团队运作指引")) {
                ((TextView) viewHolder.getView(R.id.tv_system)).setClickable(true);
                ((TextView) viewHolder.getView(R.id.tv_system)).setEnabled(true);
                ((TextView) viewHolder.getView(R.id.tv_system)).setTextColor(ContextCompat
                        .getColor(viewHolder.itemView.getContext(), R.color.gray3));
                // The marker-phrase branch styles the eight characters that end just before the
                // last one; for a 20-character summary, start is 19 and the span covers indices 11
                // to 19, leaving the final character unstyled. LinkMovementMethod, set below, is
                // what lets the span receive taps.
                SpannableStringBuilder textSpanned = new SpannableStringBuilder();
                textSpanned.append(summary);
                int start = summary.length() - 1;
                textSpanned.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // super keeps the default link styling, and then the color and underline
                        // are overridden.
                        super.updateDrawState(ds);
                        //设置文本颜色
                        ds.setColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.blue));
                        //设置下划线
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {

                    }
                }, start - 8, start, 0);
                ((TextView) viewHolder.getView(R.id.tv_system)).setMovementMethod(LinkMovementMethod
                        .getInstance());
                ((TextView) viewHolder.getView(R.id.tv_system)).setText(textSpanned, TextView
                        .BufferType.SPANNABLE);
            } else {
                /**
                 * 文件上传提示成功失败
                 */
                ((TextView) viewHolder.getView(R.id.tv_system)).setTextColor(ContextCompat.getColor
                        (viewHolder.itemView.getContext(), R.color.gray3));

                // Upload notices turn blue, and the dot stays visible until SpUploadFileNameTip
                // reports this exact summary as recorded. Every other notice hides the dot
                // explicitly, so a reused row does not keep one.
                if (summary.contains("上传")) {
                    ((TextView) viewHolder.getView(R.id.tv_system)).setTextColor(ContextCompat
                            .getColor(viewHolder.itemView.getContext(), R.color.business_blue));
                    if (SpUploadFileNameTip.getInstance().isExistFileName(summary)) {
                        ((View) viewHolder.getView(R.id.tv_system_upload_dot)).setVisibility(View
                                .GONE);
                    } else {
                        ((View) viewHolder.getView(R.id.tv_system_upload_dot)).setVisibility(View
                                .VISIBLE);
                    }
                } else {
                    ((View) viewHolder.getView(R.id.tv_system_upload_dot)).setVisibility(View.GONE);
                }
                ((TextView) viewHolder.getView(R.id.tv_system)).setText(summary);
            }
        } else {

            clearView(viewHolder);

            SuperTextView leftImage = viewHolder.getView(R.id.leftAvatar);
            SuperTextView rightImage = viewHolder.getView(R.id.rightAvatar);

            ImageView rightAvatar = viewHolder.getView(R.id.rightAvatarIv);
            ImageView leftAvatar = viewHolder.getView(R.id.leftAvatarIv);

            viewHolder.getView(R.id.id_ln_system).setVisibility(View.GONE);
            viewHolder.getView(R.id.leftPanel).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.rightPanel).setVisibility(View.VISIBLE);
            // A revoked message stops here, so no text view, status or avatar is added for it.
            if (checkRevoke(viewHolder)) {
                return;
            }
            // A new TextView is built on every bind and added to the bubble at the end. Links
            // start disabled and are enabled only when the URL loop finds a match.
            TextView text = new TextView(LarkConfig.getApplicationContext());
            text.setMovementMethod(null);
            text.setClickable(false);
            String content = getSummary();

            View view_dot = viewHolder.getView(R.id.fileUploadDotView);
            // The dot starts hidden and is shown only for a file message received from someone
            // else whose content is not yet recorded in SpUploadFileNameTip.
            view_dot.setVisibility(View.GONE);
            // File messages drop the bubble background and use 12sp blue text aligned to the end,
            // and received files switch back to start gravity. Plain text instead gets gray or
            // blue bubble drawables on the two sides and 18sp black text.
            if (hasFile()) {
                viewHolder.getView(R.id.rightMessage).setBackground(null);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                text.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                text.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                text.setTextColor(MyApplication.getMyApplication().getResources().getColor(R.color
                        .business_blue));
                if (!isSelf()) {
                    viewHolder.getView(R.id.leftMessage).setBackground(null);
                    text.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                    if (SpUploadFileNameTip.getInstance().isExistFileName(content)) {
                        view_dot.setVisibility(View.GONE);
                    } else {
                        view_dot.setVisibility(View.VISIBLE);
                    }
                }
            } else {

                viewHolder.getView(R.id.leftMessage).setBackground(MyApplication.getMyApplication()
                        .getResources().getDrawable(R.drawable.bg_bubble_gray));
                viewHolder.getView(R.id.rightMessage).setBackground(MyApplication.getMyApplication
                        ().getResources().getDrawable(R.drawable.bg_bubble_blue));
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                text.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R
                        .color.black));
            }

            // 自己的聊天气泡显示在右侧
            if (isSelf()) {
                text.setPadding(10, 5, 5, 5);
            }
            // setTv_message stores the plain string, so the spans added below never reach
            // tv_message.
            SpannableStringBuilder spannableString = new SpannableStringBuilder(content);

            setTv_message(spannableString.toString());

            //设置特殊文字颜色前期处理
            if (!"".equals(colorSring) && colorSring != null) {
                if (spannableString.toString().contains(colorSring) && entivity.getMessage()
                        .isViewColor()) {
                    int index = spannableString.toString().indexOf(colorSring);
                    SpannableStringBuilder spannablecolorString = new SpannableStringBuilder
                            (spannableString.toString());
                    BackgroundColorSpan colorSpan = new BackgroundColorSpan(LarkConfig
                            .getApplicationContext().getResources().getColor(R.color.green_00FF33));
                    spannablecolorString.setSpan(colorSpan, index, index + colorSring.length(), Spannable
                            .SPAN_EXCLUSIVE_EXCLUSIVE);
                    text.setText(spannablecolorString);
                } else {
                    //网页链接显示处理前期处理
                    String regularExpression =
                            "((http[s]{0,1}|ftp)://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)|(www.[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)";
                    // Matching is case-insensitive, so an upper-case scheme is still linked here
                    // even though hasNetUrlHead would reject it.
                    Pattern pattern = Pattern.compile(regularExpression, Pattern.CASE_INSENSITIVE);
                    Matcher matcher = pattern.matcher(spannableString);
                    int start = 0;
                    SpannableString stringBuilder = new SpannableString(spannableString.toString());
                    // Each search resumes at the previous match's end, and start minus the group
                    // length equals the match's start index; e.g. a 15-character match ending at
                    // 19 gets a NoLineClickSpan over indices 4 to 19.
                    while (matcher.find(start)) {
                        start = matcher.end();
                        String group = matcher.group();
                        stringBuilder.setSpan(new NoLineClickSpan(group), start - group.length(), start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        text.setMovementMethod(LinkMovementMethod.getInstance());
                        text.setClickable(true);
                    }
                    text.setText(stringBuilder);
                }
            } else {
                // 正则表达式
                String regularExpression =
                        "((http[s]{0,1}|ftp)://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)|(www.[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)";
                // Same pattern as in the highlight-fallback branch, compiled afresh on each bind.
                Pattern pattern = Pattern.compile(regularExpression, Pattern.CASE_INSENSITIVE);
                Matcher matcher = pattern.matcher(spannableString);
                int start = 0;
                SpannableString stringBuilder = new SpannableString(spannableString.toString());
                while (matcher.find(start)) {
                    start = matcher.end();
                    String group = matcher.group();
                    stringBuilder.setSpan(new NoLineClickSpan(group), start - group.length(), start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    text.setMovementMethod(LinkMovementMethod.getInstance());
                    text.setClickable(true);
                }
                text.setText(stringBuilder);
            }

            // The view is added only after its text and spans are final; status and the
            // side-specific avatar follow.
            getBubbleView(viewHolder).addView(text);

            showStatus(viewHolder);
            if (isSelf()) {
                showSelf(rightImage, rightAvatar);
            } else {
                showOther(leftImage, leftAvatar);
            }
        }
    }

    /**
     * Returns false, so the system-notice layout is chosen by the sender check alone.
     */
    private boolean hasVideoMessage() {
        return false;
    }

    /**
     * 是否是文件消息
     */
    public boolean hasFile() {
        // Delegates to getFileElem, so only a custom element placed directly after the text
        // element marks a file.
        return getFileElem() != null;
    }

    public static boolean hasNetUrlHead(final String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith(HTTP) || url.startsWith(HTTPS) || url.startsWith
                (FTP));
    }

    /**
     * Sends an ACTION_VIEW intent with FLAG_ACTIVITY_NEW_TASK, which a non-activity context needs
     * to start an activity. If no activity resolves the URI, a short toast is shown instead;
     * otherwise the user picks a handler from a chooser.
     */
    public static void openBrowser(final Context context, final String url) {
        //浏览器
        final Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        if (!(intent.resolveActivity(context.getPackageManager()) != null)) {
            ToastUtils.showShort("链接错误或无浏览器");
        } else {
            intent.resolveActivity(context.getPackageManager());
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        }
    }

    /**
     * 获取文件内容
     */
    public V2TIMCustomElem getFileElem() {
        // Only the element immediately after the text element is inspected, so a custom element
        // further down the chain is not found, and a missing text element yields null.
        V2TIMTextElem textElem = message.getTextElem();
        if (textElem != null && textElem.getNextElem() instanceof V2TIMCustomElem) {
            return (V2TIMCustomElem) textElem.getNextElem();
        }
        return null;
    }

    @Override
    public String getSummary() {
        // A revoke summary takes precedence over the message content.
        String revokeSummary = getRevokeSummary();
        if (revokeSummary != null) {
            return revokeSummary;
        }
        if (message == null) return "";
        StringBuilder summary = new StringBuilder();
        // Starts at the text element and concatenates the text of every text element along the
        // chain, skipping other kinds; e.g. text "a", then a custom file element, then text "b"
        // gives "ab".
        V2TIMElem mElem = message.getTextElem();// V2TIMTextElem
        if (mElem instanceof V2TIMTextElem) {
            summary.append(((V2TIMTextElem) mElem).getText());
        }
        while (mElem.getNextElem() != null) {
            mElem = mElem.getNextElem();
            if (mElem instanceof V2TIMTextElem) {
                summary.append(((V2TIMTextElem) mElem).getText());
            }
        }
        return summary.toString();
    }

    @Override
    public int getLastMessageType() {
        // Type code is 1 for sender "1" and 0 for any other sender.
        return getSender().equals("1") ? 1 : 0;
    }

    @Override
    public void save() {

    }


}
