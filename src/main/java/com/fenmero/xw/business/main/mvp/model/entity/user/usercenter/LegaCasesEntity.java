/*
 * Holds case files grouped into folders by expertise area, shaped for a two-level expandable list;
 * each folder carries its area, a title, a count and its files. Folders report TYPE_LEVEL_0 and
 * files TYPE_LEVEL_1 through the multi-item interface, which is how a multi-type adapter picks a
 * layout for each row. Folders also extend the library's expandable item base, which keeps its own
 * sub-item list apart from the parsed items field.
 */
package com.fenmero.xw.business.main.mvp.model.entity.user.usercenter;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 诉讼案例文件 (friend/getfile): 按擅长领域分组的文件夹 (一级) 和其中的文件 (二级)
 * data : [{"expertise":{"recid":1,"title":"婚姻家庭"},"title":"","calcount":1,"items":[{"recid":"","filename":"a.pdf","uploadfileid":""}]}]
 */
public class LegaCasesEntity {

    /**
     * Row type codes shared by both nested classes; they must stay distinct, since the adapter
     * tells folders from files only by this value.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    private int success;
    private List<DataBean> data;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends AbstractExpandableItem<DataBean.ItemsBean> implements MultiItemEntity {
        private ExpertiseBean expertise;
        private String title;
        /**
         * Count of files in the folder as sent by the server; nothing here checks it against
         * items.size().
         */
        private int calcount;
        /**
         * Parsed file list; the shown code never copies it into the base class's sub-items, so
         * expanding a folder shows files only after something adds them there.
         */
        private List<ItemsBean> items;

        @Override
        public int getItemType() {
            // Every folder row reports level 0 regardless of its contents.
            return TYPE_LEVEL_0;
        }

        public ExpertiseBean getExpertise() {
            return expertise;
        }

        public void setExpertise(ExpertiseBean expertise) {
            this.expertise = expertise;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getCalcount() {
            return calcount;
        }

        public void setCalcount(int calcount) {
            this.calcount = calcount;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public static class ExpertiseBean {
            private int recid;
            private String title;

            public int getRecid() {
                return recid;
            }

            public void setRecid(int recid) {
                this.recid = recid;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        public static class ItemsBean implements MultiItemEntity {
            private String recid;
            private String filename;
            private String uploadfileid;

            @Override
            public int getItemType() {
                // Every file row reports level 1.
                return TYPE_LEVEL_1;
            }

            public String getRecid() {
                return recid;
            }

            public void setRecid(String recid) {
                this.recid = recid;
            }

            public String getFilename() {
                return filename;
            }

            public void setFilename(String filename) {
                this.filename = filename;
            }

            public String getUploadfileid() {
                return uploadfileid;
            }

            public void setUploadfileid(String uploadfileid) {
                this.uploadfileid = uploadfileid;
            }
        }
    }
}
