package com.peltelin.driver.order_serving.tripend.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The identity check asked after a trip: a face check or a voice check. status 4 means the check
 * is pending and the driver must pass it to take the next order.
 */
public class SoterDetail implements Serializable {

    @SerializedName("face")
    public Face face;
    @SerializedName("voice")
    public Voice voice;

    public static class Face implements Serializable {
        @SerializedName("status")
        public int status;
        @SerializedName("title")
        public String title;
        @SerializedName("content")
        public String content;
        @SerializedName("biz_code")
        public int bizCode;
        @SerializedName("face_session")
        public String faceSession;
        /** A page to open instead of the check itself, if set. */
        @SerializedName("guide_page")
        public String guidePage;
        /** Seconds after which the check opens by itself. */
        @SerializedName("auto_jump_in")
        public long autoJumpIn;
    }

    public static class Voice implements Serializable {
        @SerializedName("status")
        public int status;
        @SerializedName("biz_code")
        public int bizCode;
        @SerializedName("voice_session")
        public String voiceSession;
    }
}
