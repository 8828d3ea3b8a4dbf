// Stand-in for vivo push's OpenClientPushMessageReceiver (com.vivo.push, not served): the receiver the app subclasses
// (without overriding anything); no vivo push service broadcasts here, so onReceive has nothing to dispatch.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class OpenClientPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
