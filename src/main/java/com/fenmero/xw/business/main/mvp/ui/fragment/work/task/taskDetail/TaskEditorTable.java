/*
 * Stores task-editing state through SPUtils in one preferences file named by TASKTABLE. It holds
 * the current task id, an enter tag, and boolean flags for info and reminder edit rights and for
 * the manager and host roles. Instances carry nothing, so every getter and setter reaches the same
 * stored values across instances and runs. When nothing is stored, the boolean getters return
 * true, the task id getter returns an empty string and the enter tag getter returns -1.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail;

import com.blankj.utilcode.util.SPUtils;

/*
任务编辑的表
 */
public class TaskEditorTable {

        /**
         * All keys below live in this one preferences file, so changing its name drops every value
         * stored so far.
         */
        private static final String TASKTABLE = "tasktables";
        private static final String TASKMSGEDITOR = "taskmsgenable";
        private static final String TASKREMIND = "taskremindable";
        private static final String ISMANAGER = "ismanager";
        private static final String ISHOST = "ishost";
        private static final String TASKID = "taskid";
        private static final String TASK_ENTER_TAG = "taskentertag";

        /**
         * Values meant for putTaskEnterTag; getTaskEnterTag returns -1 when neither has been
         * stored.
         */
        public static final int TASK_ENTER_TAG_NEW=0;
        public static final int TASK_ENTER_TAG_EDIT=1;

        public static TaskEditorTable create(){

            return new TaskEditorTable();
        }

        public String getTaskId(){

           // Returns an empty string, not null, when no task id has been saved.
           return SPUtils.getInstance(TASKTABLE).getString(TASKID,"");

        }

        public void putTaskId(String taskid){

            SPUtils.getInstance(TASKTABLE).put(TASKID,taskid);
        }

        public int getTaskEnterTag(){

            return SPUtils.getInstance(TASKTABLE).getInt(TASK_ENTER_TAG,-1);
        }

        public void putTaskEnterTag(int tag){

            SPUtils.getInstance(TASKTABLE).put(TASK_ENTER_TAG,tag);
        }

        public boolean getMsgEditorable(){

            return SPUtils.getInstance(TASKTABLE).getBoolean(TASKMSGEDITOR,true);
        }

        public void putMsgEditorable(boolean editorable){

            SPUtils.getInstance(TASKTABLE).put(TASKMSGEDITOR,editorable);
        }

        public boolean getRemindEditorable(){

            return SPUtils.getInstance(TASKTABLE).getBoolean(TASKREMIND,true);
        }

        public void putRemindEditorable(boolean editorable){

            SPUtils.getInstance(TASKTABLE).put(TASKREMIND,editorable);
        }

        public boolean getTaskManager(){

            // Defaults to true, so with no stored value the user is treated as a manager by the
            // permission check in NewTaskMoreWindow.
            return SPUtils.getInstance(TASKTABLE).getBoolean(ISMANAGER,true);
        }

        public boolean getTaskHost(){

            // Also defaults to true; this flag and the manager flag must both be stored as false
            // for the delete action to be refused.
            return SPUtils.getInstance(TASKTABLE).getBoolean(ISHOST,true);
        }

        public void putTaskManager(boolean manager){

            SPUtils.getInstance(TASKTABLE).put(ISMANAGER,manager);
        }

        public void putTaskHost(boolean host){

            SPUtils.getInstance(TASKTABLE).put(ISHOST,host);
        }
}
