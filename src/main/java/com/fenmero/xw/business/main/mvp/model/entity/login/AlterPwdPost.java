/*
 * Builds the request body for the password change call from a phone number and a new password;
 * both setters return this, so the body can be made in one chained expression.
 */
package com.fenmero.xw.business.main.mvp.model.entity.login;

/**
 * account/changepwd 请求体 (手势密码重置)
 */
public class AlterPwdPost {

    /**
     * phone : string
     * newpassword : string
     */

    private String phone;
    private String newpassword;

    public String getPhone() {
        return phone;
    }

    public AlterPwdPost setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getNewpassword() {
        return newpassword;
    }

    public AlterPwdPost setNewpassword(String newpassword) {
        this.newpassword = newpassword;
        return this;
    }
}
