/*
 * Models one history message as a type name plus a content object of five strings, matching the
 * sample in the field comment. Nested payloads stay as raw strings: Data holds JSON text that must
 * be parsed separately to reach its fields.
 */
package com.fenmero.xw.business.main.mvp.model.entity.chatmsgs;

public class HistoryMsgContents {

    /**
     * msgType : TIMCustomElem
     * msgContent : {"Text":"","Ext":"3","Data":"{\"annotation\":\"\",\"hasannotation\":2,\"hastemplate\":1,\"fileid\":375282,\"filename\":\"t.png\",\"templateid\":4,\"type\":4}","Desc":"","Sound":""}
     */

    private String msgType;
    /**
     * Null until set, and getMsgContent returns it as is, so callers check for null before reading
     * its fields.
     */
    private MsgContentBean msgContent;


    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public MsgContentBean getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(MsgContentBean msgContent) {
        this.msgContent = msgContent;
    }

    public static class MsgContentBean {
        /**
         * Text :
         * Ext : 3
         * Data : {"annotation":"","hasannotation":2,"hastemplate":1,"fileid":375282,"filename":"t.png","templateid":4,"type":4}
         * Desc :
         * Sound :
         */

        private String Text;
        /**
         * Field names keep the capitalised keys of the sample payload, and each setter copies a
         * lower-case parameter into its capitalised field.
         */
        private String Ext;
        private String Data;
        private String Desc;
        private String Sound;

        public String getText() {
            return Text;
        }

        public void setText(String text) {
            Text = text;
        }

        public String getExt() {
            return Ext;
        }

        public void setExt(String ext) {
            Ext = ext;
        }

        public String getData() {
            return Data;
        }

        public void setData(String data) {
            Data = data;
        }

        public String getDesc() {
            return Desc;
        }

        public void setDesc(String desc) {
            Desc = desc;
        }

        public String getSound() {
            return Sound;
        }

        public void setSound(String sound) {
            Sound = sound;
        }
    }
}
