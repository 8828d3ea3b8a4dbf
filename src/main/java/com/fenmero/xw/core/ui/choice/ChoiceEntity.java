/*
 * Holds one selectable option's label and checked flag; each setter returns the same object so
 * calls can be chained.
 */
package com.fenmero.xw.core.ui.choice;

public class ChoiceEntity {
    private String text;
    private boolean isCheck;

    public String getText() {
        return text;
    }

    public ChoiceEntity setText(String text) {
        this.text = text;
        return this;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public ChoiceEntity setCheck(boolean check) {
        isCheck = check;
        return this;
    }
}
