/*
 * String keys for message fields, which MsgDetailAdapter's text watcher compares against a row's
 * field name to choose the entity type that stores the typed value. COURT_Trial_Office is compared
 * against the row's type name instead.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.msg;

public class MsgFieldsType {
    public static final String CLAIM ="claim";
    public static final String CASENUMBER="casenumber";
    public static final String CIVILREQUEST ="civilrequest" ;
    public static final String CUSTODYPLACE ="custodyplace";
    public static final String CLERK ="clerk";
    public static final String COURT ="court";
    /**
     * Matched against a row's type name, not its field name, to separate one court row from the
     * others.
     */
    public static final String COURT_Trial_Office ="审理检察院" ;
    /**逮捕时间*/
    public static final String ARRESTDATA ="arrestdate" ;
    /**拘留时间*/
    public static final String DETENTIONDATE ="detentiondate";
    /**案由*/
    public static final String CAUSEOFACTION ="causeofaction";
    /**委托人*/
    public static final String CLIENT =  "client";
    /**当事人*/
    public static final String LITIGANT =  "litigant";
    public static final String FULLCOURT =  "fullcourt";
    /**备注*/
    public static final String REMARK =  "remark";

}
