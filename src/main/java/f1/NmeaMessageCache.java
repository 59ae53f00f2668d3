/*
 * Keeps a small rolling window of GGA sentences from the NMEA stream so that the HDOP for the
 * current fix can be looked up. Sentences go in through parseNmea and the position comes in
 * through setLocation. getHdop returns the latest sentence's HDOP only when that sentence's
 * coordinates, after conversion, match the stored location to within 1e-6 degrees, and returns -1
 * otherwise. clear resets both the sentence list and the location.
 */
package f1;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.didichuxing.bigdata.dp.locsdk.EvilTransform;

import java.util.concurrent.CopyOnWriteArrayList;

public class NmeaMessageCache {
    public Context context = null;
    /**
     * addMessage trims only when the size is above this value and then adds one, so the list holds
     * up to six entries: 6 trims to 5 and then grows back to 6.
     */
    public static final int MAX_MESSAGES = 5;
    public CopyOnWriteArrayList<NmeaMessage> messages;
    public Location location;

    public NmeaMessageCache(Context context) {
        messages = new CopyOnWriteArrayList<>();
        this.context = context;
    }

    public NmeaMessage getLatestMessage() {
        // Reading from one snapshot keeps the length check and the index consistent even if
        // another thread changes the list in between.
        NmeaMessage[] snapshot = messages.toArray(new NmeaMessage[0]);
        if (snapshot.length > 0) {
            return snapshot[snapshot.length - 1];
        }
        return null;
    }

    public void parseNmea(String message, long timestamp) {
        if (message == null) {
            return;
        }
        if (!message.startsWith("$G")) {
            return;
        }
        try {
            String[] splits = message.split(",");
            // In "$GNGGA", characters 3 to 5 are "GGA". A first field shorter than six characters
            // throws, and the exception is silently ignored.
            if ("GGA".equals(splits[0].substring(3, 6))) {
                addMessage(messages, message, timestamp);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Converts ddmm.mmmm to decimal degrees. For example, 3959.4 gives d = 39 and 59.4 minutes,
     * which is 39.99.
     */
    public final double convertDmToDegrees(double value) {
        int d = (int) (value / 100);
        return d + (value - d * 100) / 60;
    }

    public final void addMessage(CopyOnWriteArrayList<NmeaMessage> array, String message, long timestamp) {
        if (array.size() > MAX_MESSAGES) {
            array.remove(0);
        }
        // The caller's timestamp is stored next to the local time at which the sentence arrived.
        array.add(new NmeaMessage(System.currentTimeMillis(), timestamp, message));
    }

    public float getHdop() {
        // The field is read once so that a concurrent setLocation or clear cannot change it
        // halfway through the comparison.
        final Location location = this.location;
        float hdop = -1F;
        NmeaMessage nmeaMessage = getLatestMessage();
        if (null == nmeaMessage) {
            return hdop;
        }
        String message = nmeaMessage.getMessage();
        if (null == location) {
            return hdop;
        }
        // GGA fields: 2/3 latitude and hemisphere, 4/5 longitude and hemisphere, 8 HDOP
        try {
            String[] key = message.split(",");
            String latStr = key[2];
            String lonStr = key[4];

            // Empty coordinate fields, as sent without a fix, give -1.
            if (TextUtils.isEmpty(latStr) || TextUtils.isEmpty(lonStr)) {
                return hdop;
            }
            double latitude = convertDmToDegrees(Double.parseDouble(latStr));
            double longitude = convertDmToDegrees(Double.parseDouble(lonStr));
            //将 NMEA 的参数信息转换为 degree 的经纬度
            double lat = 'S' == key[3].charAt(0) ? -latitude : latitude;
            double lon = 'W' == key[5].charAt(0) ? -longitude : longitude;

            // Transforming the sentence's coordinates puts them on the same footing as those
            // produced by DefaultLocationProvider.processLocation, which makes the comparison
            // below meaningful.
            double[] gcj02 = EvilTransform.transform(lon, lat, 0);
            lon = gcj02[0];
            lat = gcj02[1];

            // An HDOP is only returned for the fix it describes; a stale or different position
            // yields -1.
            if (!(Math.abs(lat - location.getLatitude()) < 1e-6 && Math.abs(lon - location.getLongitude()) < 1e-6)) {
                return hdop;
            }
            String hdopStr = key[8];
            if (!TextUtils.isEmpty(hdopStr)) {
                hdop = Float.parseFloat(hdopStr);
                return hdop;
            }
        } catch (Exception ignore) {
        }
        // Reached when HDOP is empty or when parsing or indexing throws; all of these return -1.
        return hdop;
    }

    /**
     * Clearing the location as well makes getHdop return -1 until new data arrives.
     */
    public synchronized void clear() {
        messages.clear();
        location = null;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    /**
     * Holds one raw sentence with two times: the caller's timestamp and the local time at which it
     * was received.
     */
    public static class NmeaMessage {

        public String message;
        public long timestamp;
        public long callbackTime;

        public NmeaMessage(long callbackTime, long timestamp, String message) {
            this.callbackTime = callbackTime;
            this.timestamp = timestamp;
            this.message = message;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public String getMessage() {
            return message;
        }

        @Override
        public String toString() {
            return "NmeaMessage{" +
                    "callbackTime=" + callbackTime +
                    ", timestamp=" + timestamp +
                    ", message='" + message + '\'' +
                    '}';
        }


    }
}
