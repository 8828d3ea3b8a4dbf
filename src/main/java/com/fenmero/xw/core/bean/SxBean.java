/*
 * Response wrapper: a code plus a flat list of option strings. data stays null until it is set, so
 * callers check it before iterating.
 */
package com.fenmero.xw.core.bean;

import java.util.List;

/**
 * 生肖/星座选项 (商城接口) {code, data:[String]}
 */
public class SxBean {

    private int code;
    private List<String> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
