/*
 * Declares string keys for a driver H5 entrance URL, a debug entrance activity and a settings
 * personal list.
 */
package app.setting;

public interface DriverKeys {

    String DRIVER_H5_ENTRANCE_URL = "h5_entrance_url";
    String DRIVER_DEBUG_ENTRANCE_ACTIVITY = "hhdriver_entrance_activity";
    String DRIVER_SETTING_GB_PERSONAL_LIST = "hhdriver_setting_gb_personal_list";
}
