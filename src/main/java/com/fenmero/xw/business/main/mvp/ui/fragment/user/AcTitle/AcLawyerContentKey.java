/*
 * Holds the string keys used for the lawyer-profile fields and the front/back request codes 101
 * and 102, which match those in `AcBookFragment`. The string keys are static but not final, so any
 * code can reassign them at runtime.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.user.AcTitle;

public class AcLawyerContentKey {
    public static   String head = "head";

    public static   String headimage = "headimage";

    public static   String title="title";

    public static  String lawyernumber="lawyernumber";

    public static String lawoffice="lawoffice";

    public static  String workbegindate="workbegindate";

    public static  String workarea="workarea";

    public static  String authtype="authtype";

    public static String litigationcase="litigationcase";

    public static  String education="education"; //学校

    public static  String experience="experience"; //经历

    public static  String reward="reward";

    public static String expertiseids="expertiseids";

    public static String resume="resume";

    public static  String certificate="certificate";

    /**
     * The same values `AcBookFragment` uses for its picker request codes and argument keys.
     */
    public static final int FRONTCODE = 101;

    public static final int REVERCODE = 102;
}
