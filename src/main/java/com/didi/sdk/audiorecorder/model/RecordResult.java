package com.didi.sdk.audiorecorder.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a recording gave: its result code, the recorded file and its length in milliseconds;
 * passed across the recorder service's binder (written and read back in the same order).
 */
public class RecordResult implements Parcelable {

    public int code;
    public String filePath;
    public long durationMillis;

    public RecordResult() {
    }

    protected RecordResult(Parcel in) {
        readFromParcel(in);
    }

    public void readFromParcel(Parcel in) {
        code = in.readInt();
        filePath = in.readString();
        durationMillis = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(filePath);
        dest.writeLong(durationMillis);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RecordResult> CREATOR = new Creator<RecordResult>() {
        @Override
        public RecordResult createFromParcel(Parcel in) {
            return new RecordResult(in);
        }

        @Override
        public RecordResult[] newArray(int size) {
            return new RecordResult[size];
        }
    };
}
