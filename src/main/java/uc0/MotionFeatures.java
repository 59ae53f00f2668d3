/*
 * Turns one buffer of motion samples into numeric features looked up by string key. The
 * constructor derives every per-sample array once: acceleration magnitude, the three gyro axes,
 * timestamps, a scaled step in magnitude, and an angle against the peak-magnitude sample. Each
 * feature method then reads only these arrays. Many features first call one of the segment
 * methods, which clear and refill the shared segments list with inclusive index ranges, and then
 * aggregate over those ranges. extractAllFeatures walks the names in FeatureTable.labelTable, and
 * extractFeature maps each name to a method and a numeric argument, which is sometimes a packed
 * axis-and-window code.
 */
package uc0;

import java.util.ArrayList;
import java.util.List;

import sc0.MotionSample;
import sc0.Vector3;

/**
 * Holds arrays that stay fixed after construction and two scratch lists, segments and peakValues,
 * that feature methods clear and refill. Concurrent calls on one instance would therefore
 * interleave writes to the same lists.
 */
public class MotionFeatures {
    /**
     * Taken from buffer.length, not from the length of buffer.samples; only the first sampleCount
     * samples are read, and every derived array has exactly this length.
     */
    public int sampleCount;
    public double[] accMagnitude;
    /**
     * Indexed as gyro[axis][sample], with axis 0, 1 and 2 holding linGyro.x, .y and .z; the axis
     * arguments of the gyro features index this first dimension.
     */
    public double[][] gyro;
    /**
     * One value per sample, filled by the second constructor loop from the planar angle to the
     * peak-magnitude sample.
     */
    public double[] angles;
    /**
     * Index 0 is always 0; every other entry is the step in magnitude from the previous sample
     * times 50.
     */
    public double[] jerk;
    /**
     * Stored as doubles; segmentByTime measures its window in these same units.
     */
    public double[] timestamps;
    /**
     * Scratch output of the segment methods; each feature that uses it must segment first and then
     * read it, because the next feature call overwrites it.
     */
    public List<Segment> segments;
    /**
     * Output of computePeakValues, read by maxStableAngleDiff.
     */
    public List<Double> peakValues;

    public MotionFeatures(MotionBuffer buffer) {
        sampleCount = buffer.length;
        MotionSample[] samples = buffer.samples;
        accMagnitude = new double[sampleCount];
        gyro = new double[3][sampleCount];
        angles = new double[sampleCount];
        jerk = new double[sampleCount];
        timestamps = new double[sampleCount];
        segments = new ArrayList<Segment>();
        peakValues = new ArrayList<Double>();

        for (int i = 0; i < sampleCount; i++) {
            MotionSample sample = samples[i];
            // Magnitude comes from VectorMath.norm applied to the whole sample; all
            // acceleration-based features and the segmenting read this array.
            accMagnitude[i] = VectorMath.norm(sample);
            gyro[0][i] = sample.linGyro.x;
            gyro[1][i] = sample.linGyro.y;
            gyro[2][i] = sample.linGyro.z;
            // The timestamp is unboxed through longValue and widened to double.
            timestamps[i] = sample.timestamp.longValue();
            // The first sample has no predecessor, so its jerk is fixed at 0; that makes
            // maxJerkWhenAccRise and maxJerkWhenAccDown both skip index 0.
            if (i == 0) {
                jerk[i] = 0;
            } else {
                // Example: magnitudes 9.8 then 10.0 give (10.0 - 9.8) * 50 = 10.0, and a falling
                // magnitude gives a negative jerk.
                jerk[i] = (accMagnitude[i] - accMagnitude[i - 1]) * 50.0;
            }
        }

        // Calculate angles based on deviation from max acceleration vector (x and y components only)
        double maxAcceleration = VectorMath.maxValue(accMagnitude, sampleCount);
        // The sample at this index is the reference for every angle; the angle loop below needs
        // this result, so it cannot run before this lookup.
        int maxIndex = VectorMath.indexOf(accMagnitude, maxAcceleration, sampleCount);
        Vector3 maxVector = samples[maxIndex].linAcc;
        // Only the x and y components are kept, so the z component of acceleration never affects
        // the angles.
        double[] maxArray = {maxVector.x, maxVector.y};

        for (int i = 0; i < sampleCount; i++) {
            Vector3 vec = samples[i].linAcc;
            double[] current = {vec.x, vec.y};
            // The last argument is the number of components being compared, matching the
            // two-element arrays.
            double angleRad = VectorMath.angleBetween(maxArray, current, 2);
            // The value from angleBetween is multiplied by π/180; for example 90 becomes about
            // 1.5708. The reference sample itself is compared with its own vector.
            angles[i] = angleRad * Math.PI / 180.0;
        }
    }

    /**
     * Produces at most one segment: the index span of the samples whose timestamp lies strictly
     * within 500 * rangeTime units of the peak-magnitude sample. Example: rangeTime 2.0 keeps
     * samples with |t - center| < 1000.
     */
    public final void segmentByTime(double rangeTime) {
        segments.clear();
        double[] arr = accMagnitude;
        int len = arr.length;
        double maxV = VectorMath.maxValue(arr, len);
        int maxIdx = VectorMath.indexOf(arr, maxV, len);
        double center = timestamps[maxIdx];
        // These sentinels keep s greater than e until some sample matches, so the s <= e test
        // below emits nothing when no sample matches.
        int s = 99999999;
        int e = -99999999;
        for (int i = 0; i < len; i++) {
            double v = Math.abs(timestamps[i] - center);
            // The test is strict, so rangeTime 0 or below selects nothing and leaves segments
            // empty; any positive value always includes the peak sample itself, because its
            // distance is 0.
            if (v < 1000.0 * rangeTime / 2.0) {
                // Only the smallest and largest matching indices are kept, so the segment spans
                // every index between them, including any non-matching samples inside if
                // timestamps are out of order.
                if (i < s) s = i;
                if (i > e) e = i;
            }
        }
        if (s <= e) {
            Segment seg = new Segment(s, e);
            segments.add(seg);
        }
    }

    /**
     * Splits the samples into maximal runs of consecutive indices whose magnitude is strictly
     * above limitAcc. Example: magnitudes [1,5,6,2,7] with limit 4 give segments (1,2) and (4,4).
     */
    public final void segmentAccAbove(double limitAcc) {
        segments.clear();
        int len = accMagnitude.length;
        int s = 99999999;
        int e = -99999999;
        for (int i = 0; i < len; i++) {
            double value = accMagnitude[i];
            if (value > limitAcc) {
                if (i < s) s = i;
                if (i > e) e = i;
            }
            // A run is closed at the first sample at or below the limit, or at the last index, so
            // a run that reaches the end of the data is still emitted. The sentinels are reset so
            // the next run starts fresh.
            if (value <= limitAcc || i == len - 1) {
                if (s <= e) {
                    Segment seg = new Segment(s, e);
                    segments.add(seg);
                    s = 99999999;
                    e = -99999999;
                    continue;
                } else {
                    continue;
                }
            }
        }
    }

