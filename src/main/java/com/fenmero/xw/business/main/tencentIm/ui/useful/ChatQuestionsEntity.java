/*
 * Response holder for common questions, shaped {data:[{recid, question}]}. Field names match the
 * JSON keys, and data stays null until it is set.
 */
package com.fenmero.xw.business.main.tencentIm.ui.useful;

import java.util.List;

/**
 * 常用问题 (chat/questions)
 */
public class ChatQuestionsEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Stays 0 unless it is set, so 0 cannot be told apart from a missing value.
         */
        private int recid;
        private String question;

        public int getRecid() {
            return recid;
        }

        public void setRecid(int recid) {
            this.recid = recid;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }
    }
}
