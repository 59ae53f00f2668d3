/*
 * Singleton holding tuning values for ride tracking, with built-in defaults that syncConfig can
 * overwrite from an experiment attached to a toggle. isTracksRenneTixEnabled and syncConfig read
 * the same toggle; values change only when the toggle is allowed and carries an experiment,
 * otherwise the previous values stay. The getters return whatever the last sync left, so
 * syncConfig must run before reads for experiment values to take effect.
 */
package rennetix;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

/**
 * 安全行程配置类
 *
 */
public class RenneTixConfig {

    public static final String CONFIG_NAME = "RenneTixConfig";

    public static final String TRACKS_SAFE_RIDE_TOGGLE_KEY = "tracks_safe_ride_toggle";
    public static final String ANALYSIS_DURATION_KEY = "analysis_duration_in_second";
    public static final String UPLOAD_CACHE_DURATION_KEY = "upload_cache_duration_in_second";
    public static final String LOC_ACCURACY_KEY = "loc_accuracy";
    public static final String SPEED_MIN_KMH_KEY = "speed_min_kmh";
    public static final String SPEED_MAX_KMH_KEY = "speed_max_kmh";
    public static final String SPEED_OVER_KMH_KEY = "speed_over_kmh";

    public static final RenneTixConfig INSTANCE = new RenneTixConfig();

    /**
     * These defaults match the fallbacks passed to getParam in syncConfig, so a parameter missing
     * from the experiment restores the default; uploadCacheDurationSec starts at 300 seconds.
     */
    public long analysisDurationSec = 10;
    public long uploadCacheDurationSec = 5 * 60;
    public int locAccuracy = 25;
    public int speedMinKmh = 10;
    public int speedMaxKmh = 45;
    public int speedOverKmh = 30;

    public static synchronized RenneTixConfig getInstance() {
        return INSTANCE;
    }

    public boolean isTracksRenneTixEnabled() {
        IToggle toggle = Apollo.getToggle(TRACKS_SAFE_RIDE_TOGGLE_KEY);
        // A missing toggle counts as disabled.
        return toggle != null && toggle.allow();
    }

    public void syncConfig() {
        logging.Logger.log(CONFIG_NAME, "syncConfig", "Sync config...");

        IToggle toggle = Apollo.getToggle(TRACKS_SAFE_RIDE_TOGGLE_KEY);
        if (toggle != null && toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            if (experiment != null) {
                logging.Logger.log(CONFIG_NAME, "syncConfig", "Load " + experiment.toJsonObject());
                // Each key is read with its default and narrowed with intValue, so the two long
                // fields also only ever receive int-range values from a sync.
                this.analysisDurationSec = experiment.getParam(ANALYSIS_DURATION_KEY, 10).intValue();
                this.uploadCacheDurationSec = experiment.getParam(UPLOAD_CACHE_DURATION_KEY, 5 * 60).intValue();
                this.locAccuracy = experiment.getParam(LOC_ACCURACY_KEY, 25).intValue();
                this.speedMinKmh = experiment.getParam(SPEED_MIN_KMH_KEY, 10).intValue();
                this.speedMaxKmh = experiment.getParam(SPEED_MAX_KMH_KEY, 45).intValue();
                this.speedOverKmh = experiment.getParam(SPEED_OVER_KMH_KEY, 30).intValue();

            } else {
                logging.Logger.log(CONFIG_NAME, "syncConfig", "Config not exists.");
            }
        }
    }

    public long getAnalysisDurationSec() {
        return this.analysisDurationSec;
    }

    public long getUploadCacheDurationSec() {
        return this.uploadCacheDurationSec;
    }

    public int getSpeedMinKmh() {
        return this.speedMinKmh;
    }

    public int getSpeedMaxKmh() {
        return this.speedMaxKmh;
    }

    public int getSpeedOverKmh() {
        return this.speedOverKmh;
    }

    public int getLocAccuracy() {
        return this.locAccuracy;
    }
}
