/*
 * Holds the current driver's identity, token, business type, country and coordinate, refreshed
 * from a tracker context and optional extra data. The country and coordinate can be written to
 * shared preferences under hashed, driver-specific keys and read back to check whether they
 * changed. update or updateFrom must run first, since the storage keys build on driverId.
 */
package d50;

import static d50.TrackerConstants.BizType.HITCHHIKING;
import static d50.TrackerConstants.SP_KEY_DRIVER_COORDINATE;
import static d50.TrackerConstants.SP_KEY_DRIVER_COUNTRY;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.didichuxing.tracklib.AppSource;
import com.didichuxing.tracklib.Country;
import com.didichuxing.tracklib.ExtraData;
import com.didichuxing.tracklib.GPSCoordinate;
import com.didichuxing.tracklib.ITrackerContext;

import q50.CipherUtils;
import q50.SystemUtils;
import wc0.StorageCipher;

public class DriverProfile {
    public String coordinate;
    public String country;
    public String driverId;
    public String token;
    public int bizType = -1;
    public int dataSourceType;
    public String extraInfo;
    /**
     * Empty by default; set to "C" only for the hitchhiking app source combined with the
     * hitchhiking business type, and never cleared again by this class.
     */
    public String prefix = "";

    public DriverProfile() {
        this.token = null;
        this.driverId = null;
    }

    public void update(final ITrackerContext context) {
        updateFrom(context, null);
    }

    public void updateFrom(final ITrackerContext context, final ExtraData extraData) {
        if (context != null) {
            // Token, id and types are overwritten even when the context returns null, while
            // country and coordinate keep their old values when the context has none.
            this.token = context.getToken();
            this.driverId = context.getDriverId();
            this.bizType = context.getBizType();
            this.dataSourceType = context.getDataSourceType();
            Country countryInfo = context.getCountry();
            if (countryInfo != null) {
                this.country = countryInfo.getCode();
            }
            GPSCoordinate gpsCoordinate = context.getGPSCoordinate();
            if (gpsCoordinate != null) {
                this.coordinate = gpsCoordinate.toCoordinateString();
            }

            // Hitchhiking drivers get a separate storage key namespace.
            if (context.getAppSource() == AppSource.DIDI_HITCHHIKING && bizType == HITCHHIKING) {
                prefix = "C";
            }
        }
        if (extraData != null) {
            this.extraInfo = extraData.getExtraInfo();
        }
    }

    /**
     * With prefix "C" and driverId 42 the key is C42; without a prefix it is the bare driverId.
     */
    public String getStorageKey() {
        if (TextUtils.isEmpty(prefix)) {
            return driverId;
        } else {
            return prefix + driverId;
        }
    }

    public String getToken() {
        return token;
    }


    public int getBizType() {
        return bizType;
    }

    public int getDataSourceType() {
        return dataSourceType;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getCountry() {
        return country;
    }

    public String getCoordinate() {
        return coordinate;
    }


    /**
     * Keys use driverId without the prefix; empty values are skipped, so an earlier stored value
     * stays in place. apply queues the disk write without blocking.
     */
    public void save(Context context) {
        SharedPreferences.Editor editor = SystemUtils.getPreferencesEditor(context);
        if (!TextUtils.isEmpty(country)) {
            editor.putString(CipherUtils.hashKey(driverId + SP_KEY_DRIVER_COUNTRY), StorageCipher.encrypt(country));
        }

        if (!TextUtils.isEmpty(coordinate)) {
            editor.putString(CipherUtils.hashKey(driverId + SP_KEY_DRIVER_COORDINATE), StorageCipher.encrypt(coordinate));
        }
        editor.apply();
    }

    /**
     * TextUtils.equals returns true when both the field and the loaded value are null.
     */
    public boolean isSameCountry(Context context) {
        return TextUtils.equals(this.country, loadCountry(context));
    }

    public boolean isSameCoordinate(Context context) {
        return TextUtils.equals(this.coordinate, loadCoordinate(context));
    }

    /**
     * Rebuilds the same hashed key that save used and decrypts what is stored there; a missing
     * entry reaches decrypt as null.
     */
    public final String loadCountry(Context context) {
        return StorageCipher.decrypt(SystemUtils.getPreferences(context)
                .getString(CipherUtils.hashKey(driverId + SP_KEY_DRIVER_COUNTRY), null));
    }

    public final String loadCoordinate(Context context) {
        return StorageCipher.decrypt(SystemUtils.getPreferences(context)
                .getString(CipherUtils.hashKey(driverId + SP_KEY_DRIVER_COORDINATE), null));
    }

}
