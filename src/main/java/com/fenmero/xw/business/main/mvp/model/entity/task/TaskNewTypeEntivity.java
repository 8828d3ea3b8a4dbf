package com.fenmero.xw.business.main.mvp.model.entity.task;

//   ITEM 类型, 用来显示不同的null 布局
public class TaskNewTypeEntivity {
    //  项目
    public final static int TASK_MSG_PROJECT = 0;
    //  开始时间
    public final static int TASK_MSG_BEGINTIME = 1;
    //  内容
    public final static int TASK_MSG_CONTENT = 2;
    //  定位
    public final static int TASK_MSG_LOCATION = 3;
    //  联系人
    public final static int TASK_MSG_CONSTRACTS = 4;
    //  提醒
    public final static int TASK_REMIND = 5;
    //  成员
    public final static int TASK_PERSON = 6;
    //  文件
    public final static int TASK_FILE = 7;

    //  信息标题布局
    public final static int TASK_MSG_RV_TITLE = 8;
    //  提醒标题布局
    public final static int TASK_REMIND_RV_TITLE = 9;
    //  成员标题布局
    public final static int TASK_PERSON_RV_TITLE = 10;
    //  文件标题布局
    public final static int TASK_FILE_RV_TITLE = 11;
}
