package com.peltelin.driver.order_serving.modifydestination.model;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.tools.utils.TextUtil;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Payload of a mode-111 push asking the driver about a destination or stopover change.
 *
 * The popup body is either one of the card variants ({@link #stopoverPointCard},
 * {@link #destinationPointCard}) or the plain {@link #showContent} text.
 */
public class RequestModifyDestinationModel implements Serializable {

    /** Default visibility window in seconds when the server omits/zeros show_time. */
    public static final int DEFAULT_SHOW_TIME_SECONDS = 20;

    /** Order id. */
    @SerializedName("oid")
    public String oid;

    /**
     * Carried through unchanged for the helper.
     */
    @SerializedName("update_id")
    public String updateId;

    /** Plain body text, used when neither card variant has content. */
    @SerializedName("content")
    public String showContent;

    @SerializedName("tts")
    public String tts;

    /** Popup display time in seconds; the default is used when the server supplies 0 or less. */
    @SerializedName("show_time")
    public int showTimeInSeconds;

    @SerializedName("update_type")
    public int updateType;

    /** Dialog buttons. */
    @SerializedName("button")
    public ArrayList<InterceptDialogButtonInfo> buttons;

    /** Stopover card. */
    @SerializedName("stopover_point_card")
    public StopoverPointCard stopoverPointCard;

    /** Destination card. */
    @SerializedName("destination_point_card")
    public DestinationPointCard destinationPointCard;

    @SerializedName("hook_info")
    public DialogServiceProvider.DialogInfo hookInfo;

    /** Parse a mode-111 push body into a model. Returns null when JSON parsing fails. */
    public static RequestModifyDestinationModel parse(String payload) {
        // Stays null if Gson throws, so a malformed payload yields null.
        RequestModifyDestinationModel model = null;
        try {
            model = new Gson().fromJson(payload, RequestModifyDestinationModel.class);
        } catch (Exception ignored) {
        }
        // Defaults are applied only to a successfully parsed model; Gson gives null for an empty
        // payload.
        return model != null ? model.applyDefaults() : null;
    }

    /**
     * Idempotent and returns this for chaining. Example: show_time 0 or -5 becomes 20, and 15
     * stays 15.
     */
    public final RequestModifyDestinationModel applyDefaults() {
        if (showTimeInSeconds <= 0) {
            showTimeInSeconds = DEFAULT_SHOW_TIME_SECONDS;
        }
        return this;
    }

    /**
     * True iff the popup has any body content to show — either a non-empty card or the
     * {@link #showContent} text.
     */
    public boolean hasDisplayContent() {
        // A card whose fields are all empty does not count, so the text fallback can still make
        // this true. All three empty means there is nothing to show.
        return (stopoverPointCard != null && stopoverPointCard.hasContent())
                || (destinationPointCard != null && destinationPointCard.hasContent())
                || !TextUtil.isEmpty(showContent);
    }

    /**
     * Stopover card: a title and up to two subtitle lines.
     */
    public static class StopoverPointCard implements Serializable {
        @SerializedName("title")
        public String title;
        @SerializedName("sub_title1")
        public String subTitle1;
        @SerializedName("sub_title2")
        public String subTitle2;

        public boolean hasContent() {
            // Any one non-empty line is enough; the title alone counts here, unlike the
            // destination card.
            return !TextUtil.isEmpty(title)
                    || !TextUtil.isEmpty(subTitle1)
                    || !TextUtil.isEmpty(subTitle2);
        }
    }

    /**
     * Destination card: a title and a subtitle; only the subtitle counts as content.
     */
    public static class DestinationPointCard implements Serializable {
        @SerializedName("title")
        public String title;
        @SerializedName("sub_title")
        public String subTitle;

        public boolean hasContent() {
            // A title with an empty subtitle is treated as having no content.
            return !TextUtil.isEmpty(subTitle);
        }
    }

    /**
     * One button on the dialog, driven by the server payload.
     */
    public static class InterceptDialogButtonInfo implements Serializable {
        /** Button caption. */
        @SerializedName("text")
        public String text;

        /** Whether the button is highlighted. */
        @SerializedName("is_highlight")
        public boolean is_highlight;

        /** Whether a countdown is shown on this button. */
        @SerializedName("show_count_down")
        public boolean show_count_down;

        /** Whether this button is bound to a hook. */
        @SerializedName("show_hook")
        public boolean show_hook;
    }
}