    /**
     * Same run-splitting as segmentAccAbove, but on jerk with a strict greater-than test; jerk has
     * the same length as accMagnitude, so len bounds both.
     */
    public final void segmentJerkAbove(double limitJerk) {
        segments.clear();
        int len = accMagnitude.length;
        int s = 99999999;
        int e = -99999999;
        for (int i = 0; i < len; i++) {
            double value = jerk[i];
            if (value > limitJerk) {
                if (i < s) s = i;
                if (i > e) e = i;
            }
            if (value <= limitJerk || i == len - 1) {
                if (s <= e) {
                    Segment seg = new Segment(s, e);
                    segments.add(seg);
                    s = 99999999;
                    e = -99999999;
                    continue;
                } else {
                    continue;
                }
            }
        }
    }

    /**
     * Runs of jerk strictly below the limit; a value equal to limitJerk ends the current run.
     * Negative jerk counts as below any non-negative limit.
     */
    public final void segmentJerkBelow(double limitJerk) {
        segments.clear();
        int len = accMagnitude.length;
        int s = 99999999;
        int e = -99999999;
        for (int i = 0; i < len; i++) {
            double value = jerk[i];
            if (value < limitJerk) {
                if (i < s) s = i;
                if (i > e) e = i;
            }
            if (value >= limitJerk || i == len - 1) {
                if (s <= e) {
                    Segment seg = new Segment(s, e);
                    segments.add(seg);
                    s = 99999999;
                    e = -99999999;
                    continue;
                } else {
                    continue;
                }
            }
        }
    }

    /**
     * Slides a window of consecutive angles over the data and records a statistic for each window
     * whose variance is small. Each full window ends at index i, so n samples yield n - window + 1
     * candidate windows.
     */
    public final void computePeakValues(double range) {
        peakValues.clear();
        // Floors range to a sample count; the 1e-6 keeps a value such as 2.9999999 from dropping
        // to 2. Example: range 3.0 gives windows of 3 samples.
        int window = (int) Math.floor(range + 1e-6);
        double[] buffer = new double[window];
        int len = accMagnitude.length;

        for (int i = 0; i < len; i++) {
            // Skips positions until the window fits, so the first window covers indices 0 to
            // window - 1.
            if (i >= window - 1) {
                int start = i - window + 1;
                for (int j = 0; j < window; j++) {
                    buffer[j] = angles[start + j];
                }
                double var = VectorMath.variance(buffer, window, 0);
                // A window of one sample is always accepted; larger windows contribute only when
                // their angle variance is below 0.05, so peakValues can end up empty.
                if (window == 1 || var < 0.05) {
                    double stat = VectorMath.windowStat(buffer, window);
                    peakValues.add(stat);
                }
            }
        }
    }

    /**
     * Output position i holds the feature named FeatureTable.labelTable.featureNames[i], so the
     * result array follows that table's order and has featureCount entries.
     */
    public double[] extractAllFeatures(FeatureTable table) {
        int count = FeatureTable.labelTable.featureCount;
        double[] result = new double[count];
        for (int i = 0; i < FeatureTable.labelTable.featureCount; i++) {
            result[i] = extractFeature(FeatureTable.labelTable.featureNames[i]);
        }
        return result;
    }

