/*
 * Holds one option for the multiple-select popup: an id, an ordering value, display text and a
 * selection flag that the popup toggles in place. Each setter returns the same object, so calls
 * can be chained while building a list.
 */
package com.fenmero.xw.business.main.mvp.ui.window.multipleSelectTetx;

public class MultipleTextEntivity {
    private int recid;
    /**
     * Sort key for the list and key of the result map.
     */
    private int recorder;

    private boolean isSelect;
    private String content;

    public int getRecid() {
        return recid;
    }

    public MultipleTextEntivity setRecid(int recid) {
        this.recid = recid;
        return this;
    }

    public int getRecorder() {
        return recorder;
    }

    public MultipleTextEntivity setRecorder(int recorder) {
        this.recorder = recorder;
        return this;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public MultipleTextEntivity setSelect(boolean select) {
        isSelect = select;
        return this;
    }

    public String getContent() {
        return content;
    }

    public MultipleTextEntivity setContent(String content) {
        this.content = content;
        return this;
    }
}
