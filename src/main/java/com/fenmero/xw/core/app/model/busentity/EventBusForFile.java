/*
 * Wraps one android.net.Uri, null until setUri, which returns this so calls chain.
 */
package com.fenmero.xw.core.app.model.busentity;

import android.net.Uri;

//接收文件
public class EventBusForFile {
    private Uri uri;

    public Uri getUri() {
        return uri;
    }

    public EventBusForFile setUri(Uri uri) {
        this.uri = uri;
        return this;
    }
}
