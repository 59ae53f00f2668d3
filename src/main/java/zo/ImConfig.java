/*
 * Preference-backed access to IM settings and the driver's identity, stored in the imconfig file.
 * Phone and driver id are cached in static volatile fields shared by every caller, while the token
 * is fetched from OneLoginFacade's store on each call. A driver id of 0 means unknown, so each
 * lookup retries the preference until a non-zero value is parsed.
 */
package zo;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.unifylogin.api.OneLoginFacade;

public final class ImConfig extends BasePrefs {

    public static volatile String driverPhone = null;
    public static volatile String cachedToken = null;
    public static volatile String cachedName = null;
    public static volatile long driverId = 0;

    public static final String MIN_SYS = "min_sys";
    public static final String BOTTOM_BAR_FIRST_POP_TIPS = "bottom_bar_first_pop_tips";
    public static final String CANCEL_MAP = "cancel_map";
    public static final String HAVE_NEW_VERSION = "have_new_version";
    public static final String GUIDE_VERSION = "guide_version";

    public static ImConfig instance;

    public ImConfig(Context context) {
        super(context);
    }

    public static synchronized ImConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (ImConfig.class) {
                if (instance == null) {
                    instance = new ImConfig(context);
                }
            }
        }
        return instance;
    }

    public String getDriverPhone() {
        if (TextUtil.isEmpty(driverPhone)) {
            synchronized (ImConfig.class) {
                if (TextUtil.isEmpty(driverPhone)) {
                    // An absent or empty stored value leaves the cache empty, so later calls read
                    // preferences again.
                    driverPhone = getString("driver_phone", null);
                }
            }
        }
        return driverPhone;
    }

    public String getToken2() {
        return OneLoginFacade.getStoreApi().getToken();
    }

    /**
     * Returns the cached id when set; otherwise the stored new_driver_id, or "0" if that key is
     * absent.
     */
    public String getDriverIdString() {
        String did = String.valueOf(driverId);
        synchronized (ImConfig.class) {
            if (driverId == 0) {
                did = getString("new_driver_id", "0");
                if (TextUtils.isEmpty(did))
                    AppLogger.getLogger().log("IMLog getdddid() IMDddc=" + did);
            }
        }
        return did;
    }

    public long getDriverIdLong() {
        try {
            // For example "12345" parses and is cached, while "abc" throws, is logged, and leaves
            // driverId at 0.
            if (driverId == 0) {
                driverId = Long.parseLong(getDriverIdString());
            }
        } catch (Exception e) {
            AppLogger.getLogger().log("uid parse long has exception, current uid is: " + getDriverIdString() + "NumberFormatException, rturn 0");
        }
        if (driverId == 0) {
            AppLogger.getLogger().log("IMLog   getdddrrrrt()  IMDLong=" + driverId);
        }
        return driverId;
    }

    @Override
    public String getPrefsName() {
        return "imconfig";
    }
}
