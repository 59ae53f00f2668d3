package bridge;

import com.didichuxing.apollo.sdk.Apollo;

/** Whether the POI requests carry the location sessions (a remote switch). */
public final class SessionConstant {
    static final String TOGGLE = "map_poi_loc_session_enable";

    private SessionConstant() {
    }

    public static boolean isLocSessionEnabled() {
        return Apollo.getToggle(TOGGLE).allow();
    }
}
