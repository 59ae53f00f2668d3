package com.peltelin.driver.order_serving.tripend.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The cancel page's control card: who is responsible for the cancel, what it costs the driver
 * (controlInfos, one line each), and the links to appeal or read the cancel rules.
 */
public class TripEndCancelControlDetail implements Serializable {

    @SerializedName("control_title")
    public String controlTitle;
    @SerializedName("control_infos")
    public List<String> controlInfos;
    @SerializedName("link")
    public CancelControlLink link;

    /** The responsibility row: its title, help page, action button and the rule links. */
    public static class CancelControlLink implements Serializable {
        @SerializedName("title")
        public String title;
        @SerializedName("title_color")
        public String titleColor;
        @SerializedName("desc")
        public String desc;
        @SerializedName("bubble_text")
        public String bubbleText;
        @SerializedName("help_url")
        public String helpUrl;
        @SerializedName("btn_text")
        public String btnText;
        @SerializedName("btn_url")
        public String btnUrl;
        @SerializedName("hook_info")
        public HookInfo hookInfo;
        @SerializedName("agreement_list")
        public List<AgreementItem> agreementList;

        /** A dialog shown before the action button's page, with two buttons. */
        public static class HookInfo implements Serializable {
            @SerializedName("title")
            public String title;
            @SerializedName("content")
            public String content;
            @SerializedName("buttons")
            public List<HookButton> buttons;
        }

        public static class HookButton implements Serializable {
            @SerializedName("text")
            public String text;
            @SerializedName("url")
            public String url;
            @SerializedName("is_highlight")
            public boolean isHighlight;
        }

        /** A cancel rule: its icon, title and page. */
        public static class AgreementItem implements Serializable {
            @SerializedName("icon")
            public String icon;
            @SerializedName("title")
            public String title;
            @SerializedName("link")
            public String link;
        }
    }
}
