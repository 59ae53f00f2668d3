/*
 * Immutable snapshot of an Android InputDevice, built by from and serialized by toJson into an
 * object whose values are all strings. NONE, with every field null, stands for an event that has
 * no device.
 */
package com.didi.security.wireless.env.touch;

import android.os.Build;
import android.view.InputDevice;

import org.json.JSONException;
import org.json.JSONObject;

final class TouchDeviceRecord {

    public final static TouchDeviceRecord NONE
            = new TouchDeviceRecord(null, null, null, null, null);

    public final Integer      id;
    public final String       name;
    public final Integer      sources;
    public final String       descriptor;

    // api < 29 为 null
    public final Boolean      external;


    public TouchDeviceRecord(Integer id,
                             String name,
                             Integer sources,
                             String desc,
                             Boolean extern) {
        this.id         = id;
        this.name       = name;
        this.sources    = sources;
        this.descriptor = desc;
        this.external   = extern;
    }

    public static TouchDeviceRecord from(InputDevice device) {
        Boolean ext = null;
        /**
         * isExternal API >= 29 (Android Q) 才有
         */
        if (Build.VERSION.SDK_INT >= 29) {
            // Left null on older releases, which makes toJson omit the isExt key instead of
            // writing a value.
            ext = device.isExternal();
        }
        return new TouchDeviceRecord(
                device.getId(),
                device.getName(),
                device.getSources(),
                device.getDescriptor(),
                ext
        );
    }

    /**
     {
        "id"         : "1",
        "name"       : "abc",
        "resource"   : "4098",
        "desc"       : "xxxx",
        "isExt"      : "true"
     }
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        // NONE has a null id, so an event without a device serializes its device as an empty
        // object.
        if (id == null) {
            return json;
        }

        try {
            json.put("id"        , String.valueOf(id));
            json.put("name"      , name);
            // The sources bitmask is written under the key resource, as a decimal string.
            json.put("resource"  , String.valueOf(sources));
            json.put("desc"      , descriptor);
            if (external != null) {
                json.put("isExt"     , Boolean.toString(external));
            }
        } catch (JSONException e) {
            // do nothing
        }

        // A JSONException leaves the object holding only the keys put before it.
        return json;
    }

}
