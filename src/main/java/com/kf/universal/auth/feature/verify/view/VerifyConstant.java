/*
 * Holds the broadcast action, the extra key and the query-parameter keys used by the verify view's
 * receiver, plus an experiment group cached from a remote toggle.
 */
package com.kf.universal.auth.feature.verify.view;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

public class VerifyConstant {

    public static final int TREATMENT_GROUP_V0 = 0;
    public static final int TREATMENT_GROUP_V1 = 1;
    public static final int TREATMENT_GROUP_V2 = 2;

    public static int treatmentGroup = TREATMENT_GROUP_V0;

    /**
     * When the toggle is enabled, reads treatment_group (default 0) into the shared static field;
     * otherwise returns the cached value, which starts as TREATMENT_GROUP_V0.
     */
    public static int fetchTreatmentGroup() {
        IToggle toggle = Apollo.getToggle("kf_passenger_identity_toggle_v1");
        if (toggle != null && toggle.isEnabled()) {
            treatmentGroup = toggle.getExperiment().getParam("treatment_group", 0);
            return treatmentGroup;
        } else {
            return treatmentGroup;
        }
    }

    /**
     * Returns the cached value without consulting the toggle.
     */
    public static int getTreatmentGroup() {
        return treatmentGroup;
    }

    public static final String QUERY_PARAM_KEY_OPENID = "openid";
    public static final String QUERY_PARAM_KEY_AUTH_CODE = "authCode";
    public static final String RECEIVER_ACTION_NAME = "com.garmetro.action.EXTERNAL_INTENT";
    public static final String EXTRA_INTENT = "intent";
}
