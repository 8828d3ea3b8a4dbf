/*
 * Carries a group id, the current and next stage ids and a list of topic selections, each topic an
 * id with a checked flag. Both the outer class and TopicsBean implement Serializable, so an
 * instance whose list is serializable can be serialized whole. Outer setters return void, and
 * topics is null until set.
 */
package com.fenmero.xw.business.main.mvp.model.entity.chatmsgs;

import java.io.Serializable;
import java.util.List;

public class ChatTabNextstagePost implements Serializable{
    private String groupid;
    private int currentstageid;
    private int nextstageid;
    private List<TopicsBean> topics;

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public int getCurrentstageid() {
        return currentstageid;
    }

    public void setCurrentstageid(int currentstageid) {
        this.currentstageid = currentstageid;
    }

    public int getNextstageid() {
        return nextstageid;
    }

    public void setNextstageid(int nextstageid) {
        this.nextstageid = nextstageid;
    }

    public List<TopicsBean> getTopics() {
        return topics;
    }

    public void setTopics(List<TopicsBean> topics) {
        this.topics = topics;
    }

    /**
     * Identical in shape to ChecktopicPost.TopicsBean but a separate type, so the two are not
     * interchangeable in a typed list.
     */
    public static class TopicsBean  implements Serializable{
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
