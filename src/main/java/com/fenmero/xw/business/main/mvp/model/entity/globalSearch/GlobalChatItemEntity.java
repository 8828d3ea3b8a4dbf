/*
 * Holds one global chat search result as a serializable list of message records. Each record has
 * text fields for the group, sender and content, plus numeric fields for sender id, send time and
 * sequence. The nested record's setters return the record itself, so several fields can be set in
 * one chained expression.
 */
package com.fenmero.xw.business.main.mvp.model.entity.globalSearch;

import java.io.Serializable;
import java.util.List;

/**
 * Wrapper whose only state is the list of message records; it implements Serializable so the whole
 * result, including each DataBean, can be serialized together.
 */
public class GlobalChatItemEntity implements Serializable {

    /**
     * data : [{"recid":"","groupid":"","groupname":"","senderid":1,"sendername":"DMS群","headimage":"","content":"测试消息","msgtime":1509073107000,"msgseq":0}]
     */
    private List<DataBean> data;

    /**
     * Returns null until setData has been called, because the field has no initial value.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show
     * through getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One message record, serializable on its own; every setter returns this to allow chaining.
     */
    public static class DataBean implements Serializable {
        /**
         * Extra text field that does not appear in the sample record above, so it stays null
         * unless setColorText is called.
         */
        private String colorText;
        /**
         * recid :
         * groupid :
         * groupname :
         * senderid : 1
         * sendername : DMS群
         * headimage :
         * content : 测试消息
         * msgtime : 1509073107000
         * msgseq : 0
         * msgcontent
         */


        private String recid;
        private String groupid;
        private String groupname;
        /**
         * Sender id is an int, while recid and groupid are Strings, so this field cannot hold
         * non-numeric ids.
         */
        private int senderid;
        private String sendername;
        private String headimage;
        private String content;
        /**
         * Must be long: the sample value 1509073107000 is far above the int maximum of 2147483647
         * and would overflow an int.
         */
        private long msgtime;
        private int msgseq;
        /**
         * Separate from content; the sample record gives no value for it, so it stays null when
         * absent.
         */
        private String msgcontent;

        public String getColorText() {
            return colorText;
        }

        public DataBean setColorText(String colorText) {
            this.colorText = colorText;
            return this;
        }

        public String getRecid() {
            return recid;
        }

        public DataBean setRecid(String recid) {
            this.recid = recid;
            return this;
        }

        public String getGroupid() {
            return groupid;
        }

        public DataBean setGroupid(String groupid) {
            this.groupid = groupid;
            return this;
        }

        public String getGroupname() {
            return groupname;
        }

        public DataBean setGroupname(String groupname) {
            this.groupname = groupname;
            return this;
        }

        public int getSenderid() {
            return senderid;
        }

        public DataBean setSenderid(int senderid) {
            this.senderid = senderid;
            return this;
        }

        public String getSendername() {
            return sendername;
        }

        public DataBean setSendername(String sendername) {
            this.sendername = sendername;
            return this;
        }

        public String getHeadimage() {
            return headimage;
        }

        public DataBean setHeadimage(String headimage) {
            this.headimage = headimage;
            return this;
        }

        public String getContent() {
            return content;
        }

        public DataBean setContent(String content) {
            this.content = content;
            return this;
        }

        public long getMsgtime() {
            return msgtime;
        }

        public DataBean setMsgtime(long msgtime) {
            this.msgtime = msgtime;
            return this;
        }

        public int getMsgseq() {
            return msgseq;
        }

        public DataBean setMsgseq(int msgseq) {
            this.msgseq = msgseq;
            return this;
        }

        public String getMsgcontent() {
            return msgcontent;
        }

        public DataBean setMsgcontent(String msgcontent) {
            this.msgcontent = msgcontent;
            return this;
        }
    }
}
