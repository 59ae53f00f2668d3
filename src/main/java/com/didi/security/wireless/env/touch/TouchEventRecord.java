/*
 * Captures one MotionEvent as an immutable record: every pointer via TouchPointerRecord, the
 * masked action, the id of the pointer that caused the action, the source, a capture timestamp and
 * the device record supplied by the caller. toJson writes these under short keys as strings,
 * nesting the pointer array and the device object, so one event becomes a self-contained JSON
 * object in the collector's output array.
 */
package com.didi.security.wireless.env.touch;

import android.view.MotionEvent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class TouchEventRecord {
    public final String               page;
    public final int                  action;
    public final int                  pointerId;
    public final long                 timestamp;
    public final int                  source;
    public final int                  pointerCount;
    public final TouchPointerRecord[] pointers;
    public final TouchDeviceRecord    device;

    public static TouchEventRecord from(MotionEvent event, String page, TouchDeviceRecord deviceRecord) {
        int cnt = event.getPointerCount();
        // One record per pointer index from 0 to cnt-1, so a two-finger event yields two entries
        // under ops.
        TouchPointerRecord[] pointers = new TouchPointerRecord[cnt];
        for (int i = 0; i < cnt; ++i) {
            pointers[i] = TouchPointerRecord.from(event, i);
        }
        int idx = event.getActionIndex();
        int fingerId;
        // getActionIndex identifies the pointer behind pointer down/up actions; e.g. when a second
        // finger goes down, cnt is 2, idx is 1 and fingerId becomes that finger's id. An index
        // outside 0..cnt-1 is stored as -1 rather than passed to getPointerId.
        if (idx >= 0 && idx < cnt) {
            fingerId = event.getPointerId(idx);
        } else {
            fingerId = -1;
        }

        // The timestamp is wall-clock time when the record is built, not the event's own
        // getEventTime.
        return new TouchEventRecord(page, event.getActionMasked(), fingerId,
                System.currentTimeMillis(), event.getSource(),
                cnt, pointers, deviceRecord);
    }

    public TouchEventRecord(String page, int action, int pointerId, long timestamp,
                            int source, int pointerCount, TouchPointerRecord[] pointers,
                            TouchDeviceRecord device) {
        this.page           = page;
        this.action         = action;
        this.pointerId      = pointerId;
        this.timestamp      = timestamp;
        this.source         = source;
        this.pointerCount   = pointerCount;
        this.pointers       = pointers;
        this.device         = device;
    }

    /**
     "pg":  "PAGE1",  // src page name where the touch event is from.

     // MotionEvent.getActionMasked()
     "ps": "0",

     // MotionEvent.getPointerId(MotionEvent.getActionIndex()), -1 if the index is out of range
     "psFi": "0",

     // java System.currentTimeMillis()
     "ts": "0",

     // MotionEvent.getSource()
     "sc": "0",

     // MotionEvent.getPointerCount()
     "pc": "1",

     // All pointer info
     "ops": TRACE_POINT_JSON[],

     // Device info
     "di": DEVICE_JSON
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("pg" , page);
            json.put("ps" , String.valueOf(action));
            json.put("psFi", String.valueOf(pointerId));
            json.put("ts" , String.valueOf(timestamp));
            json.put("sc" , String.valueOf(source));
            json.put("pc" , String.valueOf(pointerCount));
            json.put("ops", pointersToJson());
            // The collector passes TouchDeviceRecord.NONE when an event has no device, so this
            // call has a record to serialize.
            json.put("di" , device.toJson());
        } catch (JSONException e) {
            // do nothing
        }
        return json;
    }

    public final JSONArray pointersToJson() {
        JSONArray pointsArray = new JSONArray();
        for (TouchPointerRecord pointerRecord: pointers) {
            pointsArray.put(pointerRecord.toJson());
        }

        return pointsArray;
    }
}
