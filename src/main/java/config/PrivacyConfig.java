package config;

import com.didi.sdk.business.api.AbTestConfig;
import com.peltelin.driver.R;

/**
 * Where the driver privacy agreement is published, and by whom.
 */
public final class PrivacyConfig {

    private PrivacyConfig() {
    }

    public static String getCompanyName() {
        return AbTestConfig.getContext().getString(R.string.privacy_company_name);
    }

    public static String getDriverPrivacyWebUrl() {
        return AbTestConfig.getContext().getString(R.string.privacy_driver_web_url);
    }
}
