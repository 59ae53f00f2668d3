/*
 * Reads the pull timeout for a broadcast order from a remote toggle and falls back to the built-in
 * default whenever the toggle, its experiment or the param gives no usable value.
 */
package com.didi.sdk.business.core.broadorder.util;

import com.didi.sdk.business.api.ConfigManager;
import com.didi.sdk.business.core.broadorder.BroadOrderConstants;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

/**
 * How long pulling a broadcast order may take, from the "hhdriver_broadorder_cache" toggle's
 * "pull_timeout" (milliseconds), else {@link BroadOrderConstants#DEFAULT_PULL_ORDER_TIME_OUT}.
 */
public final class BroadCacheApollo {

    public static final String TOGGLE = "hhdriver_broadorder_cache";

    private BroadCacheApollo() {
    }

    public static long getPullOrderTimeout() {
        IToggle toggle = ConfigManager.getInstance().get(TOGGLE);
        if (toggle != null && toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            if (experiment != null) {
                // A missing param reads as 0, and any value of 0 or below counts as unset, so 0 or
                // -5 both give the default; a positive int is widened to long.
                int timeout = experiment.getParam("pull_timeout", 0);
                if (timeout > 0) {
                    return timeout;
                }
            }
        }
        return BroadOrderConstants.DEFAULT_PULL_ORDER_TIME_OUT;
    }
}