    /**
     * Tests key against each name in turn and returns on the first match; a key with no match
     * returns 0.0, and a null key throws NullPointerException from key.equals. Methods that need
     * no argument receive 0.0.
     */
    public final double extractFeature(String key) {
        if (key.equals("max_acc")) return maxAcc(0.0);
        if (key.equals("mean_acc_of_max_acc_range_5s")) return meanAccOfMaxAccRange(5.0);
        if (key.equals("mean_acc_of_max_acc_range_4s")) return meanAccOfMaxAccRange(4.0);
        if (key.equals("mean_acc_of_max_acc_range_3s")) return meanAccOfMaxAccRange(3.0);
        if (key.equals("mean_acc_of_max_acc_range_2s")) return meanAccOfMaxAccRange(2.0);
        if (key.equals("mean_acc_of_max_acc_range_1s")) return meanAccOfMaxAccRange(1.0);
        // The lg_N suffix is the acceleration threshold given to segmentAccAbove; the result is a
        // run length in samples.
        if (key.equals("max_time_acc_lg_2")) return maxTimeAccLong(2.0);
        if (key.equals("max_time_acc_lg_3")) return maxTimeAccLong(3.0);
        if (key.equals("max_time_acc_lg_4")) return maxTimeAccLong(4.0);
        if (key.equals("max_time_acc_lg_5")) return maxTimeAccLong(5.0);
        if (key.equals("max_time_acc_lg_6")) return maxTimeAccLong(6.0);
        if (key.equals("max_jerk")) return maxJerk(0.0);
        if (key.equals("max_jerk_when_acc_rise")) return maxJerkWhenAccRise(0.0);
        if (key.equals("max_jerk_when_acc_down")) return maxJerkWhenAccDown(0.0);
        if (key.equals("max_jerk_acc_lg_2")) return maxJerkAccLong(2.0);
        if (key.equals("max_jerk_acc_lg_3")) return maxJerkAccLong(3.0);
        if (key.equals("max_jerk_acc_lg_4")) return maxJerkAccLong(4.0);
        if (key.equals("max_jerk_acc_lg_5")) return maxJerkAccLong(5.0);
        if (key.equals("max_jerk_acc_lg_6")) return maxJerkAccLong(6.0);
        if (key.equals("mean_jerk_acc_lg_2")) return meanJerkAccLong(2.0);
        if (key.equals("mean_jerk_acc_lg_3")) return meanJerkAccLong(3.0);
        if (key.equals("mean_jerk_acc_lg_4")) return meanJerkAccLong(4.0);
        if (key.equals("mean_jerk_acc_lg_5")) return meanJerkAccLong(5.0);
        if (key.equals("mean_jerk_acc_lg_6")) return meanJerkAccLong(6.0);
        // lg means runs of jerk above the threshold, and ls means runs below it; both return the
        // longest run length in samples.
        if (key.equals("max_time_jerk_lg_4")) return maxRunJerkAbove(4.0);
        if (key.equals("max_time_jerk_lg_8")) return maxRunJerkAbove(8.0);
        if (key.equals("max_time_jerk_lg_12")) return maxRunJerkAbove(12.0);
        if (key.equals("max_time_jerk_lg_16")) return maxRunJerkAbove(16.0);
        if (key.equals("max_time_jerk_ls_4")) return maxRunJerkBelow(4.0);
        if (key.equals("max_time_jerk_ls_8")) return maxRunJerkBelow(8.0);
        if (key.equals("max_time_jerk_ls_12")) return maxRunJerkBelow(12.0);
        if (key.equals("max_time_jerk_ls_16")) return maxRunJerkBelow(16.0);
        if (key.equals("max_jerk_of_max_acc_range_5s")) return maxJerkOfMaxAccRange(5.0);
        if (key.equals("max_jerk_of_max_acc_range_4s")) return maxJerkOfMaxAccRange(4.0);
        if (key.equals("max_jerk_of_max_acc_range_3s")) return maxJerkOfMaxAccRange(3.0);
        if (key.equals("max_jerk_of_max_acc_range_2s")) return maxJerkOfMaxAccRange(2.0);
        if (key.equals("max_jerk_of_max_acc_range_1s")) return maxJerkOfMaxAccRange(1.0);
        if (key.equals("mean_jerk_of_max_acc_range_5s")) return meanJerkOfMaxAccRange(5.0);
        if (key.equals("mean_jerk_of_max_acc_range_4s")) return meanJerkOfMaxAccRange(4.0);
        if (key.equals("mean_jerk_of_max_acc_range_3s")) return meanJerkOfMaxAccRange(3.0);
        if (key.equals("mean_jerk_of_max_acc_range_2s")) return meanJerkOfMaxAccRange(2.0);
        if (key.equals("mean_jerk_of_max_acc_range_1s")) return meanJerkOfMaxAccRange(1.0);
        if (key.equals("max_angle_diff")) return maxAngleDiff(0.0);
        // Each argument is the window length in samples for computePeakValues: 3, 5, 7, 9 and 11
        // for these five keys.
        if (key.equals("max_stable_angle_diff_10")) return maxStableAngleDiff(3.0);
        if (key.equals("max_stable_angle_diff_20")) return maxStableAngleDiff(5.0);
        if (key.equals("max_stable_angle_diff_30")) return maxStableAngleDiff(7.0);
        if (key.equals("max_stable_angle_diff_40")) return maxStableAngleDiff(9.0);
        if (key.equals("max_stable_angle_diff_50")) return maxStableAngleDiff(11.0);
        if (key.equals("max_var_angle_acc_lg_2")) return maxVarAngleAccLong(2.0);
        if (key.equals("max_var_angle_acc_lg_3")) return maxVarAngleAccLong(3.0);
        if (key.equals("max_var_angle_acc_lg_4")) return maxVarAngleAccLong(4.0);
        if (key.equals("max_var_angle_acc_lg_5")) return maxVarAngleAccLong(5.0);
        if (key.equals("max_var_angle_acc_lg_6")) return maxVarAngleAccLong(6.0);
        if (key.equals("var_angle_max_acc_range_1s")) return varAngleMaxAccRange(1.0);
        if (key.equals("var_angle_max_acc_range_2s")) return varAngleMaxAccRange(2.0);
        if (key.equals("var_angle_max_acc_range_3s")) return varAngleMaxAccRange(3.0);
        if (key.equals("var_angle_max_acc_range_4s")) return varAngleMaxAccRange(4.0);
        if (key.equals("var_angle_max_acc_range_5s")) return varAngleMaxAccRange(5.0);
        if (key.equals("max_rate_angle_diff_acc_lg_1")) return maxRateAngleDiffAccLong(1.0);
        if (key.equals("max_rate_angle_diff_acc_lg_2")) return maxRateAngleDiffAccLong(2.0);
        if (key.equals("max_rate_angle_diff_acc_lg_3")) return maxRateAngleDiffAccLong(3.0);
        if (key.equals("max_rate_angle_diff_acc_lg_4")) return maxRateAngleDiffAccLong(4.0);
        if (key.equals("max_rate_angle_diff_acc_lg_5")) return maxRateAngleDiffAccLong(5.0);
        // The argument is the axis index 0, 1 or 2, cast to int inside maxGyroAxis.
        if (key.equals("max_gyro_x")) return maxGyroAxis(0.0);
        if (key.equals("max_gyro_y")) return maxGyroAxis(1.0);
        if (key.equals("max_gyro_z")) return maxGyroAxis(2.0);
        if (key.equals("max_gyro_all")) return maxGyroAll(0.0);
        // Packed code: the tens digit is the time range handed to segmentByTime, and the units
        // digit is the axis. Example: 21.0 means a range of 2 and axis 1, the y axis.
        if (key.equals("mean_gyro_max_acc_range_1s_x")) return meanGyroWindowAxis(10.0);
        if (key.equals("mean_gyro_max_acc_range_1s_y")) return meanGyroWindowAxis(11.0);
        if (key.equals("mean_gyro_max_acc_range_1s_z")) return meanGyroWindowAxis(12.0);
        if (key.equals("mean_gyro_max_acc_range_2s_x")) return meanGyroWindowAxis(20.0);
        if (key.equals("mean_gyro_max_acc_range_2s_y")) return meanGyroWindowAxis(21.0);
        if (key.equals("mean_gyro_max_acc_range_2s_z")) return meanGyroWindowAxis(22.0);
        if (key.equals("mean_gyro_max_acc_range_3s_x")) return meanGyroWindowAxis(30.0);
        if (key.equals("mean_gyro_max_acc_range_3s_y")) return meanGyroWindowAxis(31.0);
        if (key.equals("mean_gyro_max_acc_range_3s_z")) return meanGyroWindowAxis(32.0);
        if (key.equals("mean_gyro_max_acc_range_4s_x")) return meanGyroWindowAxis(40.0);
        if (key.equals("mean_gyro_max_acc_range_4s_y")) return meanGyroWindowAxis(41.0);
        if (key.equals("mean_gyro_max_acc_range_4s_z")) return meanGyroWindowAxis(42.0);
        if (key.equals("mean_gyro_max_acc_range_5s_x")) return meanGyroWindowAxis(50.0);
        if (key.equals("mean_gyro_max_acc_range_5s_y")) return meanGyroWindowAxis(51.0);
        if (key.equals("mean_gyro_max_acc_range_5s_z")) return meanGyroWindowAxis(52.0);
        // Mean gyro across time windows and axes
        if (key.equals("mean_gyro_max_acc_range_1s_all")) return meanGyroWindowAll(1.0);
        if (key.equals("mean_gyro_max_acc_range_2s_all")) return meanGyroWindowAll(2.0);
        if (key.equals("mean_gyro_max_acc_range_3s_all")) return meanGyroWindowAll(3.0);
        if (key.equals("mean_gyro_max_acc_range_4s_all")) return meanGyroWindowAll(4.0);
        if (key.equals("mean_gyro_max_acc_range_5s_all")) return meanGyroWindowAll(5.0);
        // Largest mean gyro across windows and axes
        if (key.equals("max_gyro_max_acc_range_1s_all")) return maxGyroWindowAll(1.0);
        if (key.equals("max_gyro_max_acc_range_2s_all")) return maxGyroWindowAll(2.0);
        if (key.equals("max_gyro_max_acc_range_3s_all")) return maxGyroWindowAll(3.0);
        if (key.equals("max_gyro_max_acc_range_4s_all")) return maxGyroWindowAll(4.0);
        if (key.equals("max_gyro_max_acc_range_5s_all")) return maxGyroWindowAll(5.0);

        // Same packing as the mean gyro keys above: the tens digit is the time range and the units
        // digit is the axis.
        if (key.equals("var_gyro_max_acc_range_1s_x")) return varGyroWindowAxis(10.0);
        if (key.equals("var_gyro_max_acc_range_1s_y")) return varGyroWindowAxis(11.0);
        if (key.equals("var_gyro_max_acc_range_1s_z")) return varGyroWindowAxis(12.0);
        if (key.equals("var_gyro_max_acc_range_2s_x")) return varGyroWindowAxis(20.0);
        if (key.equals("var_gyro_max_acc_range_2s_y")) return varGyroWindowAxis(21.0);
        if (key.equals("var_gyro_max_acc_range_2s_z")) return varGyroWindowAxis(22.0);
        if (key.equals("var_gyro_max_acc_range_3s_x")) return varGyroWindowAxis(30.0);
        if (key.equals("var_gyro_max_acc_range_3s_y")) return varGyroWindowAxis(31.0);
        if (key.equals("var_gyro_max_acc_range_3s_z")) return varGyroWindowAxis(32.0);
        if (key.equals("var_gyro_max_acc_range_4s_x")) return varGyroWindowAxis(40.0);
        if (key.equals("var_gyro_max_acc_range_4s_y")) return varGyroWindowAxis(41.0);
        if (key.equals("var_gyro_max_acc_range_4s_z")) return varGyroWindowAxis(42.0);
        if (key.equals("var_gyro_max_acc_range_5s_x")) return varGyroWindowAxis(50.0);
        if (key.equals("var_gyro_max_acc_range_5s_y")) return varGyroWindowAxis(51.0);
        if (key.equals("var_gyro_max_acc_range_5s_z")) return varGyroWindowAxis(52.0);
        // Variance across windows and axes
        if (key.equals("var_gyro_max_acc_range_1s_all")) return varGyroWindowAll(1.0);
        if (key.equals("var_gyro_max_acc_range_2s_all")) return varGyroWindowAll(2.0);
        if (key.equals("var_gyro_max_acc_range_3s_all")) return varGyroWindowAll(3.0);
        if (key.equals("var_gyro_max_acc_range_4s_all")) return varGyroWindowAll(4.0);
        if (key.equals("var_gyro_max_acc_range_5s_all")) return varGyroWindowAll(5.0);

        // Absolute integrated gyro per axis
        if (key.equals("abs_intefral_gyro_x")) return absIntegralGyroAxis(0.0);
        if (key.equals("abs_intefral_gyro_y")) return absIntegralGyroAxis(1.0);
        if (key.equals("abs_intefral_gyro_z")) return absIntegralGyroAxis(2.0);

        // Magnitude of the signed integrated gyro per axis
        if (key.equals("intefral_gyro_x")) return integralGyroAxis(0.0);
        if (key.equals("intefral_gyro_y")) return integralGyroAxis(1.0);
        if (key.equals("intefral_gyro_z")) return integralGyroAxis(2.0);

        // Largest integrals and sums
        if (key.equals("max_abs_intefral_gyro")) return maxAbsIntegralGyro(0.0);
        if (key.equals("max_intefral_gyro")) return maxIntegralGyro(0.0);
        if (key.equals("sum_intefral_gyro_xyz")) return sumIntegralGyroXyz(0.0);
        if (key.equals("sum_abs_intefral_gyro_xyz")) return sumAbsIntegralGyroXyz(0.0);
        if (key.equals("sum_direct_intefral_gyro_xyz")) return sumDirectIntegralGyroXyz(0.0);

        // Max absolute differences per axis and overall
        if (key.equals("max_abs_diff_gyro_x")) return maxAbsDiffGyroAxis(0.0);
        if (key.equals("max_abs_diff_gyro_y")) return maxAbsDiffGyroAxis(1.0);
        if (key.equals("max_abs_diff_gyro_z")) return maxAbsDiffGyroAxis(2.0);
        if (key.equals("max_abs_diff_gyro_all")) return maxAbsDiffGyroAll(0.0);

        // Integrated gyro in a time window around the max acc
        if (key.equals("intefral_gyro_max_acc_range_1s_x")) return integralGyroMaxAccRange(10.0);
        if (key.equals("intefral_gyro_max_acc_range_1s_y")) return integralGyroMaxAccRange(11.0);
        if (key.equals("intefral_gyro_max_acc_range_1s_z")) return integralGyroMaxAccRange(12.0);
        if (key.equals("intefral_gyro_max_acc_range_2s_x")) return integralGyroMaxAccRange(20.0);
        if (key.equals("intefral_gyro_max_acc_range_2s_y")) return integralGyroMaxAccRange(21.0);
        if (key.equals("intefral_gyro_max_acc_range_2s_z")) return integralGyroMaxAccRange(22.0);
        if (key.equals("intefral_gyro_max_acc_range_3s_x")) return integralGyroMaxAccRange(30.0);
        if (key.equals("intefral_gyro_max_acc_range_3s_y")) return integralGyroMaxAccRange(31.0);
        if (key.equals("intefral_gyro_max_acc_range_3s_z")) return integralGyroMaxAccRange(32.0);
        if (key.equals("intefral_gyro_max_acc_range_4s_x")) return integralGyroMaxAccRange(40.0);
        if (key.equals("intefral_gyro_max_acc_range_4s_y")) return integralGyroMaxAccRange(41.0);
        if (key.equals("intefral_gyro_max_acc_range_4s_z")) return integralGyroMaxAccRange(42.0);
        if (key.equals("intefral_gyro_max_acc_range_5s_x")) return integralGyroMaxAccRange(50.0);
        if (key.equals("intefral_gyro_max_acc_range_5s_y")) return integralGyroMaxAccRange(51.0);
        if (key.equals("intefral_gyro_max_acc_range_5s_z")) return integralGyroMaxAccRange(52.0);
        // Largest across all axes
        if (key.equals("intefral_gyro_max_acc_range_1s_all")) return integralGyroMaxAccRangeAll(1.0);
        if (key.equals("intefral_gyro_max_acc_range_2s_all")) return integralGyroMaxAccRangeAll(2.0);
        if (key.equals("intefral_gyro_max_acc_range_3s_all")) return integralGyroMaxAccRangeAll(3.0);
        if (key.equals("intefral_gyro_max_acc_range_4s_all")) return integralGyroMaxAccRangeAll(4.0);
        if (key.equals("intefral_gyro_max_acc_range_5s_all")) return integralGyroMaxAccRangeAll(5.0);

        // Integrated gyro over segments where acc exceeds a threshold, per axis
        if (key.equals("intefral_gyro_max_acc_lg_1s_x")) return integralGyroMaxAccLong(10.0);
        if (key.equals("intefral_gyro_max_acc_lg_1s_y")) return integralGyroMaxAccLong(11.0);
        if (key.equals("intefral_gyro_max_acc_lg_1s_z")) return integralGyroMaxAccLong(12.0);
        if (key.equals("intefral_gyro_max_acc_lg_2s_x")) return integralGyroMaxAccLong(20.0);
        if (key.equals("intefral_gyro_max_acc_lg_2s_y")) return integralGyroMaxAccLong(21.0);
        if (key.equals("intefral_gyro_max_acc_lg_2s_z")) return integralGyroMaxAccLong(22.0);
        if (key.equals("intefral_gyro_max_acc_lg_3s_x")) return integralGyroMaxAccLong(30.0);
        if (key.equals("intefral_gyro_max_acc_lg_3s_y")) return integralGyroMaxAccLong(31.0);
        if (key.equals("intefral_gyro_max_acc_lg_3s_z")) return integralGyroMaxAccLong(32.0);
        if (key.equals("intefral_gyro_max_acc_lg_4s_x")) return integralGyroMaxAccLong(40.0);
        if (key.equals("intefral_gyro_max_acc_lg_4s_y")) return integralGyroMaxAccLong(41.0);
        if (key.equals("intefral_gyro_max_acc_lg_4s_z")) return integralGyroMaxAccLong(42.0);
        if (key.equals("intefral_gyro_max_acc_lg_5s_x")) return integralGyroMaxAccLong(50.0);
        if (key.equals("intefral_gyro_max_acc_lg_5s_y")) return integralGyroMaxAccLong(51.0);
        if (key.equals("intefral_gyro_max_acc_lg_5s_z")) return integralGyroMaxAccLong(52.0);
        // Largest across all axes
        if (key.equals("intefral_gyro_max_acc_lg_1s_all")) return integralGyroMaxAccLongAll(1.0);
        if (key.equals("intefral_gyro_max_acc_lg_2s_all")) return integralGyroMaxAccLongAll(2.0);
        if (key.equals("intefral_gyro_max_acc_lg_3s_all")) return integralGyroMaxAccLongAll(3.0);
        if (key.equals("intefral_gyro_max_acc_lg_4s_all")) return integralGyroMaxAccLongAll(4.0);
        if (key.equals("intefral_gyro_max_acc_lg_5s_all")) return integralGyroMaxAccLongAll(5.0);

        // Acceleration peak count
        if (key.equals("peak_nums_acc")) return peakNumsAcc(4.0);

        // Acceleration mean over segments above thresholds 0..5
        if (key.equals("mean_acc_large_0")) return meanAccLarge(0.0);
        // Each argument is the magnitude threshold given to segmentAccAbove before averaging.
        if (key.equals("mean_acc_large_1")) return meanAccLarge(1.0);
        if (key.equals("mean_acc_large_2")) return meanAccLarge(2.0);
        if (key.equals("mean_acc_large_3")) return meanAccLarge(3.0);
        if (key.equals("mean_acc_large_4")) return meanAccLarge(4.0);
        if (key.equals("mean_acc_large_5")) return meanAccLarge(5.0);
        // Acceleration skew over segments above thresholds 0..5
        if (key.equals("skew_acc_large_0")) return skewAccLarge(0.0);
        if (key.equals("skew_acc_large_1")) return skewAccLarge(1.0);
        if (key.equals("skew_acc_large_2")) return skewAccLarge(2.0);
        if (key.equals("skew_acc_large_3")) return skewAccLarge(3.0);
        if (key.equals("skew_acc_large_4")) return skewAccLarge(4.0);
        if (key.equals("skew_acc_large_5")) return skewAccLarge(5.0);
        // Acceleration kurtosis over segments above thresholds 0..5
        if (key.equals("kurt_acc_large_0")) return kurtAccLarge(0.0);
        if (key.equals("kurt_acc_large_1")) return kurtAccLarge(1.0);
        if (key.equals("kurt_acc_large_2")) return kurtAccLarge(2.0);
        if (key.equals("kurt_acc_large_3")) return kurtAccLarge(3.0);
        if (key.equals("kurt_acc_large_4")) return kurtAccLarge(4.0);
        if (key.equals("kurt_acc_large_5")) return kurtAccLarge(5.0);
        // Reached only when no name above matched.
        return 0.0;
    }

