/*
 * Declares the app's vivo push message receiver; all handling is inherited from the SDK base
 * class.
 */
package com.fenmero.xw.business.main.receiver;

import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class VivoPushReceiver extends OpenClientPushMessageReceiver {
}
