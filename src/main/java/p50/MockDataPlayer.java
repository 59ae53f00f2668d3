/*
 * Replays a recorded sensor and GPS capture, read from the mockData.txt asset, into
 * SecurityTracker as if it were arriving live. start8 bumps a generation counter, restarts the
 * tracker and hands loading to a pool thread. That thread parses the asset, expands it into two
 * timestamped lists and submits one playback task per list. Each playback loop sleeps between
 * items to reproduce the recorded spacing. It quits once stopped is set or the generation moves
 * on, so both stop and a later start8 end older loops at their next item.
 */
package p50;

import android.content.Context;

import com.didichuxing.tracklib.SecurityTracker;
import com.didichuxing.tracklib.model.CCGPSIMU;
import com.didichuxing.tracklib.model.Location;
import com.didichuxing.tracklib.model.SensorsData;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/*
 * 用于播放模拟采集数据
 */
public class MockDataPlayer {


    /**
     * Holder idiom: the single instance is created when InstanceHolder is first initialized, which
     * the JVM does once and thread-safely.
     */
    public static MockDataPlayer getInstance() {
        return InstanceHolder.get();
    }

    public static final class InstanceHolder {
        public static final MockDataPlayer INSTANCE = new MockDataPlayer();

        public static MockDataPlayer get() {
            return INSTANCE;
        }
    }

    /**
     * Volatile so that a stop() on one thread is seen by playback loops on pool threads; it starts
     * true, so loops exit at once unless start8 has run.
     */
    public volatile boolean stopped = true;

    /**
     * Bumped by every start8; each playback loop compares it with the value it read on entry and
     * stops when they differ, which ends loops of a previous session even after stopped has been
     * set back to false.
     */
    private final AtomicInteger generation = new AtomicInteger();

    /**
     * Three fixed threads with an unbounded queue: enough for one session's loader and its two
     * concurrent playback tasks, while any further tasks queue without limit.
     */
    public final ExecutorService executor = new ThreadPoolExecutor(3, 3, 0, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<>(), new ThreadFactory() {
        public final AtomicInteger threadCount = new AtomicInteger(1);
        public String threadName = "track-mock-thread";

        @Override
        public Thread newThread(Runnable runnable) {
            // Threads are named track-mock-thread#1, #2 and so on, in creation order.
            Thread thread = new Thread(runnable, threadName + "#" + threadCount.getAndIncrement());
            // Priority 3 ranks below Thread.NORM_PRIORITY, which is 5.
            thread.setPriority(3);
            return thread;
        }
    });

    /**
     * Static forwarders to the instance methods of the given player.
     */
    public static ExecutorService getExecutor(MockDataPlayer player) {
        return player.executor;
    }

    /**
     * The raw List is passed through unchecked, so a list holding other element types fails with
     * ClassCastException inside the loop.
     */
    public static void playSensors(MockDataPlayer player, List list) {
        player.sendSensors(list);
    }

    public static void playLocations(MockDataPlayer player, List list) {
        player.sendLocations(list);
    }

    public static CCGPSIMU.CC_GPSIMU_DATA loadMockData(MockDataPlayer player, Context context) {
        return player.readMockData(context);
    }