    /**
     * Adds raw samples with no time step and then takes the absolute value, so opposite-sign rates
     * cancel. Example: [2,-3,4] gives |3| = 3.
     */
    public final double integralGyroAxis(double axis) {
        int ax = (int) axis;
        double s = 0;
        for (int i = 0; i < sampleCount; i++) s += gyro[ax][i];
        return Math.abs(s);
    }

    /**
     * Every per-axis value is non-negative, so starting from 0 returns the largest of the three.
     */
    public final double maxAbsIntegralGyro(double unused) {
        double max = 0;
        for (int ax = 0; ax < 3; ax++) {
            double v = absIntegralGyroAxis(ax);
            if (v > max) max = v;
        }
        return max;
    }

    /**
     * integralGyroAxis returns non-negative values, so the result is the largest per-axis
     * cancelled sum.
     */
    public final double maxIntegralGyro(double unused) {
        double max = 0;
        for (int ax = 0; ax < 3; ax++) {
            double v = integralGyroAxis(ax);
            if (v > max) max = v;
        }
        return max;
    }

    /**
     * Adds the three per-axis absolute sums, so cancellation happens only within an axis, not
     * between axes.
     */
    public final double sumIntegralGyroXyz(double unused) {
        double sum = 0;
        for (int ax = 0; ax < 3; ax++) sum += integralGyroAxis(ax);
        return sum;
    }

