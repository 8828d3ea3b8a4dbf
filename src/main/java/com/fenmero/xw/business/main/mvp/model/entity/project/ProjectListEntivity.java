/*
 * Holds a project list response: a success flag, a message and a list of projects, each with its
 * stages. The whole tree is Serializable, so a project or stage object can be serialized as a
 * whole. Projects and stages each carry a colorText field, and stages add a local select flag.
 * Neither key appears in the response sample, so both are set on the client.
 */
package com.fenmero.xw.business.main.mvp.model.entity.project;

import java.io.Serializable;
import java.util.List;

/**
 * 项目列表 (project/v2/list) 与任务选择项目 (project/listfortask) 的返回
 */
public class ProjectListEntivity implements Serializable {

    /**
     * success : 1
     * data : [{"recid":"640f83b2dce94f24b749b39d8b289d2b","recname":"张三诉李四","projecttype":1,"iscomplete":false,"completedtime":"2020-05-06 10:20:00","stages":[{"stageid":1,"stagename":"一审","iscomplete":false,"clients":["张三"],"ishost":true}]}]
     */

    private int success;
    private String message;
    /**
     * Stays null until set, so check it before iterating.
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
     * One project; recid is a string, while the stage ids inside it are ints.
     */
    public static class DataBean implements Serializable {
        /**
         * recid : 640f83b2dce94f24b749b39d8b289d2b
         * recname : 张三诉李四
         * projecttype : 1
         * iscomplete : false
         * completedtime : 2020-05-06 10:20:00
         * colorText : 搜索时高亮的文字
         */

        private String recid;
        private String recname;
        private int projecttype;
        private boolean iscomplete;
        /**
         * Kept as the formatted string from the response, as in the sample, and not parsed here.
         */
        private String completedtime;
        /**
         * Missing from the response sample, so it stays null unless the client sets it.
         */
        private String colorText;
        /**
         * Stays null when the response has no stages key.
         */
        private List<StagesBean> stages;

        public String getRecid() {
            return recid;
        }

        public void setRecid(String recid) {
            this.recid = recid;
        }

        public String getRecname() {
            return recname;
        }

        public void setRecname(String recname) {
            this.recname = recname;
        }

        public int getProjecttype() {
            return projecttype;
        }

        public void setProjecttype(int projecttype) {
            this.projecttype = projecttype;
        }

        public boolean isIscomplete() {
            return iscomplete;
        }

        public void setIscomplete(boolean iscomplete) {
            this.iscomplete = iscomplete;
        }

        public String getCompletedtime() {
            return completedtime;
        }

        public void setCompletedtime(String completedtime) {
            this.completedtime = completedtime;
        }

        public String getColorText() {
            return colorText;
        }

        public void setColorText(String colorText) {
            this.colorText = colorText;
        }

        public List<StagesBean> getStages() {
            return stages;
        }

        public void setStages(List<StagesBean> stages) {
            this.stages = stages;
        }

        /**
         * A stage within a project; its iscomplete is held per stage, separate from the project's
         * iscomplete.
         */
        public static class StagesBean implements Serializable {
            /**
             * stageid : 1
             * stagename : 一审
             * iscomplete : false
             * clients : ["张三"]
             * ishost : true
             */

            private int stageid;
            private String stagename;
            private boolean iscomplete;
            /**
             * Client names as plain strings, not objects with ids as in CopyFoldersEntivity's
             * ClientsBean.
             */
            private List<String> clients;
            /**
             * Read through isHost(), not isIshost(), unlike the other boolean getters in this
             * file.
             */
            private boolean ishost;
            /**
             * Like the project's colorText, not in the response sample and set on the client.
             */
            private String colorText;
            /**
             * Defaults to false, so every stage starts unselected until setSelect(true).
             */
            private boolean select;//本地: 选择阶段时是否选中

            public int getStageid() {
                return stageid;
            }

            public void setStageid(int stageid) {
                this.stageid = stageid;
            }

            public String getStagename() {
                return stagename;
            }

            public void setStagename(String stagename) {
                this.stagename = stagename;
            }

            public boolean isIscomplete() {
                return iscomplete;
            }

            public void setIscomplete(boolean iscomplete) {
                this.iscomplete = iscomplete;
            }

            public List<String> getClients() {
                return clients;
            }

            public void setClients(List<String> clients) {
                this.clients = clients;
            }

            public boolean isHost() {
                return ishost;
            }

            public void setIshost(boolean ishost) {
                this.ishost = ishost;
            }

            public String getColorText() {
                return colorText;
            }

            public void setColorText(String colorText) {
                this.colorText = colorText;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
