package am;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The state-detection page's low deal-rate panel (LowDealRateStatusViewBinder): its texts, a
 * bottom line with its icon and the page it links to, and one or two figures.
 */
public class RalbeRaData {

    public static class RateStatus {
        public int id;
        public String title;
        public String content;
        public Bottom bottom;
        public List<Detail> details;

        public static class Bottom {
            @SerializedName("bottom_content")
            public String bottomContent;
            public String icon;
            public String link;
            @SerializedName("see_text")
            public String seeText;
        }

        public static class Detail {
            public String title;
            public String content;
            public String first;
            public String last;
        }
    }
}
