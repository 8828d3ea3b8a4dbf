// Stand-in for OPPO (HeyTap) push's CompatibleDataMessageCallbackService (com.heytap.msp, not served): the service the app subclasses
// to receive OPPO data messages; no OPPO push service exists here, so it binds nothing.
package com.heytap.msp.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class CompatibleDataMessageCallbackService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
