/*
 * Holds the fee/case response body. fastjson fills it through the setters, mapping the data array
 * to a list of DataBean entries, each a case cause with its id, name and numeric type fields.
 */
package com.fenmero.xw.business.main.mvp.model.usermodel.calculate;

import java.util.List;

/**
 * 计算案由接口返回实体类
 */

public class CalculateCaseStyleResponseEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Field names must match the JSON keys exactly, because fastjson binds by setter name;
     * renaming a setter stops that key from being read.
     */
    public static class DataBean {
        private int isdefaultcase;

        public int getIsdefaultcase() {
            return isdefaultcase;
        }

        public void setIsdefaultcase(int isdefaultcase) {
            this.isdefaultcase = isdefaultcase;
        }

        private int feetype;

        public int getFeetype() {
            return feetype;
        }

        public void setFeetype(int feetype) {
            this.feetype = feetype;
        }

        private String recid;

        public String getRecid() {
            return recid;
        }

        public void setRecid(String recid) {
            this.recid = recid;
        }

        private int casetype;
        private String name;

        public int getCasetype() {
            return casetype;
        }

        public void setCasetype(int casetype) {
            this.casetype = casetype;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
