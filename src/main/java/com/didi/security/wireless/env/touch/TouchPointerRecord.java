/*
 * Holds one pointer's id, tool type, position, pressure, size and touch-ellipse axes, read from a
 * MotionEvent at a given pointer index, and serializes them to JSON with ids as integer strings
 * and measurements as fixed three-decimal strings.
 */
package com.didi.security.wireless.env.touch;

import android.view.MotionEvent;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

final class TouchPointerRecord {
    public final int   pointerId;
    public final int   toolType;
    public final float x;
    public final float y;
    public final float pressure;
    public final float touchMajor;
    public final float size;
    public final float touchMinor;

    /**
     * pointIndex is the position within the event, 0 to getPointerCount()-1, not the pointer id;
     * the id is read through it and stored separately.
     */
    public static TouchPointerRecord from(MotionEvent event, int pointIndex) {
        return new TouchPointerRecord(
                event.getPointerId(pointIndex),
                event.getToolType(pointIndex),
                event.getX(pointIndex),
                event.getY(pointIndex),
                event.getPressure(pointIndex),
                event.getTouchMajor(pointIndex),
                event.getSize(pointIndex),
                event.getTouchMinor(pointIndex)
        );
    }

    public TouchPointerRecord(int pointerId, int toolType, float x, float y, float pressure,
                              float touchMajor, float size, float touchMinor) {
        this.pointerId      = pointerId;
        this.toolType       = toolType;
        this.x              = x;
        this.y              = y;
        this.pressure       = pressure;
        this.touchMajor     = touchMajor;
        this.size           = size;
        this.touchMinor     = touchMinor;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("fi", String.valueOf(pointerId));
            json.put("tp", String.valueOf(toolType));
            json.put("x" , formatFloat(x));
            json.put("y" , formatFloat(y));
            json.put("fc", formatFloat(pressure));
            // Pressure goes under fc, touchMajor under mr and touchMinor under tm.
            json.put("mr", formatFloat(touchMajor));
            json.put("size", formatFloat(size));
            json.put("tm", formatFloat(touchMinor));
        } catch (JSONException e) {
            // do nothing
        }
        return json;
    }

    /**
     * Locale.US keeps the decimal separator a dot whatever the device locale; e.g. 123.45678f
     * becomes "123.457" and 0.5f becomes "0.500".
     */
    public static String formatFloat(float f) {
        return String.format(Locale.US, "%.3f", f);
    }
}
