package com.peltelin.driver.order_serving.serving.component.scenecard.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A card about the driver's rights or rewards, shown on the serving page (scene card) and on the
 * trip end page. Colours are "#RRGGBB" texts; the content may carry highlight marks.
 */
public class RightCard implements Serializable {

    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
    @SerializedName("icon_url")
    public String iconUrl;
    @SerializedName("background_url")
    public String backgroundUrl;
    @SerializedName("tag_url")
    public String tagUrl;
    @SerializedName("text_color")
    public String textColor;
    @SerializedName("highlight_color")
    public String highlightColor;
    @SerializedName("link")
    public String link;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public String getTagUrl() {
        return tagUrl;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getHighlightColor() {
        return highlightColor;
    }

    public String getLink() {
        return link;
    }
}