    /**
     * Takes absolute values before adding, so nothing cancels. Example: [2,-3,4] gives 9.
     */
    public final double absIntegralGyroAxis(double axis) {
        int ax = (int) axis;
        double s = 0;
        for (int i = 0; i < sampleCount; i++) s += Math.abs(gyro[ax][i]);
        return s;
    }

    public final double sumAbsIntegralGyroXyz(double unused) {
        double sum = 0;
        for (int ax = 0; ax < 3; ax++) sum += absIntegralGyroAxis(ax);
        return sum;
    }

    /**
     * Adds all axes at every sample before the single absolute value, so the axes can cancel each
     * other. Example: x totals 5 and y totals -5 give 0 here, but 10 from sumIntegralGyroXyz.
     */
    public final double sumDirectIntegralGyroXyz(double unused) {
        double sum = 0;
        for (int i = 0; i < sampleCount; i++) {
            for (int ax = 0; ax < 3; ax++) sum += gyro[ax][i];
        }
        return Math.abs(sum);
    }

    /**
     * Largest absolute change between consecutive samples on one axis; with fewer than two samples
     * the loop does not run and the result is 0.
     */
    public final double maxAbsDiffGyroAxis(double axis) {
        int ax = (int) axis;
        double max = 0;
        for (int i = 1; i < sampleCount; i++) {
            double d = Math.abs(gyro[ax][i] - gyro[ax][i - 1]);
            if (d > max) max = d;
        }
        return max;
    }

