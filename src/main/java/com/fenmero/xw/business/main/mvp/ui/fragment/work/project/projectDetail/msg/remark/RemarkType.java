/*
 * Item type codes that pick each remark's row layout in RemarkAdapter.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.msg.remark;

public class RemarkType {
    public static final int TYPE_MYSELF_REMARK = 0;
    public static final int TYPE_OTHER_REMARK = 1;
}
