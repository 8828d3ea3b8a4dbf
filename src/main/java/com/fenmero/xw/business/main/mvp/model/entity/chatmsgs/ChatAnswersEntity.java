/*
 * Mutable bean for the common answers response: a list of entries, each holding answer text plus a
 * boolean select flag that starts false.
 */
package com.fenmero.xw.business.main.mvp.model.entity.chatmsgs;

import java.util.List;

/**
 * 常用语答案 (chat/answers)
 */
public class ChatAnswersEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String answer;
        //本地选中状态
        private boolean select;

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public boolean isSelect() {
            return select;
        }

        /**
         * Setting one entry's flag leaves the others unchanged, so any single-choice behaviour
         * must clear them elsewhere.
         */
        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
