/*
 * Constant keys and file names for the app's SharedPreferences storage, kept in one place so that
 * readers and writers agree on each string. Most entries are keys inside a file. A few, such as
 * SP_USER_TAB_NAME, SP_MSG_NOTIFICATION_TIP and SP_EXPANDVIEW, are passed to SPUtils.getInstance
 * as file names instead.
 */
package com.fenmero.xw.core.app.model.user;

/**
 * sp 里面数据的key
 */
public class SpContents {

    public static final String SP_USER_TIME="servertime";
    public static final String SP_USER_PWD="pwd";
    public static final String SP_USER_NAME="username";
    public static final String SP_USER_REAL_NAME="realname";
    /**
     * Holds the server-side user id, which SpUserTable.getUserId reads.
     */
    public static final String SP_USER_SERVER_USER_ID="identify";
    public static final String SP_USER_TOKEN="token";
    public static final String SP_USER_SIG="sig";
    public static final String SP_TITLE_TAG="titletag";//头像有没有变换
    public static final String SP_USER_TITLE_IMG="titleurlimg";//头像地址
    public static final String SP_USER_HEAD_IMAGE="head_img";//头像地址
    public static final String SP_EXPANDVIEW = "expandview";//展开整个view
    public static final String SP_EXPANDVIEW_STATUS = "expandviewstatus";//展开整个view

    /**
     * SpUserTable opens this file, and clearUserTable wipes the whole file.
     */
    public static final String SP_USER_TAB_NAME="spusertabname";//sp存放的 文件名
    public static final String SP_SHOP_LOGIN_INFO="shoplogininfo";//商务登陆的详情信息
    public static final String SP_SHOP_LOGIN_TOKEN="shoplogintoken";
    public static final String SP_IS_LAWYER="islawyer";//判断是不是律师
    /**
     * Holds one user-info string that SpUserTable stores and returns unchanged.
     */
    public static final String SP_USER_INFO="sp_user_info";
    public static final String SP_USER_BIRTHDAY="birthday";//出生日期
    public static final String SP_USER_LANGUAGE_NAME="language_name";//语言 - 姓名
    public static final String SP_USER_LANGUAGE_ID="language_id";//语言 - id

    public static final String SP_FIRST_ENTER_APP="firstenterapp";//首页 是否点击了进入按钮
    public static final String SP_CURRENT_DAY="firstcurrentday";//当前最后点击日期
    public static final String SP_SHOP_MONEY="shoploginmoney";//商务的钱

    //首页 消息的 筛选
    public static final String SP_FILTER_MSG_STATE="sp_filter_msg_state";//消息的状态
    public static final String SP_FILTER_MSG_ISREAD="sp_filter_msg_isread";//消息是否已经读了

    //项目筛选
    public static final String SP_FILTER_PROJECT_STATE="sp_filter_project_state";//状态
    public static final String SP_FILTER_PROJECT_TYPE="sp_filter_project_type";//类型

    //任务筛选
    public static final String SP_FILTER_TASK_STATE="sp_filter_task_state";//状态

    /**
     * Used as a file name by SpUploadFileNameTip, not as a key.
     */
    public static final String SP_MSG_NOTIFICATION_TIP = "zsp_msg_notification_tip";
    public static final String SP_IS_SHOW_WORK_DIALOG="ishsowworkdialog";//是否显示工作提示对话框
}
