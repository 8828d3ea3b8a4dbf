/*
 * Holds a lawyer fee calculation result: a normal fee range, a supplementary range and the formula
 * text for each bound. All of these are strings, under a status code and a message.
 */
package com.fenmero.xw.business.main.mvp.model.usermodel.calculate;

/**
 * 律师费计算结果 (fee/lawer {caseid, money})
 * fee_min / fee_max : 正常收费参考标准 (可能带千分位 ",")
 * fee_min_cut / fee_max_cut : 补充收费标准
 * formula_min / formula_max : 计算公式
 */
public class LawyerCalculateResponseEntity {

    private int success;
    private String message;
    /**
     * A single object; getData() returns null until set, so check it before reading the fees.
     */
    private DataBean data;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Strings rather than numbers because they may contain thousands separators;
         * Integer.parseInt("12,000") throws NumberFormatException, so strip the commas first to
         * get 12000.
         */
        private String fee_min;
        private String fee_max;
        private String fee_min_cut;
        private String fee_max_cut;
        /**
         * Formula text for display, paired with the matching minimum and maximum fee.
         */
        private String formula_min;
        private String formula_max;

        public String getFee_min() {
            return fee_min;
        }

        public void setFee_min(String fee_min) {
            this.fee_min = fee_min;
        }

        public String getFee_max() {
            return fee_max;
        }

        public void setFee_max(String fee_max) {
            this.fee_max = fee_max;
        }

        public String getFee_min_cut() {
            return fee_min_cut;
        }

        public void setFee_min_cut(String fee_min_cut) {
            this.fee_min_cut = fee_min_cut;
        }

        public String getFee_max_cut() {
            return fee_max_cut;
        }

        public void setFee_max_cut(String fee_max_cut) {
            this.fee_max_cut = fee_max_cut;
        }

        public String getFormula_min() {
            return formula_min;
        }

        public void setFormula_min(String formula_min) {
            this.formula_min = formula_min;
        }

        public String getFormula_max() {
            return formula_max;
        }

        public void setFormula_max(String formula_max) {
            this.formula_max = formula_max;
        }
    }
}