    /**
     * The same step test as maxAbsDiffGyroAxis, scanned over all three axes at once.
     */
    public final double maxAbsDiffGyroAll(double unused) {
        double max = 0;
        for (int i = 1; i < sampleCount; i++) {
            for (int ax = 0; ax < 3; ax++) {
                double d = Math.abs(gyro[ax][i] - gyro[ax][i - 1]);
                if (d > max) max = d;
            }
        }
        return max;
    }

    /**
     * The argument packs two values: the integer part modulo 10 is the axis, and the integer part
     * divided by 10, truncated, is the window. For example, 31 gives axis 1 and segmentByTime(3.0),
     * so the half-width is 1500 timestamp units.
     */
    public final double integralGyroMaxAccRange(double codedAxisSegDigits) {
        // The cast applies before the modulo, so the fractional part is dropped first and the code
        // is read as an integer.
        int ax = (int) codedAxisSegDigits % 10;
        double segCode = (int) codedAxisSegDigits / 10;
        // Rebuilds segments, which holds at most one time window here; if it is empty the loop
        // does not run and 0 is returned.
        segmentByTime(segCode);
        int segCount = segments.size();
        double max = 0;
        for (int i = 0; i < segCount; i++) {
            Segment seg = segments.get(i);
            int s = seg.start;
            int e = seg.end;
            double sum = 0;
            // Raw sum over the inclusive range, so its absolute value behaves like
            // integralGyroAxis limited to the window.
            for (int k = s; k <= e; k++) sum += gyro[ax][k];
            if (Math.abs(sum) > max) max = Math.abs(sum);
        }
        return max;
    }

    public final double integralGyroMaxAccRangeAll(double seg) {
        double max = 0;
        // seg * 10 + axis rebuilds the packed code; for example seg 3 gives 30, 31 and 32. Each
        // call segments again, which gives the same window.
        double v1 = integralGyroMaxAccRange(seg * 10 + 0);
        if (v1 > max) max = v1;
        double v2 = integralGyroMaxAccRange(seg * 10 + 1);
        if (v2 > max) max = v2;
        double v3 = integralGyroMaxAccRange(seg * 10 + 2);
        if (v3 > max) max = v3;
        return max;
    }

    /**
     * Same packing as integralGyroMaxAccRange, but the tens value is an acceleration threshold.
     * For example, 52 gives axis 2 and segmentAccAbove(5.0).
     */
    public final double integralGyroMaxAccLong(double codedAxisSegDigits) {
        // Example: 31 gives axis 1 and threshold 3.
        int ax = (int) codedAxisSegDigits % 10;
        double accTh = (int) codedAxisSegDigits / 10;
        // This can yield several runs; the result is the largest absolute axis sum among them, or
        // 0 when no magnitude exceeds the threshold.
        segmentAccAbove(accTh);
        int segCount = segments.size();
        double max = 0;
        for (int i = 0; i < segCount; i++) {
            Segment seg = segments.get(i);
            int s = seg.start;
            int e = seg.end;
            double sum = 0;
            for (int k = s; k <= e; k++) sum += gyro[ax][k];
            if (Math.abs(sum) > max) max = Math.abs(sum);
        }
        return max;
    }

    // Uses the acceleration-threshold integral of integralGyroMaxAccLong
    public final double integralGyroMaxAccLongAll(double seg) {
        // Tries axes 0, 1 and 2 for the same threshold; all values are non-negative, so the result
        // is their maximum.
        double max = 0;
        double v1 = integralGyroMaxAccLong(seg * 10 + 0);
        if (v1 > max) max = v1;
        double v2 = integralGyroMaxAccLong(seg * 10 + 1);
        if (v2 > max) max = v2;
        double v3 = integralGyroMaxAccLong(seg * 10 + 2);
        if (v3 > max) max = v3;
        return max;
    }

    /**
     * Variance of one gyro axis inside the time window around peak magnitude, read with the same
     * packed code as integralGyroMaxAccRange; 0 when the window is empty.
     */
    public final double varGyroWindowAxis(double codedAxisSegDigits) {
        int ax = (int) codedAxisSegDigits % 10;
        double segCode = (int) codedAxisSegDigits / 10;
        segmentByTime(segCode);
        int segCount = segments.size();
        double max = 0;
        for (int i = 0; i < segCount; i++) {
            Segment seg = segments.get(i);
            int s = seg.start;
            int e = seg.end;
            // Emitted segments always have start <= end, so len is at least 1.
            int len = e - s + 1;
            double[] arr = new double[len];
            for (int k = s; k <= e; k++) arr[k - s] = gyro[ax][k];
            double var = VectorMath.variance(arr, len, 0);
            if (max < var) max = var;
        }
        return max;
    }

    /**
     * Packs seg with each axis and keeps the largest of the three variances.
     */
    public final double varGyroWindowAll(double seg) {
        double max = 0;
        double v1 = varGyroWindowAxis(seg * 10 + 0);
        if (v1 > max) max = v1;
        double v2 = varGyroWindowAxis(seg * 10 + 1);
        if (v2 > max) max = v2;
        double v3 = varGyroWindowAxis(seg * 10 + 2);
        if (v3 > max) max = v3;
        return max;
    }

    /**
     * Absolute mean of one gyro axis over the time window selected by the packed code; for example
     * 12 means range 1 and axis 2.
     */
    public final double meanGyroWindowAxis(double codedAxisSegDigits) {
        int ax = (int) codedAxisSegDigits % 10;
        double segCode = (int) codedAxisSegDigits / 10;
        segmentByTime(segCode);
        int segCount = segments.size();
        double max = 0;
        for (int seg = 0; seg < segCount; seg++) {
            Segment s = segments.get(seg);
            int start = s.start;
            int end = s.end;
            double count = 0;
            double sum = 0;
            for (int i = start; i <= end; i++) {
                sum += gyro[ax][i];
                count++;
            }
            // Always true for an emitted segment, because it holds at least one sample.
            if (count > 0) {
                double mean = sum / count;
                if (Math.abs(mean) > max) max = Math.abs(mean);
            }
        }
        return max;
    }

    // Largest mean gyro magnitude among the three axes
    public final double maxGyroWindowAll(double seg) {
        // Codes d, d + 1 and d + 2 select axes 0, 1 and 2 for the same range.
        double d = seg * 10.0;
        double best = meanGyroWindowAxis(d);
        double v2 = meanGyroWindowAxis(1.0 + d);
        double v3 = meanGyroWindowAxis(d + 2.0);
        // On a tie the later axis wins; the three values are non-negative, so the result equals
        // their maximum.
        if (!(Math.abs(best) > Math.abs(v2))) best = v2;
        return !(Math.abs(v3) > Math.abs(best)) ? best : v3;
    }

