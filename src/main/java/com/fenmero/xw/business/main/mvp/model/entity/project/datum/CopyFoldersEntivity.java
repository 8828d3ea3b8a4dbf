/*
 * Holds the copy-target response as a three-level tree of projects, stages and folders for an
 * expandable multi-type list. Each level reports a fixed item type from getItemType: 0, 1 and 2.
 * That lets the adapter pick a row layout per level. The project level extends
 * AbstractExpandableItem over its stages, while stages only hold their folders in a plain list.
 * Clients and litigants implement no item type, so they are data on a stage and never rows of
 * their own.
 */
package com.fenmero.xw.business.main.mvp.model.entity.project.datum;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 复制文件: 可复制到的项目 → 阶段 → 文件夹 (project/projectfolders)
 * 项目 (DataBean) 是可展开的一级, 阶段 (StagesBean) 是二级, 文件夹 (FoldersBean) 是三级
 */
public class CopyFoldersEntivity {

    /**
     * success : 1
     * data : [{"projectid":"640f83b2dce94f24b749b39d8b289d2b","projectname":"张三诉李四","stages":[{"stageid":1,"stagename":"一审","projecttype":1,"clients":[{"clientid":"…","name":"张三"}],"litigants":[{"clientid":"…","name":"李四"}],"folders":[{"folderid":"…","clientid":"…","foldername":"证据","foldertype":1}]}]}]
     */

    private int success;
    private String message;
    /**
     * Stays null when the response has no data array; check it before walking the tree.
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
     * Project row; the type parameter names StagesBean as the sub-item type. Expanding uses the
     * base class's sub-items, which are held apart from the parsed stages field, so stages must be
     * added as sub-items before an expanded project shows anything.
     */
    public static class DataBean extends AbstractExpandableItem<DataBean.StagesBean> implements MultiItemEntity, Serializable {
        private String projectid;
        private String projectname;
        private List<StagesBean> stages;

        @Override
        public int getItemType() {
            // Fixed 0 regardless of content; keep it in step with the adapter constant noted
            // beside it.
            return 0;//CopySelectStageAdapter.TYPE_PROJECT_0
        }

        public String getProjectid() {
            return projectid;
        }

        public void setProjectid(String projectid) {
            this.projectid = projectid;
        }

        public String getProjectname() {
            return projectname;
        }

        public void setProjectname(String projectname) {
            this.projectname = projectname;
        }

        public List<StagesBean> getStages() {
            return stages;
        }

        public void setStages(List<StagesBean> stages) {
            this.stages = stages;
        }

        /**
         * Stage row, not expandable: it holds its folders in a plain field, so any folder rows
         * under it come from that list rather than from base-class sub-items.
         */
        public static class StagesBean implements MultiItemEntity, Serializable {
            /**
             * Missing from each stage in the response sample, so it stays null until the client
             * copies the parent project's projectid in.
             */
            private String projectid;//本地: 所属项目
            /**
             * projecttype sits on each stage here, not on the project as in ProjectListEntivity.
             */
            private int projecttype;
            private int stageid;
            private String stagename;
            /**
             * clients and litigants have the same shape, a clientid and a name, but are kept as
             * separate types and lists.
             */
            private List<ClientsBean> clients;
            private List<LitigantsBean> litigants;
            private List<FoldersBean> folders;

            @Override
            public int getItemType() {
                // Fixed 1, the stage level; keep it matched to the adapter constant in the
                // comment.
                return 1;//CopySelectStageAdapter.TYPE_STAGE_1
            }

            public String getProjectid() {
                return projectid;
            }

            public void setProjectid(String projectid) {
                this.projectid = projectid;
            }

            public int getProjecttype() {
                return projecttype;
            }

            public void setProjecttype(int projecttype) {
                this.projecttype = projecttype;
            }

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

            public List<ClientsBean> getClients() {
                return clients;
            }

            public void setClients(List<ClientsBean> clients) {
                this.clients = clients;
            }

            public List<LitigantsBean> getLitigants() {
                return litigants;
            }

            public void setLitigants(List<LitigantsBean> litigants) {
                this.litigants = litigants;
            }

            public List<FoldersBean> getFolders() {
                return folders;
            }

            public void setFolders(List<FoldersBean> folders) {
                this.folders = folders;
            }

            /**
             * Has no item type, so it is data on a stage row and never a row of its own.
             */
            public static class ClientsBean implements Serializable {
                private String clientid;
                private String name;

                public String getClientid() {
                    return clientid;
                }

                public void setClientid(String clientid) {
                    this.clientid = clientid;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }

            /**
             * Same fields as ClientsBean but a separate type, so litigants and clients cannot be
             * mixed in one typed list.
             */
            public static class LitigantsBean implements Serializable {
                private String clientid;
                private String name;

                public String getClientid() {
                    return clientid;
                }

                public void setClientid(String clientid) {
                    this.clientid = clientid;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }

            /**
             * Folder row, the third level; folderid and clientid are strings, while foldertype is
             * an int.
             */
            public static class FoldersBean implements MultiItemEntity, Serializable {
                private String folderid;
                private String clientid;
                private String foldername;
                private int foldertype;

                @Override
                public int getItemType() {
                    // Fixed 2, the folder level; keep it matched to the adapter constant in the
                    // comment.
                    return 2;//CopySelectStageAdapter.TYPE_FOLDERS_2
                }

                public String getFolderid() {
                    return folderid;
                }

                public void setFolderid(String folderid) {
                    this.folderid = folderid;
                }

                public String getClientid() {
                    return clientid;
                }

                public void setClientid(String clientid) {
                    this.clientid = clientid;
                }

                public String getFoldername() {
                    return foldername;
                }

                public void setFoldername(String foldername) {
                    this.foldername = foldername;
                }

                public int getFoldertype() {
                    return foldertype;
                }

                public void setFoldertype(int foldertype) {
                    this.foldertype = foldertype;
                }
            }
        }
    }
}
