package ca;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Process-wide navigation state: the application context, the GPS points of the current
 * session, the session id and the guidance flag.
 */
public final class NaviCore {
    public static Context context;
    public static final List<GpsPoint> gpsPoints = new ArrayList<>();
    public static String sessionId = "";
    public static int guideFlag;

    private NaviCore() {
    }

    public static void clearGpsPoints() {
        synchronized (gpsPoints) {
            gpsPoints.clear();
        }
    }

    /** Starts a new session id. */
    public static void generateSessionId() {
        sessionId = UUID.randomUUID().toString();
    }

    public static void setGuideFlag(int flag) {
        guideFlag = flag;
    }
}
