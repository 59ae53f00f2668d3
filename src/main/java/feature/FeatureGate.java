package feature;

import com.didi.sdk.business.api.ConfigManager;

/**
 * The remote toggle that says whether the order-record listener is off on the home screen
 * (home/MainActivity adds it to the listener registry only while this gate is closed).
 */
public final class FeatureGate {

    public static final FeatureGate INSTANCE = new FeatureGate();

    private FeatureGate() {
    }

    public boolean isEnabled() {
        return ConfigManager.getInstance().get("hh_order_record_listener_off").allow();
    }
}
