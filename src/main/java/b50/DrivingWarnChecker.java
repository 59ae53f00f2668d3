/*
 * Runs the same logic as BicycleWarnChecker: each Location becomes a GeoLocation that a posted
 * task matches against the stored warning data, using this checker's own BicycleMonitorContext. A
 * true match reports the context's last alert point and warn type, with the stored version and
 * city, through onWarnFound. Only the scene flags differ, 3 here instead of 1.
 */
package b50;

import androidx.annotation.NonNull;

import com.didichuxing.tracklib.checker.BaseChecker;
import com.didichuxing.tracklib.checker.ConfigType;
import com.didichuxing.tracklib.checker.DeviceWrapper;
import com.didichuxing.tracklib.model.Location;
import com.kuaidadi.wanxiang.jolt.bean.BicycleMonitorContext;
import com.kuaidadi.wanxiang.jolt.bean.DrivingWarnData;
import com.kuaidadi.wanxiang.jolt.bean.GeoLocation;

import joltwarn.WarnMatcher;

import java.util.List;
import java.util.Map;

public class DrivingWarnChecker extends BaseChecker<Location> implements WarnDataReceiver {

    public Map<String, List<DrivingWarnData>> warnData;

    public String dataVersion;

    public int cityId;

    public DrivingWarnChecker(DeviceWrapper<Location> app) {
        super(app);
    }

    /**
     * Separate from BicycleWarnChecker's context, so the two checkers keep independent match state
     * even on the same locations.
     */
    public BicycleMonitorContext context = new BicycleMonitorContext();

    @Override
    public void setWarnData(int cityId, String version, Map<String, List<DrivingWarnData>> warnData) {
        this.cityId = cityId;
        this.dataVersion = version;
        this.warnData = warnData;
    }

    /**
     * Empty, so neither the context nor the warning data is cleared.
     */
    @Override
    public void reset() {

    }

    @Override
    public void onData(@NonNull final Location location) {
        final GeoLocation geoLocation = GeoLocation.builder()
                .latitude(location.getLatitude())
                .longitude(location.getLongitude()).timestamp(location.getTimeStamp())
                .build();
        // The GeoLocation is fixed before posting, but warnData, dataVersion and cityId are read
        // when the task runs.
        post(new Runnable() {
            @Override
            public void run() {
                if (WarnMatcher.match(geoLocation, context, warnData)) {
                    onWarnFound(context.getLastAlertGeo(), dataVersion, cityId, context.getLastWarnType());
                }
            }
        });
    }

    @Override
    public int getSceneFlags() {
        // 3 is bits 1 and 2 together, so this checker covers both flag values used by the other
        // checkers.
        return 3;
    }

    @Override
    public int getEnableLevel() {
        return 4;
    }

    @NonNull
    @Override
    public ConfigType getConfigType() {
        return ConfigType.JOLT;
    }
}
