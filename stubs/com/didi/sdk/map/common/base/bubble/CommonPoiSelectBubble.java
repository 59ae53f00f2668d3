package com.didi.sdk.map.common.base.bubble;

/**
 * Stand-in for the map SDK's pin library: the pin's bubble with a text, a tip under it and
 * an optional arrow. It keeps what it is given to show.
 */
public class CommonPoiSelectBubble extends BaseBubble {
    private String text;
    private String textColor;
    private String tipsText;
    private String tipsTextColor;
    private boolean showRightArrow;
    private BubbleOmegaHelper.ExtOmegaParam extOmegaParam;

    public CommonPoiSelectBubble setText(String text) {
        this.text = text;
        return this;
    }

    public CommonPoiSelectBubble setTextColor(String color) {
        this.textColor = color;
        return this;
    }

    public CommonPoiSelectBubble setTipsText(String tipsText) {
        this.tipsText = tipsText;
        return this;
    }

    public CommonPoiSelectBubble setTipsTextColor(String color) {
        this.tipsTextColor = color;
        return this;
    }

    public CommonPoiSelectBubble setShowRightArrow(boolean show) {
        this.showRightArrow = show;
        return this;
    }

    public void setExtOmegaParam(BubbleOmegaHelper.ExtOmegaParam param) {
        this.extOmegaParam = param;
    }

    public String getText() {
        return text;
    }

    public String getTipsText() {
        return tipsText;
    }
}
