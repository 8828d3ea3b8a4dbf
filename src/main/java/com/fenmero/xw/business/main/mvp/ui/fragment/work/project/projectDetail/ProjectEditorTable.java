/*
 * Keeps the state of the project being edited in one named SharedPreferences file through SPUtils,
 * so separate screens can read it without passing it along. It records the entry mode (new or
 * editable), the current project id, whether the project is complete, and the current user's role
 * flags. Each getter reads the key its putter writes. Instances hold nothing themselves, so any
 * create() sees values written through another instance. refresshFile instead posts an event
 * asking subscribers to refresh files.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail;

import com.blankj.utilcode.util.SPUtils;
import com.fenmero.xw.core.app.model.busentity.EventBusForProject;

import org.simple.eventbus.EventBus;

public class ProjectEditorTable {

    /**
     * Name of the preference file. Every accessor below goes through SPUtils.getInstance with this
     * name, so all values share one store.
     */
    private static final String PROJECT_EDITORTABLE = "projecteditortable";
    //进入状态
    private static String PROJECT_ENTER_STATE = "enterstate";
    private static final String CURRENTPROJECTID = "cprojectid";
    //新建的项目
    public static int PROJECT_ENTER_NEW = 0;
    //可编辑的项目
    public static int PROJECT_ENTER_EDIT = 1;

    //是否是律师的主管
    private static final String ISLAWYERMANAGER = "islawyermanager";
    //是否是律师的对接人
    private static final String ISLAWYERHOST = "islawyerhost";
    //是否是委托人的对接人
    private static final String ISCLIENTLAWYERHOST = "isclientlawyerhost";
    //是否是委托人的主管
    private static final String ISCLIENTLAWYERMANAGER = "isclientlawyermanager";
    //是否是委托方的主管
    private static final String ISCLIENTMANAGER = "isclientmanager";
    //是否是律师
    private static final String ISLAWYERMEMBER = "islawyermember";
    //是否是委托方
    private static final String ISCLIENTMEMBER = "isclientmember";

    //项目是否完成了
    private static String ISPROJECTCOMPLETE = "isprojectcomplete";


    //消息提醒
    private static final String ISMSGENABLEALERT = "ismsgenablealert";

    public static ProjectEditorTable create() {

        return new ProjectEditorTable();
    }

    /**
     * Nothing is stored here. It posts an EventBusForProject with the fresh-file flag set on the
     * default bus.
     */
    public void refresshFile() {
        EventBus.getDefault().post(new EventBusForProject().setFreshFile(true));
    }


    public void putProjectEnterStage(int enterStage) {
        SPUtils.getInstance(PROJECT_EDITORTABLE).put(PROJECT_ENTER_STATE, enterStage);
    }


    /**
     * getInt is called without a default, so when no mode was stored it returns SPUtils' own
     * fallback, which need not match either mode constant. putProjectEnterStage should therefore
     * run before anything reads this.
     */
    public int getProjectEnterStage() {
        return SPUtils.getInstance(PROJECT_EDITORTABLE).getInt(PROJECT_ENTER_STATE);
    }

    /**
     * 记录当前的项目ID
     */
    public void putProjectId(String p) {
        SPUtils.getInstance(PROJECT_EDITORTABLE).put(CURRENTPROJECTID, p);
    }


    public String getProjectId() {
        return SPUtils.getInstance(PROJECT_EDITORTABLE).getString(CURRENTPROJECTID, "");
    }


    /**
     * Stored as a boolean; getProjectIsComplete reads false until this has been called.
     */
    public void putProjectComplete(boolean iscomplate) {
        SPUtils.getInstance(PROJECT_EDITORTABLE).put(ISPROJECTCOMPLETE, iscomplate);
    }


    public boolean getProjectIsComplete() {
        return SPUtils.getInstance(PROJECT_EDITORTABLE).getBoolean(ISPROJECTCOMPLETE, false);
    }


    public void putIsLawyerManager(boolean isLawyerManager) {
        SPUtils.getInstance(PROJECT_EDITORTABLE).put(ISLAWYERMANAGER, isLawyerManager);
    }

    /**
     * The four manager and host flags default to true when never written, while the two member
     * flags default to false. A fresh store therefore reports full role rights but no membership
     * until the putters run.
     */
    public boolean isLawyerManager() {
        return SPUtils.getInstance(PROJECT_EDITORTABLE).getBoolean(ISLAWYERMANAGER, true);
    }

    public void putIsLawyerHost(boolean isLawyerHost) {
        SPUtils.getInstance(PROJECT_EDITORTABLE).put(ISLAWYERHOST, isLawyerHost);
    }

    public boolean isLawyerHost() {
        return SPUtils.getInstance(PROJECT_EDITORTABLE).getBoolean(ISLAWYERHOST, true);
    }

    public void putIsClientLawyerHost(boolean isClientLawyerHost) {
        SPUtils.getInstance(PROJECT_EDITORTABLE).put(ISCLIENTLAWYERHOST, isClientLawyerHost);
    }

    public boolean isClientLawyerHost() {
        return SPUtils.getInstance(PROJECT_EDITORTABLE).getBoolean(ISCLIENTLAWYERHOST, true);
    }

    public void putIsClientLawyerManager(boolean isClientLawyerManager) {
        SPUtils.getInstance(PROJECT_EDITORTABLE).put(ISCLIENTLAWYERMANAGER, isClientLawyerManager);
    }

    public boolean isClientLawyerManager() {
        return SPUtils.getInstance(PROJECT_EDITORTABLE).getBoolean(ISCLIENTLAWYERMANAGER, true);
    }

    public void putIsClientManager(boolean isClientManager) {
        SPUtils.getInstance(PROJECT_EDITORTABLE).put(ISCLIENTMANAGER, isClientManager);
    }

    public boolean isClientManager() {
        return SPUtils.getInstance(PROJECT_EDITORTABLE).getBoolean(ISCLIENTMANAGER, true);
    }

    public void putIsLawyerMember(boolean isLawyerMember) {
        SPUtils.getInstance(PROJECT_EDITORTABLE).put(ISLAWYERMEMBER, isLawyerMember);
    }

    public boolean isLawyerMember() {
        return SPUtils.getInstance(PROJECT_EDITORTABLE).getBoolean(ISLAWYERMEMBER, false);
    }

    public void putIsClientMember(boolean isClientMember) {
        SPUtils.getInstance(PROJECT_EDITORTABLE).put(ISCLIENTMEMBER, isClientMember);
    }

    public boolean isClientMember() {
        return SPUtils.getInstance(PROJECT_EDITORTABLE).getBoolean(ISCLIENTMEMBER, false);
    }

}
