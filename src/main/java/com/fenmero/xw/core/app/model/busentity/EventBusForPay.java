/*
 * Holds one int payCode, which starts at -9999 rather than 0 until setPayCode replaces it.
 */
package com.fenmero.xw.core.app.model.busentity;

//支付结果码
public class EventBusForPay {
    private int payCode = -9999;

    public int getPayCode() {
        return payCode;
    }

    public EventBusForPay setPayCode(int payCode) {
        this.payCode = payCode;
        return this;
    }
}
