package com.peltelin.driver.order_serving.serving.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RecordInfo implements Serializable {

    public static final int FLAG_NO_NEED_RECORD = 0;
    public static final int FLAG_NEED_RECORD    = 1;

    @SerializedName("record_flag")
    public int flag;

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
