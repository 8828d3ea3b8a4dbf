// Stand-in for JPush/JCore's JCommonService (cn.jpush.android, not served): the service the app subclasses so JCore
// can keep its connection alive; there is no JCore here, so it binds nothing.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
