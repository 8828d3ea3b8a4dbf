/*
 * Carries a group id, a stage id and a list of topic selections, each pairing a topic id with a
 * checked flag. Unlike ChatTabNextstagePost, neither this class nor its TopicsBean is
 * Serializable.
 */
package com.fenmero.xw.business.main.mvp.model.entity.chatmsgs;

import java.util.List;

public class ChecktopicPost {
    private String groupid;
    private int stageid;
    private List<TopicsBean> topics;

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public int getStageid() {
        return stageid;
    }

    public void setStageid(int stageid) {
        this.stageid = stageid;
    }

    public List<TopicsBean> getTopics() {
        return topics;
    }

    public void setTopics(List<TopicsBean> topics) {
        this.topics = topics;
    }

    /**
     * TopicsBean setters return this for chaining, while the outer setters return void; topics is
     * null until set.
     */
    public static class TopicsBean {
        private int topicid;
        private boolean ischecked;

        public int getTopicid() {
            return topicid;
        }

        public TopicsBean setTopicid(int topicid) {
            this.topicid = topicid;
            return this;
        }

        public boolean isIschecked() {
            return ischecked;
        }

        public TopicsBean setIschecked(boolean ischecked) {
            this.ischecked = ischecked;
            return this;
        }
    }
}
