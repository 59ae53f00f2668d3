package liveview;

import java.util.ArrayList;
import java.util.List;

/**
 * The live view (street pictures) of an order's pick-up point: its POI, its id and the day and
 * night pictures.
 */
public class LiveViewInfo {
    /** The pictures of one time of day: the marker's thumbnail and the gallery's pictures. */
    public static class PicInfo {
        public String thumbPicUrl = "";
        public List<String> picUrls = new ArrayList<>();
    }

    public String poiId = "";
    public String liveViewId = "";
    public PicInfo dayInfo;
    public PicInfo nightInfo;

    public String getPoiId() {
        return poiId;
    }

    public String getLiveViewId() {
        return liveViewId;
    }

    public PicInfo getDayInfo() {
        return dayInfo;
    }

    public PicInfo getNightInfo() {
        return nightInfo;
    }
}
