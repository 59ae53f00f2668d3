/*
 * Static, stateless checks of Bluetooth and location readiness, each returning a boolean. The
 * permission checks all go through hasPermission, which compares ContextCompat.checkSelfPermission
 * against PERMISSION_GRANTED. The service checks fetch the system service through
 * SystemServiceUtils. Failures are swallowed and reported as false, so a caller cannot tell a
 * denied or disabled state from an exception.
 */
package bluetooth;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.peltelin.driver.util.SystemServiceUtils;

import java.lang.reflect.Method;

public class MainThreadHandler {

    public static boolean hasBluetoothPermission(Context context) {
        return hasPermission(context, Manifest.permission.BLUETOOTH);
    }

    public static boolean hasFineLocationPermission(Context context) {
        return hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static boolean isLocationEnabled(Context context) {
        try {
            LocationManager locationManager =
                    (LocationManager) SystemServiceUtils.getSystemService(context, Context.LOCATION_SERVICE);
            // True if either the GPS or the network provider is on; a null manager or any
            // exception yields false.
            return locationManager != null && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
        } catch (Throwable t) {
        }
        return false;
    }

    public static boolean isBluetoothEnabled(Context context) {
        try {
            BluetoothManager bluetoothManager = (BluetoothManager) SystemServiceUtils.getSystemService(context, Context.BLUETOOTH_SERVICE);
            // If getAdapter returns null, the resulting NullPointerException lands in the catch
            // below and the method returns false.
            return bluetoothManager != null && bluetoothManager.getAdapter().isEnabled();
        } catch (Throwable t) {
        }
        return false;
    }


    public static boolean hasPermission(Context context, String permission) {
        // Starts false so that an exception from the permission check leaves the answer as not
        // granted.
        boolean result = false;
        try {
            result = ContextCompat.checkSelfPermission(context,
                    permission) == PackageManager.PERMISSION_GRANTED;
        } catch (Throwable e) {
        }

        return result;
    }

    /**
     * BLUETOOTH_CONNECT and BLUETOOTH_SCAN exist only from Build.VERSION_CODES.S, so these two
     * checks are marked as requiring that level.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    public static boolean hasBluetoothConnectPermission(Context context) {
        return hasPermission(context, Manifest.permission.BLUETOOTH_CONNECT);
    }

    @RequiresApi(api = Build.VERSION_CODES.S)
    public static boolean hasBluetoothScanPermission(Context context) {
        return hasPermission(context, Manifest.permission.BLUETOOTH_SCAN);
    }

    /**
     * Resolves the adapter from the system Bluetooth service and returns false on a missing
     * manager or adapter, then delegates the actual check to isRemoteDeviceConnected.
     */
    public static boolean isDeviceConnected(Context context, String bleMac) {
        try {
            BluetoothManager bluetoothManager =
                    (BluetoothManager) SystemServiceUtils.getSystemService(context, Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                return false;
            }
            BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
            if (bluetoothAdapter == null) {
                return false;
            }

            return isRemoteDeviceConnected(bluetoothAdapter, bleMac);
        } catch (Throwable t) {
        }
        return false;
    }

    public static boolean isRemoteDeviceConnected(BluetoothAdapter bluetoothAdapter, String bleMac) {
        boolean result = false;
        try {
            // getRemoteDevice rejects a malformed address with an exception, which the catch turns
            // into false.
            BluetoothDevice device = bluetoothAdapter.getRemoteDevice(bleMac);
            // isConnected is hidden API, so it is called via reflection
            Method method = BluetoothDevice.class.getDeclaredMethod("isConnected");
            // Forces access before invoking; an absent or inaccessible method ends in the catch
            // with a false result.
            method.setAccessible(true);
            // The reflective call returns an Object, which the cast unboxes to boolean.
            result = (boolean) method.invoke(device);
        } catch (Throwable t) {
        }
        return result;
    }


}
