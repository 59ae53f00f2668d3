package navigation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2;

import java.util.ArrayList;

public class NavigationManager implements NavigationApi {

    public static final String TAG = "NavigationManager";

    public Context context;

    public routing.NavRoute route = null;

    public routing.NavRoute pendingRoute = null;

    public ArrayList<j3.RouteData> routeDataList;
    public ArrayList<routedata.LaneInfo> laneList;

    public long startTime;
    public long elapsedTime;

    /**
     * Final, so it is fixed for the life of this instance.
     */
    public final String sessionId;

    public boolean started;

    @NonNull
    public final config.ConfigStore configStore;

    public final settings.NavigationSettings settings;
    public navcore.NavListener navListener = null;

    public engine.EngineAdapter engineAdapter = null;

    public navcore.NavListener secondaryListener = null;

    public final DataSource dataSource;

    public com.didi.navi.outer.json.RouteDownloader routeDownloader;
    public com.didi.navi.outer.json.RouteDownloader fallbackDownloader;

    public EventDispatcher eventDispatcher = null;
    public navcore.MarkerState markerState = null;

    public long lastUpdateTime;

    /**
     * Auto zoom starts enabled.
     */
    public boolean autoZoomEnabled = true;

    /**
     * Message codes for the handler; the two values must stay distinct so route updates and
     * retries are told apart.
     */
    public static final int MSG_UPDATE_ROUTE = 1049;
    public static final int MSG_ROUTE_RETRY = 1048;

    public EngineCallback engineCallback;
    /**
     * May be null, so every use needs a null check.
     */
    @Nullable
    public final NavigationWrapper_V2 navigationWrapper;

    /**
     * Suppresses the lint warning that a non-static Handler can keep this manager alive through
     * queued messages, so queued messages should be cleared before the manager is discarded.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler;

    public navcore.CacheInfo cacheInfo;

    public com.didi.navi.outer.json.RouteResponse responseData;

    public EventDispatcher laneMessageCache;

    public eta.EtaCalculator etaCalculator;

    public ca.LocationProvider mapState;

}
