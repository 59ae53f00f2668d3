/*
 * Carries a tag's icon, text, colors, border color, background picture and display time as Gson
 * parses them. It serves the text, icon and colors through TagDisplayInfo and, being Serializable,
 * can travel inside serialized data.
 */
package com.peltelin.driver.order_serving.serving.model;

import tag.TagDisplayInfo;

import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.util.StringUtil;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

public class TagInfo implements Serializable, TagDisplayInfo {

    /**
     * Also the default of expireTime. Gson keeps it when the JSON has no expire_time, because the
     * class has a no-argument constructor.
     */
    public final static int FREE_COMMISSION_SHOW_DURATION = 10000;

    /**
     * 图标地址
     */
    @SerializedName("icon")
    public String icon;

    /**
     * 文案
     */
    @SerializedName("text")
    public String text;

    /**
     * 文案颜色
     */
    @SerializedName("text_color")
    public String textColor;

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
     * 边框色
     */
    @SerializedName("border_color")
    public String borderColor;

    /**
     * 过期时间
     */
    @SerializedName("expire_time")
    public int expireTime = FREE_COMMISSION_SHOW_DURATION;

    /**
     * 背景图地址
     */
    @SerializedName("backgroud_pic_url")
    public String backgroundPicUrl;


    @Nullable
    @Override
    public String[] optBackgroundColors() {
        // Both gradient ends win, then the single color, else null. For example, start "#111111"
        // with an empty end yields a one-element array holding backgroundColor, or null if that is
        // empty too.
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
        return null;
    }

    @Nullable
    @Override
    public String optIconUrl() {
        return icon;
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
