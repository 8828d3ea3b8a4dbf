/*
 * Holds four public boolean task edit rights and roles, all false on creation; Serializable, and
 * it has no methods.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail;

import java.io.Serializable;

//任务编辑的权限
public class TaskPermission implements Serializable{
    public   boolean editorble;   //编辑项目信息的权限
   public  boolean remindEditorble;  //效果提醒的权限
   public  boolean taskManager;    //是否是管理员
   public  boolean taskHost;      //责任人的权限
}
