/*
 * Serializable mutable holder for one long timestamp, which stays zero until setTimeStamp replaces
 * it.
 */
package com.evvemex.csg.lv5.sdk.kas.encoder;

import java.io.Serializable;

/**
 * 时间戳信息
 */

public class TimeStampInfo implements Serializable {
    private long timeStamp = 0;

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

}
