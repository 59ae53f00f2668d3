/*
 * Pairs a display name with the StationCallback for a station panel and records its page type. The
 * constructor takes only the name and callback, so pageType stays 0, equal to
 * STATION_WELCOME_PAGE, until setPageType is called.
 */
package q4;

import androidx.annotation.NonNull;

public class StationItem {

    public String name;

    public StationCallback callback;

    @StationPageConstants.StationPageType
    public int pageType;

    public StationItem(@NonNull String name, @NonNull StationCallback callback) {
        this.name = name;
        this.callback = callback;
    }

    public StationCallback getCallback() {
        return callback;
    }

    public void setCallback(StationCallback callback) {
        this.callback = callback;
    }

    public String getName() {
        return name;
    }

    public void setPageType(@StationPageConstants.StationPageType int pageType) {
        this.pageType = pageType;
    }

    public int getPageType() {
        return pageType;
    }

    public void setName(String name) {
        this.name = name;
    }
}
