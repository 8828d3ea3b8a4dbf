/*
 * A clickable text span drawn in the link colour without an underline; a tap opens its stored
 * address in whatever app handles ACTION_VIEW.
 */
package com.fenmero.xw.business.main.mvp.ui.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;

/**
 * 消息里的链接: 不带下划线, 点击用浏览器打开
 */
public class NoLineClickSpan extends ClickableSpan {

    private final String url;

    public NoLineClickSpan(String url) {
        this.url = url;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        String link = url;
        if (!link.toLowerCase().startsWith("http://") && !link.toLowerCase().startsWith("https://")
                && !link.toLowerCase().startsWith("ftp://")) {
            link = "http://" + link;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Lets startActivity work even when the view's context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            widget.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort("没有可以打开链接的应用");
        }
    }
}
