/*
 * Holds the server's JSON for one state-detection card as plain fields that Gson fills by
 * reflection. Snake_case keys are mapped with @SerializedName, and every other field takes its
 * JSON key from its own name. The nested types mirror the JSON's nesting, so a key that no field
 * matches is dropped and the field keeps its default.
 */
package model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The state-detection page's card for a driver who listens where few orders are: inside a hot
 * block it carries {@link Item#locationInfo} and a button that takes the driver off line
 * (DriverListenStatusOfflineInHotBlockViewBinder); outside one it carries the nearest hot place,
 * {@link Item#location}, its distance and a button that starts off to it
 * (DriverListenStatusOfflineNotInHotBlockViewBinder).
 */
public class ListenStatusOffline {

    /**
     * One card. Gson leaves an absent object null and an absent int 0, so each part may be
     * missing.
     */
    public static class Item {
        public int id;
        @SerializedName("sub_type")
        public int subType;
        public String title;
        @SerializedName("location_info")
        public LocationInfo locationInfo;
        public Action action;
        public Location location;
        /**
         * Reuses Action's single text field for the button that starts off to the nearest hot
         * place. The action field serves the off-line button.
         */
        @SerializedName("start_off")
        public Action startOff;
        /**
         * Kept as text rather than a number, so whatever the server writes is held as given.
         */
        public String distance;

        public static class Action {
            public String text;
        }

        public static class LocationInfo {
            @SerializedName("location_text")
            public String locationText;
            @SerializedName("left_icon")
            public String leftIcon;
            public String tip;
            @SerializedName("right_icon")
            public String rightIcon;
            public List<Feature> features;
            public List<Label> labels;

            public static class Feature {
                public String text;
                @SerializedName("highlight_text")
                public String highlightText;
                @SerializedName("highlight_color")
                public String highlightColor;
                /**
                 * The key here is bubble_text, while Location.Feature reads tip_text. The two
                 * Feature types differ in that key, so one cannot stand in for the other.
                 */
                @SerializedName("bubble_text")
                public String bubbleText;
                @SerializedName("icon_url")
                public String iconUrl;
            }

            public static class Label {
                public String text;
                @SerializedName("text_color")
                public String textColor;
                @SerializedName("background_color")
                public String backgroundColor;
            }
        }

        public static class Location {
            /**
             * These are plain doubles, so a missing coordinate reads as 0, not null.
             */
            public double lat;
            public double lng;
            public String name;
            public String address;
            public String tip;
            @SerializedName("icon_url")
            public String iconUrl;
            public List<Feature> features;
            public List<Label> labels;

            public static class Feature {
                public String text;
                @SerializedName("highlight_text")
                public String highlightText;
                @SerializedName("highlight_color")
                public String highlightColor;
                @SerializedName("tip_text")
                public String tipText;
                @SerializedName("icon_url")
                public String iconUrl;
            }

            public static class Label {
                public String text;
                @SerializedName("text_color")
                public String textColor;
                /**
                 * The key here is bg_color, while LocationInfo.Label reads background_color for
                 * the same role.
                 */
                @SerializedName("bg_color")
                public String bgColor;
            }
        }
    }
}
