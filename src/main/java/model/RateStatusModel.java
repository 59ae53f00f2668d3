package model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The state-detection page's high refuse-rate panel (HighRefuseStatusViewBinder): its texts, an
 * optional head (image and colour), a bottom line with its icon and the page it links to, and one
 * or two figures.
 */
public class RateStatusModel {

    public static class RateStatus {
        public int id;
        public String title;
        public String content;
        public Head head;
        public Bottom bottom;
        public List<Detail> details;

        public static class Head {
            public String image;
            public String color;
        }

        public static class Bottom {
            @SerializedName("sub_text")
            public String subText;
            public String text;
            public String icon;
            public String url;
        }

        public static class Detail {
            public String title;
            public String content;
            public String first;
            public String last;
        }
    }
}
