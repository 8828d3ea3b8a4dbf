/*
 * Gets the object the page reaches as "phone" from Robolectric's WebView shadow and calls its pay
 * method as the page's script would. It then waits until the app answers by evaluating a payOk
 * script and checks that script's exact argument.
 */
package com.fenmero.xw.core.webviews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.fenmero.xw.business.main.mvp.ui.activitys.LarkActivity;
import com.fenmero.xw.core.app.model.user.SpUserTable;

import lark.AppTest;

import org.junit.Test;

/** The mall tab's page paying with Alipay (AndroidWebInterface.pay → FastPay → IAlPayListener) against the Alipay stand-in. */
public class AlipayTest extends AppTest {

    @Test
    public void anAlipayPaymentFromTheMallPageEndsUnpaid() {
        // Set before start() so the launch already reads it.
        SpUserTable.getInstance().setGuideState(false);
        LarkActivity activity = start();
        WebView web = find(activity.getWindow().getDecorView(), WebView.class);
        AndroidWebInterface phone = (AndroidWebInterface) shadowOf(web).getJavascriptInterface("phone");

        phone.pay("alipay", "app_id=2021000000000000&biz_content=%7B%22out_trade_no%22%3A%22M1001%22%7D&sign=x");
        // The answer follows background work, so waitFor idles the main thread; the prefix test
        // passes over other scripts evaluated meanwhile.
        waitFor(() -> shadowOf(web).getLastEvaluatedJavascript() != null
                && shadowOf(web).getLastEvaluatedJavascript().startsWith("javascript:payOk("));
        assertEquals("javascript:payOk(\"-2\")", shadowOf(web).getLastEvaluatedJavascript());
    }
}
