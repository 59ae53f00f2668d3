/*
 * Holds one tap on the order screen (the input tool type and raw coordinates) together with the
 * grab operation and list scene, and turns them into a JSON string through toString. The three
 * setters fill only the tap fields and return this, so calls can be chained.
 */
package com.didi.sdk.business.core.broadorder.model;

import android.view.MotionEvent;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class BroadOrderCheatModel {

    public static final int OP_UNKNOWN = 0;
    //下拉刷新
    public static final int OP_PULL_TO_REFRESH = 1;
    //重试
    public static final int OP_RETRY = 2;
    //排序方式切换
    public static final int OP_SORT_TYPE_CHANGED = 3;
    //没有更多时常显后自动刷新
    public static final int OP_REFRESH_ON_NO_MORE = 4;
    //预约时间类型修改后,自动刷新
    public static final int OP_REFRESH_ON_RESERVE_TIME_CHANGED = 5;
    //预约地点修改后,自动刷新
    public static final int OP_REFRESH_ON_RESERVE_POI_CHANGED = 6;


    public int type = 0;
    public float touchX = 0;
    public float touchY = 0;
    public int operateType = OP_UNKNOWN; //当前抢单操作信息
    public int grabScene = 0; //抢单前列表场景信息

    /**
     * Copies only the three tap fields, so operateType and grabScene keep this object's own
     * values.
     */
    public BroadOrderCheatModel copyFrom(@NonNull BroadOrderCheatModel model) {
        this.type = model.type;
        this.touchX = model.touchX;
        this.touchY = model.touchY;
        return this;
    }

    /**
     * Reads the first pointer only (index 0), taking raw screen coordinates rather than
     * coordinates relative to the view.
     */
    public BroadOrderCheatModel fromMotionEvent(@NonNull MotionEvent event) {
        type = event.getToolType(0);
        touchX = event.getRawX();
        touchY = event.getRawY();
        return this;
    }

    public BroadOrderCheatModel set(int type, float touchX, float touchY) {
        this.type = type;
        this.touchX = touchX;
        this.touchY = touchY;
        return this;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("tap_point_x", touchX);
            json.put("tap_point_y", touchY);
            json.put("tap_tool_type", type);
            json.put("grab_scene", grabScene);
            // operate_type is written only for a known operation, so a model left at OP_UNKNOWN
            // yields four keys.
            if(operateType != OP_UNKNOWN) {
                json.put("operate_type", operateType);
            }
        } catch (JSONException exception) {
        }
        // If a put throws, for example because JSONObject rejects a NaN touchX, the exception is
        // swallowed and the keys put so far are returned, here {}.
        return json.toString();
    }
}
