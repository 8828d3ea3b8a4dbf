/*
 * Request body of a phone number and a code, with chainable setters so both fields can be filled
 * in one expression.
 */
package com.fenmero.xw.business.main.mvp.model.entity.login;

public class CheckCodePost {
    private String phone;
    private String code;

    public String getPhone() {
        return phone;
    }

    public CheckCodePost setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getCode() {
        return code;
    }

    public CheckCodePost setCode(String code) {
        this.code = code;
        return this;
    }
}
