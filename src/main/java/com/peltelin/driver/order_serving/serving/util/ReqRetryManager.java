package com.peltelin.driver.order_serving.serving.util;

import com.didi.sdk.business.api.ConfigManager;
import com.didi.sdk.business.api.ToggleConfig;

/**
 * Counts the retries of a request whose limit comes from a remote toggle: the toggle's parameter
 * gives the number of retries allowed (DEFAULT_MAX_RETRIES while the toggle is absent or off).
 */
public class ReqRetryManager {

    public static final int DEFAULT_MAX_RETRIES = 3;

    public final String toggleName;
    public final String paramName;
    public int retryCount;

    public ReqRetryManager(String toggleName, String paramName) {
        this.toggleName = toggleName;
        this.paramName = paramName;
    }

    public int getMaxRetries() {
        ToggleConfig.Toggle toggle = ConfigManager.getInstance().get(toggleName);
        if (toggle == null || !toggle.allow()) {
            return DEFAULT_MAX_RETRIES;
        }
        Integer max = toggle.getExperiment().getParam(paramName, DEFAULT_MAX_RETRIES);
        return max != null ? max : DEFAULT_MAX_RETRIES;
    }

    public synchronized boolean canRetry() {
        return retryCount < getMaxRetries();
    }

    public synchronized void increaseRetryCount() {
        retryCount++;
    }

    public synchronized void resetRetryCount() {
        retryCount = 0;
    }
}
