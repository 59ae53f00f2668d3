/*
 * Gson model of start-page content: a list of entries, each holding an image, a link, texts,
 * tracking lists and the time segments it carries. Helpers on each entry check a time against a
 * segment, derive a cache file name from the image URL, and classify the image type.
 */
package com.peltelin.driver.splash.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.tools.utils.TextUtil;
import com.didichuxing.foundation.util.FileUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SplashResponse extends BaseNetResponse implements Serializable {


    @SerializedName("data")
    public ArrayList<Entity> entities;

    /**
     * True only for a list that is both non-null and non-empty, so callers can rule out both empty
     * cases with one check.
     */
    public boolean hasEntities() {
        return entities != null && !entities.isEmpty();
    }

    @Override
    public String toString() {
        return "SplashResponse{" +
                "entities=" + entities +
                ", errno=" + errno +
                ", errmsg='" + errmsg + '\'' +
                '}';
    }

    public static class Entity implements Serializable {

        @SerializedName("activity_id")
        public String activityId;

        @SerializedName("timesegs")
        public List<TimeSegment> timeSegments;

        @SerializedName("image")
        public String imageUrl;

        /**
         * Gson reads this field from either the link key or the url key; when serialising, it
         * writes link.
         */
        @SerializedName(value = "link", alternate = "url")
        public String redirecturl;

        @SerializedName("title")
        public String title;

        @SerializedName("content")
        public String content;

        public static class TimeSegment implements Serializable {
            @SerializedName("end_time")
            public long endTime;

            @SerializedName("start_time")
            public long startTime;

            public boolean isInSegment(long destTimeInMillis) {
                // The segment is half-open: with start 1000 and end 2000, the times 1000 and 1999
                // are inside and 2000 is not, so back-to-back segments never both match one time.
                // An end that is not above the start matches nothing.
                return destTimeInMillis >= startTime && destTimeInMillis < endTime;
            }

            @Override
            public String toString() {
                return "TimeSegment{" +
                        "endTime=" + endTime +
                        ", startTime=" + startTime +
                        '}';
            }
        }


        @SerializedName("log_data")
        public HashMap<String, Object> logData;

        @SerializedName("jump_text")
        public String jumpText;

        @SerializedName("imp_tracks")
        public ArrayList<String> impTracks;

        @SerializedName("click_tracks")
        public ArrayList<String> clickTracks;

        @SerializedName("close_tracks")
        public ArrayList<String> closeTracks;

        /**
         * The lower-case hex md5 of the image URL: the name its cached image file stands under.
         * Null when there is no URL.
         */
        public String getImageUrlMd5() {
            // A null or empty URL returns null before any hashing takes place.
            if (TextUtil.isEmpty(imageUrl)) {
                return null;
            }
            try {
                byte[] d = java.security.MessageDigest.getInstance("MD5")
                        .digest(imageUrl.getBytes(java.nio.charset.StandardCharsets.UTF_8));
                StringBuilder sb = new StringBuilder();
                for (byte b : d) {
                    // Masking with 0xff turns the signed byte into 0..255, and %02x pads it to two
                    // digits, so -1 becomes ff and 10 becomes 0a. The 16 digest bytes give 32
                    // characters.
                    sb.append(String.format("%02x", b & 0xff));
                }
                return sb.toString();
            } catch (java.security.NoSuchAlgorithmException e) {
                // Every Java platform is required to provide MD5, so this branch is not expected
                // to run; it returns null, as the empty case does.
                return null;
            }
        }

        public boolean isGif() {
            if (TextUtil.isEmpty(imageUrl)) {
                return false;
            }
            // The test looks for substrings in the whole URL, not just its extension: a.gif counts
            // as a GIF, a.gif.jpg does not, and .gif anywhere in the path counts.
            return imageUrl.contains(".gif") && !imageUrl.contains(".jpg");
        }

        public String getImageSuffix() {
            if (TextUtil.isEmpty(imageUrl)) {
                return "";
            } else {
                // The extension is upper-cased so callers compare it against upper-case names; an
                // empty URL gives an empty string instead.
                return FileUtil.getFileExtension(imageUrl).toUpperCase();
            }
        }

        @Override
        public String toString() {
            return "Entity{" +
                    "activityId='" + activityId + '\'' +
                    ", timeSegments=" + timeSegments +
                    ", imageUrl='" + imageUrl + '\'' +
                    ", redirecturl='" + redirecturl + '\'' +
                    ", title='" + title + '\'' +
                    ", content='" + content + '\'' +
                    ", logData=" + logData +
                    '}';
        }
    }
}
