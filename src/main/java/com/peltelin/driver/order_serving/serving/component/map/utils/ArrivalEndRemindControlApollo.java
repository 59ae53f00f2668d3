package com.peltelin.driver.order_serving.serving.component.map.utils;

import com.didi.sdk.business.api.ConfigManager;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

/**
 * When the driver is reminded that the destination is near (the trip's map contract asks it): within
 * the distance (metres) or the time (seconds) of the remote toggle "hhdriver_arrival_end_remind_control".
 * While the toggle is off, or has no value, the limits are 0 and no reminder comes.
 */
public final class ArrivalEndRemindControlApollo {

    public static final ArrivalEndRemindControlApollo INSTANCE = new ArrivalEndRemindControlApollo();

    public static final String TOGGLE_NAME = "hhdriver_arrival_end_remind_control";

    private ArrivalEndRemindControlApollo() {
    }

    public int getArrivalDistanceLimit() {
        return getIntParam("distance_limit");
    }

    public int getArrivalTimeLimit() {
        return getIntParam("time_limit");
    }

    private int getIntParam(String key) {
        IToggle toggle = ConfigManager.getInstance().get(TOGGLE_NAME);
        if (!toggle.allow()) {
            return 0;
        }
        IExperiment experiment = toggle.getExperiment();
        return experiment == null ? 0 : experiment.getIntParam(key, 0);
    }
}
