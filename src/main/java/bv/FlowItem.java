package bv;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One tag of an order card's tag rows as the server sends it (the serial order card's tag and
 * right-hand info rows): text, colours, icon and background.
 */
public class FlowItem implements Tag, Serializable {

    @SerializedName("text")
    public String text;

    @SerializedName("text_color")
    public String textColor;

    @SerializedName("highlight_text_color")
    public String highlightTextColor;

    @SerializedName("tag_icon_url")
    public String iconUrl;

    @SerializedName("background_color")
    public String backgroundColor;

    @SerializedName("background_color_start")
    public String backgroundColorStart;

    @SerializedName("background_color_end")
    public String backgroundColorEnd;

    @Override
    public String optText() {
        return text;
    }

    @Override
    public String optTextColor() {
        return textColor;
    }

    @Override
    public String optHighlightTextColor() {
        return highlightTextColor;
    }

    @Override
    public String optIconUrl() {
        return iconUrl;
    }

    /** The gradient's two ends when both are given, else the one colour; null when none is. */
    @Override
    public String[] optBackgroundColors() {
        if (backgroundColorStart != null && backgroundColorEnd != null) {
            return new String[]{backgroundColorStart, backgroundColorEnd};
        }
        return backgroundColor == null ? null : new String[]{backgroundColor};
    }
}