    /**
     * The same three packed codes as maxGyroWindowAll, kept as a running maximum that starts from
     * 0.
     */
    public final double meanGyroWindowAll(double seg) {
        double max = 0;
        double v1 = meanGyroWindowAxis(seg * 10 + 0);
        if (v1 > max) max = v1;
        double v2 = meanGyroWindowAxis(seg * 10 + 1);
        if (v2 > max) max = v2;
        double v3 = meanGyroWindowAxis(seg * 10 + 2);
        if (v3 > max) max = v3;
        return max;
    }

    /**
     * Counts magnitude peaks at or above threshold that are strict maxima within 5 samples on each
     * side.
     */
    public final double peakNumsAcc(double threshold) {
        return countPeaks(accMagnitude, sampleCount, 5, threshold);
    }

    /**
     * Sample i counts when arr[i] is not below limit and is strictly greater than every other
     * sample from i - rangeNums to i + rangeNums. The first and last rangeNums samples never
     * qualify. Example: length 20 with rangeNums 5 tests only i = 5 to 14, and a flat top of two
     * equal values counts as no peak.
     */
    public final double countPeaks(double[] arr, int length, int rangeNums, double limit) {
        double count = 0;
        for (int i = rangeNums; i < length - rangeNums; i++) {
            int s = i - rangeNums;
            int e = i + rangeNums;
            if (!(arr[i] < limit)) {
                boolean isPeak = true;
                for (int j = s; j <= e; j++) {
                    if (j != i && arr[j] >= arr[i]) {
                        isPeak = false;
                        break;
                    }
                }
                if (isPeak) count++;
            }
        }
        return count;
    }

    /**
     * Mean magnitude over the runs above threshold, leaving out the first sample of each run.
     * Example: one run [5,6,7] gives (6+7)/2 = 6.5. Single-sample runs add nothing, and with no
     * counted samples the result is 0.
     */
    public final double meanAccLarge(double threshold) {
        segmentAccAbove(threshold);
        int segCount = segments.size();
        double sum = 0;
        double count = 0;
        for (int s = 0; s < segCount; s++) {
            Segment seg = segments.get(s);
            int start = seg.start;
            int end = seg.end;
            for (int i = start; i <= end; i++) {
                // Skipping the first index here matches the sample set used by skewAccLarge and
                // kurtAccLarge, so their mean fits their sums.
                if (i == start) continue;
                sum += accMagnitude[i];
                count++;
            }
        }
        if (count != 0) sum /= count;
        return sum;
    }

    /**
     * Population skewness, m3 / n divided by variance^1.5, over the same samples as meanAccLarge.
     * It returns 0 when no sample is counted or the variance is 0.
     */
    public final double skewAccLarge(double threshold) {
        segmentAccAbove(threshold);
        int segCount = segments.size();
        // meanAccLarge segments again with the same threshold, so the list read below has the same
        // content as the one built just above.
        double mu = meanAccLarge(threshold);
        double count = 0;
        double var = 0;
        double m3 = 0;
        for (int s = 0; s < segCount; s++) {
            Segment seg = segments.get(s);
            int start = seg.start;
            int end = seg.end;
            for (int i = start; i <= end; i++) {
                if (i == start) continue;
                double x = accMagnitude[i];
                m3 += (x - mu) * (x - mu) * (x - mu);
                var += (x - mu) * (x - mu);
                count++;
            }
        }
        double skew = 0;
        if (count > 0 & var != 0) {
            var /= count;
            skew = m3 / count / Math.sqrt(var * var * var);
        }
        return skew;
    }

    /**
     * Excess kurtosis, (m4 / n) / variance² - 3, over the same samples as meanAccLarge. The
     * subtraction always happens, so no counted samples or zero variance gives -3.
     */
    public final double kurtAccLarge(double threshold) {
        segmentAccAbove(threshold);
        int segCount = segments.size();
        double mu = meanAccLarge(threshold);
        double count = 0;
        double var = 0;
        double m4 = 0;
        for (int s = 0; s < segCount; s++) {
            Segment seg = segments.get(s);
            int start = seg.start;
            int end = seg.end;
            for (int i = start; i <= end; i++) {
                if (i == start) continue;
                double x = accMagnitude[i];
                m4 += (x - mu) * (x - mu) * (x - mu) * (x - mu);
                var += (x - mu) * (x - mu);
                count++;
            }
        }
        double kurt = 0;
        if (count > 0 & var != 0) {
            var /= count;
            kurt = m4 / count;
            kurt /= var * var;
        }
        return kurt - 3.0;
    }

    /**
     * Largest absolute change in angle between consecutive samples inside a run above the
     * threshold, scaled by 50 like jerk.
     */
    public final double maxRateAngleDiffAccLong(double accThCode) {
        segmentAccAbove(accThCode);
        int segCount = segments.size();
        double max = 0;
        for (int s = 0; s < segCount; s++) {
            Segment seg = segments.get(s);
            int start = seg.start;
            int end = seg.end;
            for (int i = start; i <= end; i++) {
                // Skipping the run's first index keeps i - 1 inside the same run, so a
                // single-sample run adds nothing.
                if (i == start) continue;
                double d = Math.abs(angles[i] - angles[i - 1]) * 50.0;
                if (max < d) max = d;
            }
        }
        return max;
    }

    /**
     * Spread of angles over the whole recording: the maximum minus the minimum.
     */
    public final double maxAngleDiff(double unused) {
        int len = accMagnitude.length;
        double maxV = VectorMath.maxValue(angles, len);
        double minV = VectorMath.minValue(angles, len);
        return maxV - minV;
    }

    /**
     * Variance of the angles inside each run above the threshold; returns the largest, or 0 when
     * there is no run.
     */
    public final double maxVarAngleAccLong(double accThCode) {
        segmentAccAbove(accThCode);
        int segCount = segments.size();
        double max = 0;
        for (int s = 0; s < segCount; s++) {
            Segment seg = segments.get(s);
            int start = seg.start;
            int end = seg.end;
            int len = end - start + 1;
            double[] arr = new double[len];
            for (int k = start; k <= end; k++) arr[k - start] = angles[k];
            double var = VectorMath.variance(arr, len, 0);
            if (max < var) max = var;
        }
        return max;
    }

    /**
     * The same angle variance as maxVarAngleAccLong, but over the single time window around peak
     * magnitude.
     */
    public final double varAngleMaxAccRange(double rangeCode) {
        segmentByTime(rangeCode);
        int segCount = segments.size();
        double max = 0;
        for (int s = 0; s < segCount; s++) {
            Segment seg = segments.get(s);
            int start = seg.start;
            int end = seg.end;
            int len = end - start + 1;
            double[] arr = new double[len];
            for (int k = start; k <= end; k++) arr[k - start] = angles[k];
            double var = VectorMath.variance(arr, len, 0);
            if (max < var) max = var;
        }
        return max;
    }

    public final double maxAcc(double unused) {
        return VectorMath.maxValue(accMagnitude, accMagnitude.length);
    }

