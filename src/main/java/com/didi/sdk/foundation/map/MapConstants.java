package com.didi.sdk.foundation.map;

import com.didi.sdk.business.api.AbTestConfig;

public interface MapConstants {
    String ACTION_MAP_PUSH_REQ = "action_map_push_req";

    /**
     * Read once, when the interface is first initialised; later A/B config changes are not seen.
     */
    int MAP_BIZ_TYPE = AbTestConfig.getInstance().getMapBizType();

    String TEST_MAP_DRIVER_TICKET = "<TEST_DRIVER_TICKET>";
    String TEST_MAP_PHONE_NUMBER = "19900000000";
    long TEST_MAP_DRIVER_ID = 566419650906998L;

    interface ReportConfig {

        String ACC_KEY = "<ACC_KEY>";

        String REQUEST_TYPE = "2";

        /**
         * Throws NumberFormatException during class init if the product id is not a plain integer,
         * and that breaks any access to ReportConfig.
         */
        int DEFAULT_REPORT_BUSINESS_ID = Integer.parseInt(AbTestConfig.getInstance().getProductId());

    }
}
