/*
 * Web view screen whose only change to ShCustomWebViewActivity is supplying the intent extra key
 * "customServiceUrl".
 */
package com.fenmero.xw.core.activitys;

import com.fenmero.xw.core.webviews.ShCustomWebViewActivity;

/**
 * 在线客服网页: Intent extra "customServiceUrl"
 */
public class CustomServiceActivity extends ShCustomWebViewActivity {

    @Override
    protected String urlExtra() {
        return "customServiceUrl";
    }
}
