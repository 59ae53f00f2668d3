package com.peltelin.driver.order_serving.serving.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RecordInfo implements Serializable {

    public static final int FLAG_NO_NEED_RECORD = 0;
    public static final int FLAG_NEED_RECORD    = 1;

    @SerializedName("record_flag")
    public int flag;

    /** 1: recording of this order is paused. */
    @SerializedName("pause_flag")
    public int pauseFlag;

    /** 1: the recordings extended after earlier trips end when this trip starts. */
    @SerializedName("clear_extend_flag")
    public int clearExtendFlag;

    /** 1: a tailwind (hitch) order, whose extension time comes with the order. */
    @SerializedName("tailwind_flag")
    public int tailwindFlag;

    /**
     * Any value other than FLAG_NEED_RECORD, including unknown server values, counts as no
     * recording.
     */
    public boolean isNeedRecord() {
        return flag == FLAG_NEED_RECORD;
    }

    public RecordInfo() {

    }

    /**
     * Takes the raw flag as given; no range check against the two constants.
     */
    public RecordInfo(int flag) {
        this.flag = flag;
    }
}
