/*
 * Keeps a bounded, thread-safe cache of recent touch events for later serialization. addEvent
 * turns each MotionEvent into a TouchEventRecord, attaches a TouchDeviceRecord from
 * getDeviceRecord, and queues it, evicting the oldest entry once MAX_EVENTS are held.
 * getMotionEvent drains the queue, so each stored event is serialized at most once. The device map
 * is shared by all events and is not emptied by clear, which only discards queued events.
 */
package com.didi.security.wireless.env.touch;

import android.view.InputDevice;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;

public final class MotionEventCacheCollector {
    /**
     * 采样限制
     * 最大采样数: 1000
     */
    public static final int MAX_EVENTS = 1000;

    /**
     * Device records keyed by InputDevice id, filled lazily by getDeviceRecord and reused for
     * every later event from the same device.
     */
    public static final ConcurrentHashMap<Integer, TouchDeviceRecord> devices
            = new ConcurrentHashMap<>();

    public static final ArrayBlockingQueue<TouchEventRecord> events
            = new ArrayBlockingQueue<>(MAX_EVENTS);

    public static JSONArray getMotionEvent() {
        JSONArray array = new JSONArray();
        try {
            List<TouchEventRecord> temp = new ArrayList<>();
            // drainTo removes the events queued at this moment into a local list; events added
            // afterwards stay queued for the next call.
            events.drainTo(temp);
            for (TouchEventRecord record: temp) {
                array.put(record.toJson());
            }
        } catch (Exception e) {
            // On failure an error string is appended after any records already put, and the
            // drained events are not put back in the queue.
            array.put("getMotionEvent get data error");
        }

        return array;
    }

    private MotionEventCacheCollector() {
    }

    /**
     * 通过全局map根据event中的deviceId查询设备信息, 如果设备已经加入，则复用, 否则重新构造设备
     */
    public static TouchDeviceRecord getDeviceRecord(MotionEvent event) {
        InputDevice device = event.getDevice();
        if (device == null) {
            return TouchDeviceRecord.NONE;
        }

        int id = device.getId();
        TouchDeviceRecord deviceRecord = devices.get(id);
        if (deviceRecord != null) {
            return deviceRecord;
        }

        TouchDeviceRecord tmp = TouchDeviceRecord.from(device);
        // putIfAbsent settles a race between two threads building a record for the same device:
        // the record stored first wins and both callers return it.
        deviceRecord = devices.putIfAbsent(id, tmp);
        if (deviceRecord != null) {
            return deviceRecord;
        }

        return tmp;
    }

    public static int eventCount() {
        return events.size();
    }

    public static void addEvent(MotionEvent motionEvent, String page) {
        if (motionEvent == null) {
            return;
        }

        if (motionEvent.getPointerCount() <= 0) {
            return;
        }

        TouchEventRecord eventRecord = TouchEventRecord.from(
                motionEvent, page, getDeviceRecord(motionEvent));

        // When the queue is full the oldest event is evicted to make room; e.g. with 1000 queued,
        // the 1001st add removes the first and the size stays 1000.
        if (!events.offer(eventRecord)) {
            events.poll();
            events.offer(eventRecord);
        }
    }

    public static void clear() {
        events.clear();
    }
}
