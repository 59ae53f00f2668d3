/*
 * Singleton that, while enabled and listening, watches location updates and phone-call state
 * during a ride. Two self-rescheduling main-looper messages drive it: one periodically turns
 * buffered locations into over-speed records, and the other uploads those records for the current
 * order. Separately, a call that starts while the last batch showed no over-speed opens a call
 * record. The start, peak-speed and end snapshots are uploaded together when the call ends. init
 * must run before start, and stopTracking discards cached records and pending messages.
 */
package o50;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.didichuxing.tracklib.ILocation;
import com.didichuxing.tracklib.TrackerHolder;
import com.didichuxing.tracklib.checker.RideUploader;
import com.didichuxing.tracklib.model.Location;
import com.didichuxing.tracklib.ride.pojos.RideCallRecord;
import com.didichuxing.tracklib.ride.pojos.RideOverSpeedRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import l50.CallMonitor;
import l50.CallStateListener;
import q50.DebugUtils;

public class RenneTixTracker implements CallStateListener {

    public static final String TRACKER_TAG = "RenneTix";
    public static final int MSG_UPLOAD = 0x1;
    public static final int MSG_OVER_SPEED = 0x2;
    public static final long DEFAULT_UPLOAD_SEC = 300;
    public static final long DEFAULT_OVER_SPEED_SEC = 10;
    /**
     * Defaults of 300 s and 10 s (300000 and 10000 ms) apply until init replaces them with values
     * from SpeedConfig.
     */
    public long uploadIntervalMs = TimeUnit.SECONDS.toMillis(DEFAULT_UPLOAD_SEC);
    public long overSpeedIntervalMs = TimeUnit.SECONDS.toMillis(DEFAULT_OVER_SPEED_SEC);

    public static final RenneTixTracker INSTANCE = new RenneTixTracker();

    public RideUploader uploader = new RideUploader();
    public Context context;
    public Queue<RideOverSpeedRecord> overSpeedRecords = new ConcurrentLinkedQueue<>();
    public LocationBuffer locationBuffer = new LocationBuffer();
    public boolean listening = false;
    /**
     * True while a recordable call is in progress. onCallStarted sets it, and it is cleared when a
     * call end is observed.
     */
    public boolean isRiding;

    // 速度单位为km/h
    public double speedKmh;
    public double latitude;
    public double longitude;
    public long timestamp;

    public RideCallRecord callStartRecord = new RideCallRecord(1);
    public RideCallRecord maxSpeedRecord = new RideCallRecord(3);
    public RideCallRecord callEndRecord = new RideCallRecord(2);

    /**
     * Each handled message queues its own successor after the current interval, forming a
     * repeating loop that only removeCallbacksAndMessages stops.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_OVER_SPEED:
                    collectOverSpeedRecords();
                    sendEmptyMessageDelayed(MSG_OVER_SPEED, overSpeedIntervalMs);
                    break;
                case MSG_UPLOAD:
                    uploadRecords();
                    sendEmptyMessageDelayed(MSG_UPLOAD, uploadIntervalMs);
                    break;
            }
        }
    };


    public static RenneTixTracker getInstance() {
        return INSTANCE;
    }

    public RenneTixTracker() {
    }

    public void init(Context context) {
        // 重置为默认的配置
        SpeedConfig.getInstance().reset();

        this.context = context;
        uploader.init(context);
        overSpeedIntervalMs = TimeUnit.SECONDS.toMillis(SpeedConfig.getInstance().getOverSpeedIntervalSec());
        uploadIntervalMs = TimeUnit.SECONDS.toMillis(SpeedConfig.getInstance().getUploadIntervalSec());
    }

    /**
     * 开始监听通话状态，并定时收集和上传超速记录
     */
    public void start() {
        // Asserts that init has supplied a context before listening starts.
        DebugUtils.check(context != null, this + "\u672a\u521d\u59cb\u5316\uff0c\u68c0\u67e5RenneTixTracker.init\u662f\u5426\u8c03\u7528");
        if (!SpeedConfig.getInstance().isEnabled()) {
            return;
        }
        if (isListening()) {
            return;
        }
        listening = true;
        CallMonitor.getInstance().startListening(context, this);
        // Schedules only a loop that has no pending message, so at most one of each message is
        // queued.
        if (!handler.hasMessages(MSG_OVER_SPEED)) {
            handler.sendEmptyMessageDelayed(MSG_OVER_SPEED, overSpeedIntervalMs);
        }
        if (!handler.hasMessages(MSG_UPLOAD)) {
            handler.sendEmptyMessageDelayed(MSG_UPLOAD, uploadIntervalMs);
        }
    }

    public void onLocationUpdate(Location location) {
        locationBuffer.add(location);
        // Location speed is treated as m/s; multiplying by 3.6 gives km/h, so 25 m/s becomes 90
        // km/h. The speed and position are kept so the call callbacks can snapshot them.
        speedKmh = location.getSpeed() * 3.6;
        latitude = location.getLatitude();
        longitude = location.getLongitude();

        // During a call, each update polls the call state. If the call has ended without an
        // onCallEnded callback, the end snapshot is taken and the records are reported here
        // instead.
        if (isRiding) {
            refreshCallState();
            updateMaxSpeedRecord();
            if (!isRiding) {
                callEndRecord.update(speedKmh, latitude, longitude);
                reportCallRecords();
            }
        }
    }

