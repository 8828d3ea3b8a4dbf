/*
 * Deprecated selector with a static create factory that returns a new instance, and a select
 * method that takes an id and declares a SelectFactory as its result.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.msg.itemClick;

/**
 * 点击Adapter中某个条目，触发隐藏的功能
 */
@Deprecated
public class MsgItemClickSelector {
    public static MsgItemClickSelector create() {
        return new MsgItemClickSelector();
    }

    public  SelectFactory select(String id) {
        return null;
    }
}
