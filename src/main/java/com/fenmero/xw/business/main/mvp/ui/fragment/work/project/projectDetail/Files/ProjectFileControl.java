/*
 * Mutable holder pairing a contain flag with an int position, which default to false and 0.
 * Setters return this so both can be chained.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.Files;

public class ProjectFileControl {
    private boolean contain;
    private int position;

    public boolean isContain() {
        return contain;
    }

    public ProjectFileControl setContain(boolean contain) {
        this.contain = contain;
        return this;
    }

    public int getPosition() {
        return position;
    }

    public ProjectFileControl setPosition(int position) {
        this.position = position;
        return this;
    }
}
