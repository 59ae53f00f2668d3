package com.peltelin.driver.order_serving.serving.component.passengerinfo.model;

import android.text.TextUtils;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of dGetPreCancelInfo: what the app shows before a driver cancel. A non-empty scene opens
 * the cancel-confirm page (the scene is that page's data, a reassign-info JSON); otherwise the
 * order is cancelled at once when cancel_directly is 1, or after the pop-up dialog.
 */
public class PreCancelInfoResponse extends BaseNetResponse implements Serializable {

    @SerializedName("data")
    public CancelInfo data;

    public static class CancelInfo implements Serializable {

        @SerializedName("scene")
        public String scene;
        @SerializedName("cancel_directly")
        public int cancelDirectly;
        @SerializedName("pop_info")
        public PopInfo popInfo;

        public String getScene() {
            return scene;
        }

        public boolean shouldCancelDirectly() {
            return cancelDirectly == 1;
        }

        /** Reads the cancel-confirm page's data; null when the text is empty or no such JSON. */
        public static ReassignInfo parseReassignInfo(String json) {
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            try {
                return new Gson().fromJson(json, ReassignInfo.class);
            } catch (Exception e) {
                return null;
            }
        }

        /** The dialog asked before a cancel. */
        public static class PopInfo implements Serializable {
            @SerializedName("main_text")
            public String mainText;
            @SerializedName("sub_text")
            public String subText;
            @SerializedName("play_txt")
            public String playTxt;
        }

        /** The cancel-confirm page: a reassign offer that may keep the driver from cancelling. */
        public static class ReassignInfo implements Serializable {
            @SerializedName("page_icon")
            public String pageIcon;
            @SerializedName("reassign_title")
            public String reassignTitle;
            @SerializedName("retention_msg")
            public String retentionMsg;
            @SerializedName("reassign_explain_msg")
            public List<String> reassignExplainMsg;
            @SerializedName("reassign_rule")
            public ReassignRule reassignRule;
            @SerializedName("reassign_rule_top_right")
            public ReassignRuleTopRight reassignRuleTopRight;
            @SerializedName("buttons")
            public List<Button> buttons;
            /** 1 for the new version of the page. */
            @SerializedName("is_new_version")
            public int isNewVersion;

            public String getRetentionMsg() {
                return retentionMsg;
            }

            public static class ReassignRule implements Serializable {
                @SerializedName("icon")
                public String icon;
                @SerializedName("title")
                public String title;
                @SerializedName("link")
                public String link;
            }

            public static class ReassignRuleTopRight implements Serializable {
                @SerializedName("title")
                public String title;
                @SerializedName("link")
                public String link;
            }

            public static class Button implements Serializable {
                @SerializedName("text")
                public String text;
            }
        }
    }
}
