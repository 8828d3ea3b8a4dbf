// Stand-in for CheckVersionLib 2.x (com.allenliu.versionchecklib, not served): gets the version-check body; a non-null
// UIData means "offer this download".
package com.allenliu.versionchecklib.v2.callback;

import com.allenliu.versionchecklib.v2.builder.UIData;

public interface RequestVersionListener {
    UIData onRequestVersionSuccess(String result);

    void onRequestVersionFailure(String message);
}
