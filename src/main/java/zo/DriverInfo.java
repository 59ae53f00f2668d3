/*
 * Process-wide accessor for the driverInfo preferences file, naming keys for driver profile values
 * and offering typed reads of role and car type. getInstance builds the single instance on its
 * first call, using that call's context, and returns the same object afterwards. Car type is read
 * once and kept in memory, so a later change to that preference is not seen by this instance.
 */
package zo;

import android.content.Context;

public final class DriverInfo extends BasePrefs {
    /**
     * 司机type
     */
    public static final String DRIVER_ROLE = "driver_role";
    public static final int ROLE_TAXI = 0;
    /**
     * Evaluates to 2; getDriverRole returns it when no role has been stored.
     */
    public static final int ROLE_DEFAULT = ROLE_TAXI + 2;

    public static final String DRIVER_LICENSE = "license";
    public static final String DRIVER_SERIALID = "driver_serialid";

    public static final String DRIVER_COMPANY = "company";
    public static final String DRIVER_COOP_MODE = "coop_mode";
    public static final String NEAREST_ACCOUNT = "nearest_account";
    public static final String DRIVER_PHOTO_URL = "driver_photo_url";

    /**
     * 二维码url
     */
    public static final String DRIVER_QRCODE_URL = "qrcode_url";

    /**
     * 当前用户余额
     */
    public static final String DRIVER_BALANCE = "driver_balance";
    public static final String DRIVER_NAME = "driver_name";
    public static final String DRIVER_DOUBLE_IDENTITY = "driver_double_identity";

    /**
     * 业务ID
     */
    public static final String DRIVER_BUSINESS_ID = "driver_business_id";

    /**
     * 城市ID
     */
    public static final String DRIVER_CITY_ID = "driver_city_id";

    /**
     * 城市名称
     */
    public static final String DRIVER_CITY_NAME = "driver_city_name";

    /**
     * 当前城市名称
     */
    public static final String DRIVER_CURRENT_CITY_NAME = "driver_current_city_name";

    /**
     * 车辆类型
     */
    public static final String DRIVER_CAR_TYPE = "car_type";

    public String carType = null;

    /**
     * Set once by getInstance and never cleared in this code.
     */
    public static DriverInfo instance;

    public DriverInfo(Context context) {
        super(context);
    }

    public static synchronized DriverInfo getInstance (Context context) {
        if (instance == null) {
            synchronized (DriverInfo.class) {
                if (instance == null) {
                    instance = new DriverInfo(context);
                }
            }
        }
        return instance;
    }

    public int getDriverRole() {
        return getInt(DRIVER_ROLE, ROLE_DEFAULT);
    }

    public String getCarType() {
        if (carType == null) {
            // A missing key gives the empty string, which is non-null and so is cached too.
            carType = getString(DRIVER_CAR_TYPE, "");
        }
        return carType;
    }

    @Override
    public String getPrefsName() {
        return "driverInfo";
    }
}