    /**
     * Only the first segment is read, which is enough because segmentByTime yields at most one;
     * returns 0 when the window is empty.
     */
    public final double meanAccOfMaxAccRange(double code) {
        segmentByTime(code);
        if (segments.size() == 0) return 0;
        int start = segments.get(0).start;
        int end = segments.get(0).end;
        double sum = 0;
        double count = 0;
        for (int i = start; i <= end; i++) {
            sum += accMagnitude[i];
            count++;
        }
        if (count > 0) sum /= count;
        return sum;
    }

    /**
     * Length in samples of the longest run above the threshold. Example: runs (1,2) and (4,4) give
     * 2.
     */
    public final double maxTimeAccLong(double accThCode) {
        segmentAccAbove(accThCode);
        int segCount = segments.size();
        int maxLen = 0;
        for (int s = 0; s < segCount; s++) {
            Segment seg = segments.get(s);
            int start = seg.start;
            int end = seg.end;
            // Always true for emitted segments; a run's length is end - start + 1.
            if (start <= end) {
                int len = end - start + 1;
                if (len > maxLen) maxLen = len;
            }
        }
        return maxLen;
    }

    /**
     * Unlike meanAccLarge, every run includes its first sample here, so the jump into a run is
     * counted.
     */
    public final double maxJerkAccLong(double accThCode) {
        segmentAccAbove(accThCode);
        int segCount = segments.size();
        double max = 0;
        for (int s = 0; s < segCount; s++) {
            Segment seg = segments.get(s);
            int start = seg.start;
            int end = seg.end;
            for (int i = start; i <= end; i++) {
                if (max < Math.abs(jerk[i])) max = Math.abs(jerk[i]);
            }
        }
        return max;
    }

    /**
     * Pools the absolute jerk of every sample in every run before dividing, so longer runs weigh
     * more than short ones.
     */
    public final double meanJerkAccLong(double accThCode) {
        segmentAccAbove(accThCode);
        int segCount = segments.size();
        double sum = 0;
        double count = 0;
        for (int s = 0; s < segCount; s++) {
            Segment seg = segments.get(s);
            int start = seg.start;
            int end = seg.end;
            for (int i = start; i <= end; i++) {
                sum += Math.abs(jerk[i]);
                count++;
            }
        }
        if (count > 0) sum /= count;
        return sum;
    }

    /**
     * Only negative jerk, where magnitude fell from the previous sample, is considered; the result
     * is reported as a positive size.
     */
    public final double maxJerkWhenAccDown(double unused) {
        int len = accMagnitude.length;
        double max = 0;
        for (int i = 0; i < len; i++) {
            if (jerk[i] < 0) {
                if (Math.abs(jerk[i]) > max) max = Math.abs(jerk[i]);
            }
        }
        return max;
    }

    /**
     * Only positive jerk is considered; index 0 is 0 and never counts.
     */
    public final double maxJerkWhenAccRise(double unused) {
        int len = accMagnitude.length;
        double max = 0;
        for (int i = 0; i < len; i++) {
            if (jerk[i] > 0) {
                if (Math.abs(jerk[i]) > max) max = Math.abs(jerk[i]);
            }
        }
        return max;
    }

    /**
     * Largest absolute jerk over all samples, or 0 for an empty buffer.
     */
    public final double maxJerk(double unused) {
        int len = accMagnitude.length;
        double max = 0;
        for (int i = 0; i < len; i++) {
            if (Math.abs(jerk[i]) > max) max = Math.abs(jerk[i]);
        }
        return max;
    }

    /**
     * Largest absolute jerk inside the time window around peak magnitude; 0 when the window is
     * empty.
     */
    public final double maxJerkOfMaxAccRange(double code) {
        segmentByTime(code);
        int segCount = segments.size();
        double max = 0;
        for (int s = 0; s < segCount; s++) {
            Segment seg = segments.get(s);
            int start = seg.start;
            int end = seg.end;
            for (int i = start; i <= end; i++) {
                if (max < Math.abs(jerk[i])) max = Math.abs(jerk[i]);
            }
        }
        return max;
    }

    /**
     * Mean absolute jerk inside that window; count is the number of samples in the window.
     */
    public final double meanJerkOfMaxAccRange(double code) {
        segmentByTime(code);
        int segCount = segments.size();
        double sum = 0;
        double count = 0;
        for (int s = 0; s < segCount; s++) {
            Segment seg = segments.get(s);
            int start = seg.start;
            int end = seg.end;
            for (int i = start; i <= end; i++) {
                sum += Math.abs(jerk[i]);
                count++;
            }
        }
        if (count > 0) sum /= count;
        return sum;
    }

    /**
     * Longest run of consecutive samples with jerk strictly above jerkTh, measured in samples.
     */
    public final double maxRunJerkAbove(double jerkTh) {
        segmentJerkAbove(jerkTh);
        int segCount = segments.size();
        int best = 0;
        for (int s = 0; s < segCount; s++) {
            Segment seg = segments.get(s);
            int start = seg.start;
            int end = seg.end;
            if (start <= end) {
                int len = end - start + 1;
                if (len > best) best = len;
            }
        }
        return best;
    }

    /**
     * Longest run of jerk strictly below jerkTh; falling magnitude also counts toward these runs.
     */
    public final double maxRunJerkBelow(double jerkTh) {
        segmentJerkBelow(jerkTh);
        int segCount = segments.size();
        int best = 0;
        for (int s = 0; s < segCount; s++) {
            Segment seg = segments.get(s);
            int start = seg.start;
            int end = seg.end;
            if (start <= end) {
                int len = end - start + 1;
                if (len > best) best = len;
            }
        }
        return best;
    }

    /**
     * Spread, maximum minus minimum, of the statistics collected from the low-variance angle
     * windows; the argument is the window length in samples.
     */
    public final double maxStableAngleDiff(double windowSizeSeconds) {
        computePeakValues(windowSizeSeconds);
        double maxV = VectorMath.maxOfList(peakValues, peakValues.size());
        double minV = VectorMath.minOfList(peakValues, peakValues.size());
        return maxV - minV;
    }

    /**
     * Largest absolute rate on one axis; the argument is cast to int and used as the axis index.
     */
    public final double maxGyroAxis(double axis) {
        int ax = (int) axis;
        double max = 0;
        for (int i = 0; i < sampleCount; i++) {
            if (Math.abs(gyro[ax][i]) > max) max = Math.abs(gyro[ax][i]);
        }
        return max;
    }

    /**
     * Largest absolute rate across all three axes, taken as the maximum of the per-axis results.
     */
    public final double maxGyroAll(double unused) {
        double max = 0;
        for (int ax = 0; ax < 3; ax++) {
            double v = maxGyroAxis(ax);
            if (v > max) max = v;
        }
        return max;
    }

    /**
     * Inclusive index range into the per-sample arrays; every segment added by this code has start
     * <= end.
     */
    public static class Segment {
        public int start;
        public int end;

        public Segment(int s, int e) {
            start = s;
            end = e;
        }
    }
}
