/*
 * Request body asking for a verification code for a phone; both setters return this for chaining,
 * and smstype takes one of the two delivery modes named above.
 */
package com.fenmero.xw.business.main.mvp.model.entity.login;

/**
 * account/getcode 请求体: smstype = "text" 短信验证码 / "voice" 语音验证码
 */
public class CheckPhonePost {

    /**
     * phone : string
     * smstype : text
     */

    private String phone;
    private String smstype;

    public String getPhone() {
        return phone;
    }

    public CheckPhonePost setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getSmstype() {
        return smstype;
    }

    public CheckPhonePost setSmstype(String smstype) {
        this.smstype = smstype;
        return this;
    }
}
