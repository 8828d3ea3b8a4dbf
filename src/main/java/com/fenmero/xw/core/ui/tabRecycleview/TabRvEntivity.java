/*
 * Holds the state of one tab for TabRvLayout: its label, stage id, optional style overrides and
 * two selection flags. Every setter returns this, so a tab can be built in one chained expression
 * such as new TabRvEntivity().setText("A").setStageId(3).setRealSelect(true). The four style
 * fields start at -1, the marker for using the default style. realSelect and viewSelect are
 * separate, so the underline can be shown apart from the text highlight.
 */
package com.fenmero.xw.core.ui.tabRecycleview;

/**
 * TabRvLayout 的一个 tab: 文字、阶段 id、选中状态、样式 (-1 表示使用默认样式)
 */
public class TabRvEntivity {

    private String text;
    /**
     * Defaults to 0 when never set.
     */
    private int stageId;
    /**
     * Because -1 means default, passing Color.WHITE, whose int value is -1, looks the same as
     * leaving the default.
     */
    private int textColor = -1;
    /**
     * The size carries no unit here; the -1 default marker applies as for the color.
     */
    private int textSize = -1;
    private int lineColor = -1;
    /**
     * Same -1 default marker as the other style fields.
     */
    private int lineHeight = -1;
    // 真正选中的 tab (文字高亮)
    private boolean realSelect;
    // 显示下划线
    private boolean viewSelect;
    /**
     * Both image and button flags default to false, so those extras stay hidden unless set.
     */
    private boolean visableLeftImage;
    private boolean visableRightButton;

    public String getText() {
        return text;
    }

    public TabRvEntivity setText(String text) {
        this.text = text;
        return this;
    }

    public int getStageId() {
        return stageId;
    }

    public TabRvEntivity setStageId(int stageId) {
        this.stageId = stageId;
        return this;
    }

    public int getTextColor() {
        return textColor;
    }

    public TabRvEntivity setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public int getTextSize() {
        return textSize;
    }

    public TabRvEntivity setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public int getLineColor() {
        return lineColor;
    }

    public TabRvEntivity setLineColor(int lineColor) {
        this.lineColor = lineColor;
        return this;
    }

    public int getLineHeight() {
        return lineHeight;
    }

    public TabRvEntivity setLineHeight(int lineHeight) {
        this.lineHeight = lineHeight;
        return this;
    }

    public boolean isRealSelect() {
        return realSelect;
    }

    public TabRvEntivity setRealSelect(boolean realSelect) {
        this.realSelect = realSelect;
        return this;
    }

    public boolean isViewSelect() {
        return viewSelect;
    }

    public TabRvEntivity setViewSelect(boolean viewSelect) {
        this.viewSelect = viewSelect;
        return this;
    }

    public boolean isVisableLeftImage() {
        return visableLeftImage;
    }

    public TabRvEntivity setVisableLeftImage(boolean visableLeftImage) {
        this.visableLeftImage = visableLeftImage;
        return this;
    }

    public boolean isVisableRightButton() {
        return visableRightButton;
    }

    public TabRvEntivity setVisableRightButton(boolean visableRightButton) {
        this.visableRightButton = visableRightButton;
        return this;
    }
}
