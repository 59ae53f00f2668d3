package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.DIDILocationManagerImpl;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.GPSFLPUnifier;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.GpsManager;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.LocationListenerWrapper;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.LocationStorage;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Fixes for tests and runs, given the way the phone gives them: as the GPS provider's fixes of the
 * system's location service (Robolectric's location shadow), which the location SDK's GPS takes
 * while it locates; the main looper is idled so that each fix has reached the SDK's listeners.
 */
public final class LocationFixes {

    private LocationFixes() {
    }

    /** The GPS gives this fix (its time and elapsed time are now's when it has none). */
    public static void give(Location fix) {
        Location location = new Location(fix);
        location.setProvider(LocationManager.GPS_PROVIDER);
        if (location.getTime() == 0) {
            location.setTime(System.currentTimeMillis());
        }
        if (location.getElapsedRealtimeNanos() == 0) {
            location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        }
        shadowOf(Looper.getMainLooper()).idle();
        Context context = RuntimeEnvironment.getApplication();
        // The SDK may still follow the GPS of an earlier test's application: it follows this one's.
        DIDILocationManager.getInstance(context);
        GpsManager.getInstance().restart();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The GPS gives a fix at the point, bearing and speed of the SDK fix. */
    public static void give(DIDILocation fix) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(fix.getLatitude());
        location.setLongitude(fix.getLongitude());
        location.setBearing(fix.getBearing());
        location.setSpeed(fix.getSpeed());
        if (fix.getAccuracy() > 0) {
            location.setAccuracy(fix.getAccuracy());
        }
        give(location);
    }

    /** Whether the listener still asks the SDK for fixes. */
    public static boolean isListening(DIDILocationListener listener) {
        shadowOf(Looper.getMainLooper()).idle();
        DIDILocationManagerImpl impl = DIDILocationManagerImpl.instance;
        if (impl == null || impl.locCenter == null) {
            return false;
        }
        for (LocationListenerWrapper wrapper : impl.locCenter.getWrappers()) {
            if (wrapper.getListener() == listener) {
                return true;
            }
        }
        return false;
    }

    /** A fresh location SDK for the next test: locating stopped, no fix kept. */
    public static void reset() {
        shadowOf(Looper.getMainLooper()).idle();
        DIDILocationManagerImpl impl = DIDILocationManagerImpl.instance;
        if (impl != null) {
            impl.stopLocService();
            DIDILocationManagerImpl.instance = null;
        }
        GPSFLPUnifier.getInstance().lastWrapper = null;
        clearField(LocationStorage.getInstance(), "locations");
        setField(GpsManager.getInstance(), "lastLocation", null);
    }

    private static void clearField(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            ((List<?>) field.get(owner)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void setField(Object owner, String name, Object value) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            field.set(owner, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
