package com.didi.sdk.map.mappoiselect.bubble;

/**
 * Stand-in for the map SDK's departure-pin library: the pick-up pin's bubble, which keeps the
 * texts, colours and icon it is to show (nothing is drawn).
 */
public class DepartureBubble60 extends Bubble {
    public String text;
    public String textColor;
    public String tipsText;
    public String tipsTextColor;
    public String leftIconUrl;
    public boolean showRightArrow;

    public DepartureBubble60 setText(String text) {
        this.text = text;
        return this;
    }

    public DepartureBubble60 setTextColor(String textColor) {
        this.textColor = textColor;
        return this;
    }

    public DepartureBubble60 setTipsText(String tipsText) {
        this.tipsText = tipsText;
        return this;
    }

    public DepartureBubble60 setTipsTextColor(String tipsTextColor) {
        this.tipsTextColor = tipsTextColor;
        return this;
    }

    public void setLeftIconUrl(String leftIconUrl) {
        this.leftIconUrl = leftIconUrl;
    }

    public void setShowRightArrow(boolean showRightArrow) {
        this.showRightArrow = showRightArrow;
    }
}
