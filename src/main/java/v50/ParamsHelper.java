/*
 * Collects the fields of an upgrade check into one flat string map. init stores the application
 * context and initialises AppInfoUtils, whose values buildParams reads. buildParams then adds the
 * device's SDK level and model, plus whatever providers the host has set on UpgradeConfig's static
 * fields. An optional provider adds its key only when it is set, and custom parameters are merged
 * last.
 */
package v50;

import android.content.Context;
import android.os.Build;

import com.didichuxing.upgrade.sdk.UpgradeConfig;

import java.util.HashMap;
import java.util.Map;

import z50.AppInfoUtils;

/**
 * Builds the parameters of an upgrade check: the app and device, and what the host app provides
 * through UpgradeConfig (channel, user, city, business, position, language, custom parameters).
 */
public class ParamsHelper {

    public static final ParamsHelper instance = new ParamsHelper();

    public Context context;

    public static ParamsHelper getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Keeps the application context rather than the caller's, since this singleton lives as
        // long as the process.
        this.context = context.getApplicationContext();
        AppInfoUtils.init(this.context);
    }

    /**
     * @param byUser true when the driver asked for the check, which the server may answer even
     *               inside the quiet interval
     */
    public Map<String, String> buildParams(boolean byUser) {
        Map<String, String> params = new HashMap<>();
        params.put("app_version", AppInfoUtils.getAppVersionName());
        params.put("version_code", String.valueOf(AppInfoUtils.getAppVersionCode()));
        params.put("package_name", AppInfoUtils.getPackageName());
        params.put("os_type", "android");
        params.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
        // String.valueOf turns a null model into the text "null" rather than failing.
        params.put("model", String.valueOf(Build.MODEL));
        // A missing channel is sent as an empty string, so this key is always present.
        params.put("channel", UpgradeConfig.channel == null ? "" : UpgradeConfig.channel);
        params.put("by_user", byUser ? "1" : "0");
        if (UpgradeConfig.iGetUid != null) {
            // Values pass through String.valueOf, so a provider that returns null yields the text
            // "null". Without a provider the key is left out.
            params.put("uid", String.valueOf(UpgradeConfig.iGetUid.getDidiPassengerUid()));
        }
        if (UpgradeConfig.iGetPhone != null) {
            params.put("phone", String.valueOf(UpgradeConfig.iGetPhone.getPhone()));
        }
        if (UpgradeConfig.iGetCityId != null) {
            params.put("city_id", String.valueOf(UpgradeConfig.iGetCityId.getCityId()));
        }
        if (UpgradeConfig.iGetBusinessId != null) {
            params.put("business_id", String.valueOf(UpgradeConfig.iGetBusinessId.getBusinessId()));
        }
        if (UpgradeConfig.iGetBusinessName != null) {
            params.put("business_name", String.valueOf(UpgradeConfig.iGetBusinessName.getBusinessName()));
        }
        if (UpgradeConfig.iGetDidiToken != null) {
            params.put("token", String.valueOf(UpgradeConfig.iGetDidiToken.getDidiToken()));
        }
        if (UpgradeConfig.iGetLatitude != null) {
            params.put("lat", String.valueOf(UpgradeConfig.iGetLatitude.getLatitude()));
        }
        if (UpgradeConfig.iGetLongitude != null) {
            params.put("lng", String.valueOf(UpgradeConfig.iGetLongitude.getLongitude()));
        }
        if (UpgradeConfig.iGetLanguage != null) {
            params.put("lang", String.valueOf(UpgradeConfig.iGetLanguage.getLanguage()));
        }
        if (UpgradeConfig.customParam != null) {
            // putAll runs last, so a custom entry with an existing key replaces it. For example, a
            // custom "channel" overrides UpgradeConfig.channel.
            params.putAll(UpgradeConfig.customParam);
        }
        // A new map is built on each call, so changing it affects no later call.
        return params;
    }
}
