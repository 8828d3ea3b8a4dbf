/*
 * Holds one single-choice option: a string id passed back on confirm, its display text, and a
 * selection flag the popup rewrites on each tap. Setters return this, so an option can be built in
 * one chained expression.
 */
package com.fenmero.xw.business.main.mvp.ui.window.singleSelectText;

public class SingleSelectTextEntivity {
    private String id;
    private String content;
    private boolean isSelect;

    public String getId() {
        return id;
    }

    public SingleSelectTextEntivity setId(String id) {
        this.id = id;
        return this;
    }

    public String getContent() {
        return content;
    }

    public SingleSelectTextEntivity setContent(String content) {
        this.content = content;
        return this;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public SingleSelectTextEntivity setSelect(boolean select) {
        isSelect = select;
        return this;
    }
}
