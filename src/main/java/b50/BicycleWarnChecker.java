/*
 * Turns each Location into a GeoLocation and, inside a task handed to post, matches it against the
 * warning data last given to setWarnData, reporting a hit through onWarnFound. The matcher keeps
 * its state in this checker's single BicycleMonitorContext, and the reported point and warn type
 * are read back from it after a true match. Until setWarnData runs, warnData, dataVersion and
 * cityId are null, null and 0.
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

public class BicycleWarnChecker extends BaseChecker<Location> implements WarnDataReceiver {

    /**
     * Replaced as a whole by setWarnData and read only when the posted task runs, so a location
     * queued before a swap is matched against the newer map.
     */
    public Map<String, List<DrivingWarnData>> warnData;

    public String dataVersion;

    public int cityId;

    public BicycleWarnChecker(DeviceWrapper<Location> app) {
        super(app);
    }

    /**
     * One context is passed to every match, so state carries across successive locations.
     */
    public BicycleMonitorContext context = new BicycleMonitorContext();

    @Override
    public void setWarnData(int cityId, String version, Map<String, List<DrivingWarnData>> warnData) {
        this.cityId = cityId;
        this.dataVersion = version;
        this.warnData = warnData;
    }

    /**
     * Does nothing, so context and warnData survive a reset.
     */
    @Override
    public void reset() {
    }

    @Override
    public void onData(@NonNull final Location location) {
        // Only latitude, longitude and timestamp reach the matcher; speed, bearing and accuracy
        // are dropped.
        final GeoLocation geoLocation = GeoLocation.builder()
                .latitude(location.getLatitude())
                .longitude(location.getLongitude()).timestamp(location.getTimeStamp())
                .build();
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
        // Only bit 1 is set; DrivingWarnChecker's 3 also sets bit 2.
        return 1;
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