    public final void sendSensors(List<SensorsData> datas) {
        // Read when this task actually runs, not when start8 was called, so the loop belongs to
        // whichever session is current at that moment.
        final int gen = generation.get();
        long lastMockTime = 0;
        long lastSystemTime = 0;
        for (SensorsData data : datas) {
            if (stopped || gen != generation.get()) {
                break;
            }
            // Remaining delay is the recorded gap since the previous item minus the real time
            // already spent since that item was dispatched. Example: previous stamp 1000, this
            // stamp 1050 and 20 ms elapsed gives 50 - 20 = 30, so the thread sleeps 30 ms.
            long wait = data.getTimeStamp() - lastMockTime
                    - (System.currentTimeMillis() - lastSystemTime);
            // The first item is sent at once because lastSystemTime is still 0, and gaps of 2 ms
            // or less are not slept at all.
            if (lastSystemTime != 0 && wait > 2) {
                try {
                    // A stop during this sleep is noticed only after the sleep ends and the
                    // current item is delivered; an interrupt just cuts the sleep short and the
                    // item is still sent.
                    Thread.sleep(wait);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            SecurityTracker.getInstance().onSensorDataUpdate(data);
            // Both marks are taken after delivery, so time spent inside the tracker call counts
            // toward the next gap.
            lastSystemTime = System.currentTimeMillis();
            lastMockTime = data.getTimeStamp();
        }
    }

    /**
     * Same pacing and cancellation as sendSensors, applied to locations and delivered through
     * onLocationUpdate.
     */
    public final void sendLocations(List<Location> locations) {
        final int gen = generation.get();
        long lastMockTime = 0;
        long lastSystemTime = 0;
        for (Location location : locations) {
            if (stopped || gen != generation.get()) {
                break;
            }
            long wait = location.getTimeStamp() - lastMockTime
                    - (System.currentTimeMillis() - lastSystemTime);
            if (lastSystemTime != 0 && wait > 2) {
                try {
                    Thread.sleep(wait);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            SecurityTracker.getInstance().onLocationUpdate(location);
            lastSystemTime = System.currentTimeMillis();
            lastMockTime = location.getTimeStamp();
        }
    }

    /**
     * Returns the parsed asset, or null on any error; the stream is closed before returning.
     */
    public final CCGPSIMU.CC_GPSIMU_DATA readMockData(Context context) {
        CCGPSIMU.CC_GPSIMU_DATA data = null;
        try (InputStream inputStream = context.getAssets().open("mockData.txt");
             BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream)) {
            // Sizes the buffer from available() and fills it with one read call; a parseFrom
            // failure is caught below and leaves data null.
            byte[] buffer = new byte[bufferedInputStream.available()];
            bufferedInputStream.read(buffer);
            data = CCGPSIMU.CC_GPSIMU_DATA.parseFrom(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Expands the delta-encoded capture into absolute samples. getBase holds the first sensor
     * sample and the first fix, and every CC_IMU_DATA or CC_GPS_DATA entry stores differences from
     * the sample before it. Both returned lists start with the base entry, so neither is empty; a
     * null data throws NullPointerException.
     */
    public Pair2<List<SensorsData>, List<Location>> toSensorsAndLocations(
            CCGPSIMU.CC_GPSIMU_DATA data) {
        SensorsData sensorsData = new SensorsData();
        Location locationData = new Location();

        // Stored integers are scaled: accelerometer, gyroscope, latitude and longitude by 1/1000,
        // magnetometer by 1/10. For example, a base acc X of 9800 becomes 9.8.
        sensorsData.getAcc().getData()[0] = data.getBase().getBaseAccX() / 1000d;
        sensorsData.getAcc().getData()[1] = data.getBase().getBaseAccY() / 1000d;
        sensorsData.getAcc().getData()[2] = data.getBase().getBaseAccZ() / 1000d;
        sensorsData.getGyro().getData()[0] = data.getBase().getBaseGyroX() / 1000d;
        sensorsData.getGyro().getData()[1] = data.getBase().getBaseGyroY() / 1000d;
        sensorsData.getGyro().getData()[2] = data.getBase().getBaseGyroZ() / 1000d;
        sensorsData.getMagn().getData()[0] = data.getBase().getBaseMagnX() / 10d;
        sensorsData.getMagn().getData()[1] = data.getBase().getBaseMagnY() / 10d;
        sensorsData.getMagn().getData()[2] = data.getBase().getBaseMagnZ() / 10d;
        sensorsData.setTimeStamp(data.getBase().getBaseSensorTimestamp());

        // The base fix gets only position and time; accuracy, bearing, speed and provider stay at
        // the Location defaults.
        locationData.setLatitude(data.getBase().getBaseLat() / 1000d);
        locationData.setLongitude(data.getBase().getBaseLng() / 1000d);
        locationData.setTimeStamp(data.getBase().getBaseGpsTimestamp());

        List<SensorsData> sensorsList = new ArrayList<>();
        List<Location> locationList = new ArrayList<>();

        sensorsList.add(sensorsData);
        locationList.add(locationData);

        // Each diff is added to the previous reconstructed sample, not to the base, because
        // sensorsData is reassigned at the end. For example, a base of 9.8 with diffs 20 then -10
        // gives 9.82 then 9.81, and time diffs accumulate the same way.
        for (CCGPSIMU.CC_IMU_DATA imu : data.getSensorList()) {
            SensorsData newSensorData = new SensorsData();
            newSensorData.getAcc().getData()[0] =
                    sensorsData.getAcc().getData()[0] + imu.getAccDiffX() / 1000d;
            newSensorData.getAcc().getData()[1] =
                    sensorsData.getAcc().getData()[1] + imu.getAccDiffY() / 1000d;
            newSensorData.getAcc().getData()[2] =
                    sensorsData.getAcc().getData()[2] + imu.getAccDiffZ() / 1000d;
            newSensorData.getGyro().getData()[0] =
                    sensorsData.getGyro().getData()[0] + imu.getGyroDiffX() / 1000d;
            newSensorData.getGyro().getData()[1] =
                    sensorsData.getGyro().getData()[1] + imu.getGyroDiffY() / 1000d;
            newSensorData.getGyro().getData()[2] =
                    sensorsData.getGyro().getData()[2] + imu.getGyroDiffZ() / 1000d;
            newSensorData.getMagn().getData()[0] =
                    sensorsData.getMagn().getData()[0] + imu.getMagnDiffX() / 10d;
            newSensorData.getMagn().getData()[1] =
                    sensorsData.getMagn().getData()[1] + imu.getMagnDiffY() / 10d;
            newSensorData.getMagn().getData()[2] =
                    sensorsData.getMagn().getData()[2] + imu.getMagnDiffZ() / 10d;
            newSensorData.setTimeStamp(sensorsData.getTimeStamp() + imu.getTimediff());
            sensorsList.add(newSensorData);
            sensorsData = newSensorData;
        }

        // Locations follow the same running-sum rule. Speed is scaled by 1/100, so 1250 becomes
        // 12.5, and provider code 0 maps to gps while any other value maps to others.
        for (CCGPSIMU.CC_GPS_DATA gps : data.getGpsList()) {
            Location newLocationData = new Location();
            newLocationData.setAccuracy(gps.getAccuracy());
            newLocationData.setBearing(gps.getBearing());
            newLocationData.setSpeed(gps.getSpeed() / 100f);
            newLocationData.setProvider(gps.getProvider() == 0 ? "gps" : "others");
            newLocationData.setLatitude(locationData.getLatitude() + gps.getLatDiff() / 1000d);
            newLocationData.setLongitude(locationData.getLongitude() + gps.getLngDiff() / 1000d);
            newLocationData.setTimeStamp(locationData.getTimeStamp() + gps.getTimediff());
            locationList.add(newLocationData);
            locationData = newLocationData;
        }

        return new Pair2<>(sensorsList, locationList);
    }

    /**
     * Order matters: the generation is bumped before stopped is cleared, so loops of an earlier
     * session see the mismatch even though the stopped flag is false again. The tracker is stopped
     * and started with arguments 2 and false before loading begins. The method returns without
     * waiting, and if the asset cannot be read or parsed, nothing is played.
     */
    public void start8(final Context context) {
        generation.incrementAndGet();
        this.stopped = false;

        SecurityTracker.getInstance().stop();
        SecurityTracker.getInstance().start(2, false);

        executor.submit(new Runnable() {
            @Override
            public void run() {
                CCGPSIMU.CC_GPSIMU_DATA data = readMockData(context);
                if (data != null) {
                    Pair2<List<SensorsData>, List<Location>> pair = toSensorsAndLocations(data);

                    // Sensors and locations play on separate threads so their sleeps do not delay
                    // each other; each list paces itself independently after that.
                    getExecutor(MockDataPlayer.this).submit(new Runnable() {
                        @Override
                        public void run() {
                            sendSensors(pair.first);
                        }
                    });

                    getExecutor(MockDataPlayer.this).submit(new Runnable() {
                        @Override
                        public void run() {
                            sendLocations(pair.second);
                        }
                    });
                }
            }
        });
    }

    /**
     * Does not bump the generation: loops see stopped at their next item, and a sleep in progress
     * runs to its end first. The tracker is stopped right away, so an item already past the loop
     * check is still delivered afterwards.
     */
    public void stop() {
        this.stopped = true;
        SecurityTracker.getInstance().stop();
    }

}
