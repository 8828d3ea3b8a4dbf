/*
 * Declares four int codes for stage content kinds, written in hex but equal to 0, 1, 2 and 3.
 */
package com.fenmero.xw.business.main.mvp.model.entity.project;

public class NewProjectStageEntivityType {
    /**
     * Holds 0, which is also the default of an unset int field.
     */
    public static final int TYPE_MSG = 0x000;
    public static final int TYPE_DATUM = 0x001;
    public static final int TYPE_TASK = 0x002;
    public static final int TYPE_PERSON = 0x003;

}
