/*
 * Response wrapper: an int code plus a list of entries, each holding an area name and a case
 * count. Field names stay snake_case to match the JSON keys.
 */
package com.fenmero.xw.core.bean;

import java.util.List;

/**
 * 诉讼案例 (商城接口) {code, data:[{area_name, case_num}]}
 */
public class AnliBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String area_name;
        /**
         * The count is kept as a String, so any arithmetic needs parsing by the caller, which must
         * also handle null or non-numeric text.
         */
        private String case_num;

        public String getArea_name() {
            return area_name;
        }

        public void setArea_name(String area_name) {
            this.area_name = area_name;
        }

        public String getCase_num() {
            return case_num;
        }

        public void setCase_num(String case_num) {
            this.case_num = case_num;
        }
    }
}
