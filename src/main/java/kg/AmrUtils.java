/*
 * Normalizes AMR recording settings: sample-rate type and record-length inputs collapse to one of
 * two allowed constants, and the normalized sample-rate type selects a header-length constant. The
 * annotations mark int parameters that are expected to carry these constants.
 */
package kg;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class AmrUtils {
    public static final int AMR_NB_HEADER_LENGTH = 6;
    public static final int AMR_WB_HEADER_LENGTH = 9;
    public static final int RECORD_LENGTH_FIVE_MINUTES = 5;
    public static final int RECORD_LENGTH_ONE_MINUTE = 1;
    public static final int SAMPLE_RATE_TYPE_16K = 2;
    public static final int SAMPLE_RATE_TYPE_8K = 1;

    /**
     * Works through getSampleRateType, so 2 gives 9, while 1, 0, 3 or any other value falls back
     * to the 8K type and gives 6.
     */
    public static int getHeaderLength(@SampleRateType int sampleRateType) {
        return getSampleRateType(sampleRateType) == SAMPLE_RATE_TYPE_16K ? AMR_WB_HEADER_LENGTH : AMR_NB_HEADER_LENGTH;
    }

    public static int getSampleRateType(@SampleRateType int sampleRateType) {
        return sampleRateType == SAMPLE_RATE_TYPE_16K ? SAMPLE_RATE_TYPE_16K : SAMPLE_RATE_TYPE_8K;
    }

    // Maps a duration in milliseconds to a record length in minutes.
    public static int getRecordLengthForDuration(int durationMillis) {
        // Only exactly 300000 (5 * 1000 * 60) returns 5; 299999, 600000, 0 or negatives all return
        // 1.
        return durationMillis == (RECORD_LENGTH_FIVE_MINUTES * 1000 * 60) ? RECORD_LENGTH_FIVE_MINUTES : RECORD_LENGTH_ONE_MINUTE;
    }

    /**
     * Any input other than 5, including 0 or negatives, becomes 1.
     */
    public static int getRecordLength(@RecordLength int recordLength) {
        return recordLength == RECORD_LENGTH_FIVE_MINUTES ? RECORD_LENGTH_FIVE_MINUTES : RECORD_LENGTH_ONE_MINUTE;
    }

    /**
     * SOURCE retention drops these annotations after compiling; they have no members and only tag
     * parameters.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SampleRateType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface RecordLength {
    }
}
