/*
 * Sorts several kinds of entity lists in place by a date-time string that each item carries. Each
 * method wraps Collections.sort with a comparator that parses both items' strings and compares
 * their millisecond values. ListSort orders begin times oldest first; every other method puts the
 * newest completed or upload time first. Chat, project and task lists parse "yyyy-MM-dd HH:mm:ss",
 * and file lists parse "yyyy-MM-dd HH:mm". A string that fails to parse makes the pair compare as
 * equal, and because Collections.sort is stable, equal items keep their incoming order.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work;

import com.blankj.utilcode.util.TimeUtils;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.MsgListDataEntity;
import com.fenmero.xw.business.main.mvp.model.entity.project.ProjectListEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.ProjectSaveEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.task.TaskListEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.task.TaskNewEntivity;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class ComparatorTimeUtil {
    /**
     * Returns a fresh instance on each call; the class holds no fields, so any instance sorts the
     * same way.
     */
    public static ComparatorTimeUtil create() {
        return new ComparatorTimeUtil();
    }

    /**
     * 按时间排序
     *
     * @param list
     */
    public  void ListSort(List<ProjectSaveEntivity.StagesBean.TasksBean> list) {
        // Reorders the caller's list directly and returns nothing.
        Collections.sort(list, new Comparator<ProjectSaveEntivity.StagesBean.TasksBean>() {
            @Override
            public int compare(ProjectSaveEntivity.StagesBean.TasksBean object1, ProjectSaveEntivity.StagesBean.TasksBean object2) {

                // A new formatter is made for every comparison, so no SimpleDateFormat is shared
                // between calls.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    Date dt1 = df.parse(object1.getBegintime());
                    Date dt2 = df.parse(object2.getBegintime());
                    // Ascending: a task beginning at 10:00 returns 1 against one beginning at
                    // 9:00, so it sorts after it.
                    if (dt1.getTime() > dt2.getTime()) {
                        return 1;
                    } else if (dt1.getTime() < dt2.getTime()) {
                        return -1;
                    } else {
                        return 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached only after a parse failure, and the pair is then treated as equal.
                return 0;
            }
        });
    }

    /**
     * 按时间排序 类型 文件
     *
     * @param list
     */
    public  void ListSortFromProjectFile(List<ProjectSaveEntivity.StagesBean.FilesBean.ItemsBean> list) {
        Collections.sort(list, new Comparator<ProjectSaveEntivity.StagesBean.FilesBean.ItemsBean>() {
            @Override
            public int compare(ProjectSaveEntivity.StagesBean.FilesBean.ItemsBean object1, ProjectSaveEntivity.StagesBean.FilesBean.ItemsBean object2) {

                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                try {
                    // Any exception raised while parsing or comparing here, including one from a
                    // null date, lands in the catch below.
                    Date dt1 = TimeUtils.string2Date(object1.getUploadtime(), df);
                    Date dt2 = TimeUtils.string2Date(object2.getUploadtime(), df);
                    // Reversed test: an older object1 returns 1, so an upload at 11:00 sorts ahead
                    // of one at 10:00.
                    if (dt1.getTime() < dt2.getTime()) {
                        return 1;
                    } else if (dt1.getTime() > dt2.getTime()) {
                        return -1;
                    } else {
                        return 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }
        });
    }

    /**
     * 聊天的
     *
     * @param list
     */
    public  void ListSortFromChat(List<MsgListDataEntity> list) {
        Collections.sort(list, new Comparator<MsgListDataEntity>() {
            @Override
            public int compare(MsgListDataEntity object1, MsgListDataEntity object2) {

                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    Date dt1 = df.parse(object1.getCompletedtime());
                    Date dt2 = df.parse(object2.getCompletedtime());
                    // Newest first: a message completed at 11:00 sorts ahead of one completed at
                    // 10:00.
                    if (dt1.getTime() < dt2.getTime()) {
                        return 1;
                    } else if (dt1.getTime() > dt2.getTime()) {
                        return -1;
                    } else {
                        return 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }
        });
    }

    /**
     * 工作主列表的
     *
     * @param list
     */
    public  void ListSortFromProjectList(List<ProjectListEntivity.DataBean> list) {
        Collections.sort(list, new Comparator<ProjectListEntivity.DataBean>() {
            @Override
            public int compare(ProjectListEntivity.DataBean object1, ProjectListEntivity.DataBean object2) {

                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    Date dt1 = df.parse(object1.getCompletedtime());
                    Date dt2 = df.parse(object2.getCompletedtime());
                    // Newest first by completed time, with the same reversed test as the chat
                    // list.
                    if (dt1.getTime() < dt2.getTime()) {
                        return 1;
                    } else if (dt1.getTime() > dt2.getTime()) {
                        return -1;
                    } else {
                        return 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }
        });
    }


    /**
     * 任务主列表的
     *
     * @param list
     */
    public  void ListSortFromTaskList(List<TaskListEntivity.DataBean> list) {
        Collections.sort(list, new Comparator<TaskListEntivity.DataBean>() {
            @Override
            public int compare(TaskListEntivity.DataBean object1, TaskListEntivity.DataBean object2) {

                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    Date dt1 = df.parse(object1.getCompletedtime());
                    Date dt2 = df.parse(object2.getCompletedtime());
                    // Newest first by completed time; a parse failure on either item leaves that
                    // pair equal.
                    if (dt1.getTime() < dt2.getTime()) {
                        return 1;
                    } else if (dt1.getTime() > dt2.getTime()) {
                        return -1;
                    } else {
                        return 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }
        });
    }

    /**
     * 任务主列表的文件
     *
     * @param list
     */
    public  void ListSortFromTaskFileList(List<TaskNewEntivity.FilesBean> list) {
        Collections.sort(list, new Comparator<TaskNewEntivity.FilesBean>() {
            @Override
            public int compare(TaskNewEntivity.FilesBean object1, TaskNewEntivity.FilesBean object2) {

                // Minute precision: DateFormat.parse reads from the start of the string and can
                // leave trailing text unread, so two uploads in the same minute compare equal.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                try {
                    Date dt1 = df.parse(object1.getUploadtime());
                    Date dt2 = df.parse(object2.getUploadtime());
                    if (dt1.getTime() < dt2.getTime()) {
                        return 1;
                    } else if (dt1.getTime() > dt2.getTime()) {
                        return -1;
                    } else {
                        return 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }
        });
    }
}
