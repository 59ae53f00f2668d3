/*
 * Part of the track-upload SDK stand-in (stands in for the maker's track-upload SDK): how often a
 * track client gathers and uploads positions.
 */
package com.didi.trackupload.sdk;

public class TrackOptions {
    public enum GatherIntervalMode {
        HIGH_FREQUENCY
    }

    public enum UploadIntervalMode {
        HIGH_FREQUENCY
    }

    public final GatherIntervalMode gatherMode;
    public final UploadIntervalMode uploadMode;

    public TrackOptions(GatherIntervalMode gatherMode, UploadIntervalMode uploadMode) {
        this.gatherMode = gatherMode;
        this.uploadMode = uploadMode;
    }
}
