// Stand-in for JiGuang JVerification 2.x (cn.jiguang.verifysdk, not served): carrier one-key login needs JiGuang's
// cloud and a SIM, neither is here. The SDK reports that it is not initialised, so the app takes its SMS-code login
// path; loginAuth answers with the failure code 6001 (no token) and says why. The UI config handed in is kept.
package cn.jiguang.verifysdk.api;

import android.content.Context;

public class JVerificationInterface {

    private static final int CODE_LOGIN_FAILED = 6001; // "failed to get a token"

    private static JVerifyUIConfig customUIConfig;

    /** Nothing to start: there is no JiGuang SDK here, so isInitSuccess() stays false. */
    public static void init(Context context) {
    }

    public static boolean isInitSuccess() {
        return false;
    }

    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    /** No number was pre-fetched, so there is no cache to clear. */
    public static void clearPreLoginCache() {
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
        customUIConfig = config;
    }

    public static void loginAuth(Context context, LoginSettings settings, VerifyListener listener) {
        if (listener != null) {
            listener.onResult(CODE_LOGIN_FAILED,
                    "JVerification is not initialised: one-key login is not available here", null, null);
        }
    }

    /** No authorisation page is ever shown, so there is none to close. */
    public static void dismissLoginAuthActivity() {
    }
}
