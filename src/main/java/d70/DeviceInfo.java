/*
 * Both lookups return null, so a caller such as isCardTypeSupported sees no serial.
 */
package d70;

import android.annotation.SuppressLint;

public class DeviceInfo {
    @SuppressLint("MissingPermission")
    public static String getIdentifier(){

        return null;
    }

    @SuppressLint("MissingPermission")
    public static String getSerial(){
        return null;
    }
}
