/*
 * Holds one tag's text, icon and colors as Gson parses them from the snake_case keys, and passes
 * them to tag rendering through the TagDisplayInfo getters. Each getter returns its raw field,
 * possibly null, except optBackgroundColors, which chooses between a two-color gradient and a
 * single color.
 */
package com.peltelin.driver.order_serving.serving.model;

import tag.TagDisplayInfo;

import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.util.StringUtil;

import org.jetbrains.annotations.Nullable;

public class TagEntity implements TagDisplayInfo {

    /**
     * 背景色
     */
    @SerializedName("background_color")
    public String backgroundColor;

    /**
     * 背景色，起始
     */
    @SerializedName("background_color_start")
    public String backgroundColorStart;

    /**
     * 背景色，结束
     */
    @SerializedName("background_color_end")
    public String backgroundColorEnd;
    /**
     * 文案颜色
     */
    @SerializedName("text_color")
    public String textColor;

    /**
     * 高亮颜色
     */
    @SerializedName("highlight_text_color")
    public String highlightTextColor;

    /**
     * 图标地址
     */
    @SerializedName("tag_icon_url")
    public String iconUrl;

    /**
     * 文案
     */
    @SerializedName("text")
    public String text;

    @Override
    public String toString() {
        // Lists the icon, the text, the text color and the three background colors, each in single
        // quotes; a null field prints as null.
        return "TagInfo{" +
                "iconUrl='" + iconUrl + '\'' +
                ", text='" + text + '\'' +
                ", textColor='" + textColor + '\'' +
                ", backgroundColor='" + backgroundColor + '\'' +
                ", backgroundColorStart='" + backgroundColorStart  + '\'' +
                ", backgroundColorEnd='" + backgroundColorEnd  + '\'' +
                '}';
    }

    @Nullable
    @Override
    public String optHighlightTextColor() {
        return highlightTextColor;
    }

    @Nullable
    @Override
    public String[] optBackgroundColors() {
        // A gradient needs both ends. With start "#111111" and end "#222222" the result is those
        // two, in that order. With only the start set, the code falls through to the single
        // background color.
        if (!StringUtil.isEmpty(backgroundColorStart) && !StringUtil.isEmpty(backgroundColorEnd)) {
            String[] colors = new String[2];
            colors[0] = backgroundColorStart;
            colors[1] = backgroundColorEnd;
            return colors;
        } else if (!StringUtil.isEmpty(backgroundColor)){
            String[] colors = new String[1];
            colors[0] = backgroundColor;
            return colors;
        }
        // Returns null, not an empty array, when no background color is set; each other call
        // builds a new array.
        return null;
    }

    @Nullable
    @Override
    public String optIconUrl() {
        return iconUrl;
    }

    @Nullable
    @Override
    public String optText() {
        return text;
    }

    @Nullable
    @Override
    public String optTextColor() {
        return textColor;
    }
}