    public final void updateMaxSpeedRecord() {
        // Using >= lets a later update at an equal speed replace the earlier peak position.
        if (speedKmh >= maxSpeedRecord.speed) {
            maxSpeedRecord.update(speedKmh, latitude, longitude);
        }
    }

    /**
     * 停止监听，并清除已缓存的数据
     */
    public void stopTracking() {
        // Does nothing when the feature is disabled, and listening stays unchanged.
        if (!SpeedConfig.getInstance().isEnabled()) {
            return;
        }
        clearState();
        CallMonitor.getInstance().removeListener(this);
        listening = false;
    }


    public final void clearState() {
        overSpeedRecords.clear();
        locationBuffer.clear();
        handler.removeCallbacksAndMessages(null);
    }

    public final void refreshCallState() {
        if (null == context) {
            return;
        }
        isRiding = CallMonitor.getInstance().isInCall(context);
    }

    /**
     * 收集超速记录，然后在下一次上传时一并上传
     */
    public final void collectOverSpeedRecords() {
        // The list is either the buffer's own list or a new empty one. Sorting therefore reorders
        // the buffer in place before it is cleared below.
        List<ILocation> locations = locationBuffer.getFilteredLocations();
        List<RideOverSpeedRecord> records = new ArrayList<>(10);
        int overSpeedIntervalSec = (int) SpeedConfig.getInstance().getOverSpeedIntervalSec();
        //速度由小到大排序，速度相同时间由小到大排序
        Collections.sort(locations, new Comparator<ILocation>() {

            @Override
            public int compare(ILocation lhs, ILocation rhs) {
                if(lhs.getSpeed() > rhs.getSpeed()) {
                    return 1;
                }
                else if(lhs.getSpeed() < rhs.getSpeed()) {
                    return -1;
                }
                if(lhs.getTimeStamp() > rhs.getTimeStamp()) {
                    return 1;
                }
                else if(lhs.getTimeStamp() < rhs.getTimeStamp()) {
                    return -1;
                }

                return 0;
			}
        });

        for (ILocation location : locations) {
            if (location.getSpeed() * 3.6 > SpeedConfig.getInstance().getSpeedOverKmh()) {
                RideOverSpeedRecord record = new RideOverSpeedRecord();
                record.lat = location.getLatitude();
                record.lng = location.getLongitude();
                record.speed = location.getSpeed() * 3.6;
                record.time = location.getTimeStamp();
                record.accuracy = location.getAccuracy();

                records.add(record);
                // Caps the batch at the interval length in seconds. For example, with a 10 s
                // interval and 15 points over the limit, only the 10 slowest of them are kept.
                if(records.size() >= overSpeedIntervalSec) {
                    break;
                }
            }
        }
        overSpeedRecords.addAll(records);
        // Clearing here starts a new batch for the next interval, whether or not any point
        // qualified.
        locationBuffer.clear();
    }


    public final void uploadRecords() {
        // Without ride info, nothing is uploaded or cleared, so records keep accumulating for a
        // later attempt.
        if (null == TrackerHolder.getInstance().getRideInfo()) {
            return;
        }

        List<RideOverSpeedRecord> records = new ArrayList<>(overSpeedRecords);
        uploader.uploadOverSpeed(
                TrackerHolder.getInstance().getRideInfo().getDriverInfo().getOrderId(), records);
        overSpeedRecords.clear();
    }

    public final void reportCallRecords() {
        // Reports only a call that has a start time and whose peak time falls between the start
        // and end times. All three records are cleared either way, so the next call starts empty.
        if (callStartRecord.time > 0 &&
                maxSpeedRecord.time >= callStartRecord.time && maxSpeedRecord.time <= callEndRecord.time) {
            List<RideCallRecord> records = new ArrayList<>(3);
            records.add(callStartRecord);
            records.add(maxSpeedRecord);
            records.add(callEndRecord);
            if (null != TrackerHolder.getInstance().getRideInfo()) {
                uploader.uploadCallRecords(TrackerHolder.getInstance().getRideInfo().getDriverInfo().getOrderId(),
                        records);
            }
        }

        callStartRecord.clear();
        maxSpeedRecord.clear();
        callEndRecord.clear();
    }


    @Override
    public void onRinging(String phoneNumber) {
    }

    @Override
    public void onCallStarted(String phoneNumber) {
        // A call opens a record only while listening and when the last filtered batch had no point
        // above the maximum speed.
        if (!isCallRecordable()) {
            return;
        }

        isRiding = true;

        //记录起始位置数据
        callStartRecord.update(speedKmh, latitude, longitude);
    }

    @Override
    public void onCallEnded(boolean speakerOn) {
        if (isRiding) {
            callEndRecord.update(speedKmh, latitude, longitude);
            reportCallRecords();
        }
        // Cleared even if no record was open, so later location updates do not poll for this call.
        isRiding = false;
    }

    public boolean isListening() {
        return listening;
    }

    public boolean isCallRecordable() {
        // hasNoOverSpeed reflects the most recent getFilteredLocations call, so it is false before
        // the first collection runs.
        return isListening() && null != locationBuffer && locationBuffer.hasNoOverSpeed();
    }

}
