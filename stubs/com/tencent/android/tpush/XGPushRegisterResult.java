// Stand-in for XG/TPNS's XGPushRegisterResult (com.tencent.android.tpush, not served): registration result; the app
// reads none of its fields.
package com.tencent.android.tpush;

public class XGPushRegisterResult {
}
