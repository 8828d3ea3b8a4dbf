/*
 * Mirrors a lawsuit-fee response: a message, an integer success flag and one data object. The data
 * object's string fields carry fee amounts, formulas and remark texts, which fastjson fills
 * through the matching setters. The class does no calculation and only carries what the server
 * returns.
 */
package com.fenmero.xw.business.main.mvp.model.usermodel.calculate;

/**
 * 诉讼费
 */
public class LawsuitCalculateResponseEntity {

    private String message;
    /**
     * The success flag is kept as an int, so it is read as a number rather than a boolean.
     */
    private int success;
    /**
     * This stays null when the response has no data key, so callers check it before reading any
     * fee.
     */
    private DataBean data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every value, amounts included, is a String, so callers must parse numbers themselves and
     * handle null for any key the response leaves out.
     */
    public static class DataBean {
        private String security_fee_remark;

        private String process_fee;
        private String process_fee_remark;
        /**
         * fastjson binds by setter name, so this field receives only a key spelled exactly
         * process_fee_formla, unlike security_fee_formula.
         */
        private String process_fee_formla;
        private String security_fee;
        private String security_fee_formula;
        private String sue_money_remark;
        private String seal_money_remark;
        private String security_guarantee_remark;

        public String getSecurity_guarantee_remark() {
            return security_guarantee_remark;
        }

        public void setSecurity_guarantee_remark(String security_guarantee_remark) {
            this.security_guarantee_remark = security_guarantee_remark;
        }

        public String getProcess_fee() {
            return process_fee;
        }

        public void setProcess_fee(String process_fee) {
            this.process_fee = process_fee;
        }

        public String getProcess_fee_remark() {
            return process_fee_remark;
        }

        public void setProcess_fee_remark(String process_fee_remark) {
            this.process_fee_remark = process_fee_remark;
        }

        public String getProcess_fee_formla() {
            return process_fee_formla;
        }

        public void setProcess_fee_formla(String process_fee_formla) {
            this.process_fee_formla = process_fee_formla;
        }

        public String getSecurity_fee() {
            return security_fee;
        }

        public void setSecurity_fee(String security_fee) {
            this.security_fee = security_fee;
        }

        public String getSecurity_fee_remark() {
            return security_fee_remark;
        }

        public void setSecurity_fee_remark(String security_fee_remark) {
            this.security_fee_remark = security_fee_remark;
        }

        public String getSecurity_fee_formula() {
            return security_fee_formula;
        }

        public void setSecurity_fee_formula(String security_fee_formula) {
            this.security_fee_formula = security_fee_formula;
        }

        public String getSue_money_remark() {
            return sue_money_remark;
        }

        public void setSue_money_remark(String sue_money_remark) {
            this.sue_money_remark = sue_money_remark;
        }

        public String getSeal_money_remark() {
            return seal_money_remark;
        }

        public void setSeal_money_remark(String seal_money_remark) {
            this.seal_money_remark = seal_money_remark;
        }
    }
}
