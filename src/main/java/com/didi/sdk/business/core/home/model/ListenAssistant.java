package com.didi.sdk.business.core.home.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The listen assistant card of home ({@link HomeListenAssistant}, data_tag "listen_assistant"): its head (icon
 * and the texts that scroll while folded or unfolded) and the card the server picks for the driver's
 * state ({@link ListenCardInfo}: a normal card, or a hot-map card that recommends a place), with the
 * feature switches that the card's button changes (dUpdateDriverFeature).
 */
public class ListenAssistant {

    public static class AssistantInfo {
        /** 0: no card for the driver. */
        @SerializedName("card_status")
        public Integer cardStatus;
        @SerializedName("toast_message")
        public String toastMessage;
        @SerializedName("head_info")
        public HeadInfo headInfo;
        @SerializedName("listen_card_info")
        public ListenCardInfo listenCardInfo;
    }

    public static class HeadInfo {
        @SerializedName("head_icon")
        public String headIcon;
        @SerializedName("fold_text_list")
        public List<String> foldTextList;
        @SerializedName("unfold_text_list")
        public List<String> unfoldTextList;
    }

    public static class ListenCardInfo {
        /** One of {@link ListenCardType}. */
        @SerializedName("card_type")
        public Integer cardType;
        /** One of {@link ListenCardSubType}. */
        @SerializedName("sub_type")
        public Integer subType;
        @SerializedName("title")
        public String title;
        @SerializedName("sub_title")
        public String subTitle;
        @SerializedName("button")
        public Button button;
        @SerializedName("hot_map_card")
        public HotMapCard hotMapCard;
        @SerializedName("dialog_info")
        public DialogInfo dialogInfo;
        @SerializedName("button_status_list")
        public List<HomeListenAssistant.ButtonStatusInfo> buttonStatusList;
    }

    public static class Button {
        @SerializedName("text")
        public String text;
        @SerializedName("jump_url")
        public String jumpUrl;
        @SerializedName("is_enabled")
        public boolean isEnabled;
    }

    public static class HotMapCard {
        @SerializedName("title")
        public String title;
        @SerializedName("recommend_location_title")
        public String recommendLocationTitle;
        @SerializedName("recommend_location_icon")
        public String recommendLocationIcon;
        @SerializedName("recommend_location_text")
        public String recommendLocationText;
        @SerializedName("recommend_list")
        public List<Recommend> recommendList;
        @SerializedName("lat")
        public Double lat;
        @SerializedName("lng")
        public Double lng;
    }

    public static class Recommend {
        @SerializedName("icon_url")
        public String iconUrl;
        @SerializedName("background_color")
        public String backgroundColor;
        @SerializedName("text")
        public String text;
        @SerializedName("text_color")
        public String textColor;
        @SerializedName("highlight_text")
        public String highlightText;
        @SerializedName("highlight_color")
        public String highlightColor;
    }

    /** The confirm dialog of the auto-grab card: its first button cancels, its second changes the state. */
    public static class DialogInfo {
        @SerializedName("title")
        public String title;
        @SerializedName("message")
        public String message;
        @SerializedName("buttons")
        public List<Button> buttons;
    }

    /**
     * What the card is about. The server's codes appear nowhere in the tree; these numbers are the
     * ones the backend stand-in answers with.
     */
    public enum ListenCardType {
        NETWORK_LOCATION_STATUS(1),
        DRIVER_ACCOUNT_STATUS(2),
        DRIVER_LIMIT_STATUS(3),
        DRIVER_LISTEN_STATUS(4);

        public final int code;

        ListenCardType(int code) {
            this.code = code;
        }
    }

    /** The card's case, which picks its layout and what its button and head do (numbers as above). */
    public enum ListenCardSubType {
        DRIVER_NETWORK_STATUS(101),
        NETWORK_LOCATION_STATUS_ANDROID(102),
        MESSAGE_NOTIFICATION_STATUS_ANDROID(103),
        DRIVER_LIMIT_STATUS_DEFAULT(301),
        DRIVER_LISTEN_STATUS_OFF_LINE_IN_HOT(401),
        DRIVER_LISTEN_STATUS_OFF_LINE_NOT_IN_HOT(402),
        SUPPLY_DEMAND_STATUS_DEFAULT(501),
        SUPPLY_DEMAND_STATUS_NOT_IN_HOT(502),
        REALTIME_DEST_STATUS_DEFAULT(601),
        AUTO_GRAB_STATUS_DEFAULT(701),
        AUTO_GRAB_STATUS_VALUE_ORDER(702);

        public final int code;

        ListenCardSubType(int code) {
            this.code = code;
        }
    }
}
