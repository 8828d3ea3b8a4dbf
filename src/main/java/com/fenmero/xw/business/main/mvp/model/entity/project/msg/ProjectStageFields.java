/*
 * Holds the per-stage info field response: a list of DataBean, one per stage id, each with its
 * list of FieldsBean. A field pairs a displayname label with a fieldname key and a url, which is
 * empty in the sample. Finding a stage's fields means finding the DataBean whose stageid matches.
 */
package com.fenmero.xw.business.main.mvp.model.entity.project.msg;

import java.util.List;

/**
 * 项目各阶段 "信息" 下的字段 (project/allfields)
 */
public class ProjectStageFields {

    /**
     * success : 1
     * data : [{"stageid":1,"fields":[{"displayname":"法院","fieldname":"court","url":""}]}]
     */

    private int success;
    private String message;
    /**
     * Stays null when the response has no data array.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Groups fields by stage; stageid is an int, the same type as ProjectListEntivity's
     * StagesBean.stageid, so the two can be compared directly.
     */
    public static class DataBean {
        private int stageid;
        private List<FieldsBean> fields;

        public int getStageid() {
            return stageid;
        }

        public void setStageid(int stageid) {
            this.stageid = stageid;
        }

        public List<FieldsBean> getFields() {
            return fields;
        }

        public void setFields(List<FieldsBean> fields) {
            this.fields = fields;
        }

        public static class FieldsBean {
            /**
             * displayname : 法院
             * fieldname : court
             * url :
             */

            private String displayname;
            private String fieldname;
            /**
             * Can be an empty string, as in the sample, so check for empty as well as null before
             * using it.
             */
            private String url;

            public String getDisplayname() {
                return displayname;
            }

            public void setDisplayname(String displayname) {
                this.displayname = displayname;
            }

            public String getFieldname() {
                return fieldname;
            }

            public void setFieldname(String fieldname) {
                this.fieldname = fieldname;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
