/*
 * Gson-mapped model for a dialog-like custom layout: each field is bound to the JSON key in its
 * SerializedName, covering colours, texts, a button with its URL and click tracking event, tag
 * items and a list of conditions. It is Serializable so it can be passed along as a whole.
 */
package com.didi.sdk.business.view.customview.model;

import model.ModelInterface;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import custom.CustomModel;

public class InterceptCustomModel implements CustomModel, Serializable {

    /**
     * One condition row, an icon URL with its text, read from each element of the conditions
     * array.
     */
    public static class ConditionsModel implements Serializable {
        @SerializedName("icon_url")
        public String iconUrl;
        @SerializedName("text")
        public String text;
    }

    @SerializedName("background_color")
    public String backgroundColor;
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
    @SerializedName("button")
    public String button;
    @SerializedName("button_color")
    public String buttonColor;
    @SerializedName("button_url")
    public String buttonUrl;
    @SerializedName("small_tag_info")
    public ArrayList<ModelInterface> smallTagInfo;
    @SerializedName("conditions")
    public ArrayList<ConditionsModel> conditions;
    @SerializedName("button_click_event")
    public DialogServiceProvider.DialogInfo.TrackEvent clickEvent;


}
