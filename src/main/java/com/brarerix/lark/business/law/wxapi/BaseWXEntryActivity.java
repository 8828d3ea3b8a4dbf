/*
 * Declares an Activity subclass with no members of its own.
 */
package com.brarerix.lark.business.law.wxapi;

import android.app.Activity;

public class BaseWXEntryActivity extends Activity {
}
