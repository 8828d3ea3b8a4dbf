/*
 * Mutable bean for a chat stage's topic list: data wraps a list of topics, each with an int id, a
 * name, a completion flag and the int id of the next stage. Completion is mapped to the JSON key
 * iscomplete through fastjson annotations on its accessors.
 */
package com.fenmero.xw.business.main.mvp.model.entity.chatmsgs;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 聊天阶段的议题 (chat/stagedetail, chat/nextstage)
 */
public class ChatTabStageEntivity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<TopicsBean> topics;

        public List<TopicsBean> getTopics() {
            return topics;
        }

        public void setTopics(List<TopicsBean> topics) {
            this.topics = topics;
        }

        public static class TopicsBean {
            private int topicid;
            private String topicname;
            private boolean iscomplete;
            /**
             * Plain int, so a topic whose JSON lacks this key reads as 0.
             */
            private int nextstageid;

            public int getTopicid() {
                return topicid;
            }

            public void setTopicid(int topicid) {
                this.topicid = topicid;
            }

            public String getTopicname() {
                return topicname;
            }

            public void setTopicname(String topicname) {
                this.topicname = topicname;
            }

            /**
             * Without this name, fastjson would derive the key complete from isComplete, so the
             * flag would not match iscomplete in the JSON.
             */
            @JSONField(name = "iscomplete")
            public boolean isComplete() {
                return iscomplete;
            }

            /**
             * Must carry the same name as the getter, otherwise parsing and writing would use
             * different keys.
             */
            @JSONField(name = "iscomplete")
            public void setComplete(boolean complete) {
                this.iscomplete = complete;
            }

            public int getNextstageid() {
                return nextstageid;
            }

            public void setNextstageid(int nextstageid) {
                this.nextstageid = nextstageid;
            }
        }
    }
}
