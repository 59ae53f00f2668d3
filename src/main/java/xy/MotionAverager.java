/*
 * Downsamples accelerometer and gyroscope readings into windows of windowSec (0.04 s) by
 * averaging, using two parallel copies of the same logic with separate state. Each add call
 * returns true when acc_ or gyro_ holds a new value to use, and false while a window is still
 * filling. All state is static and shared by every caller, with no locking.
 */
package xy;

public class MotionAverager {

    // 采样窗口的容差比例, 间隔小于 (1 - SAMPLE_EPSILON) 个窗口时只累加
    public static final double SAMPLE_EPSILON = 0.1;

    public static float[] acc_ = new float[]{0.0f, 0.0f, 0.0f};
    public static float[] gyro_ = new float[]{0.0f, 0.0f, 0.0f};

    public static float[] accSum = new float[]{0.0f, 0.0f, 0.0f};
    public static float[] gyroSum = new float[]{0.0f, 0.0f, 0.0f};

    public static double windowSec = 0.04;

    public static int accCount = 0;
    public static int gyroCount = 0;

    // 保存上次时间戳
    public static double lastAccTime = 0.0;
    public static double lastGyroTime = 0.0;

    // abnormal gap
    public static double accMaxGap = 1;
    public static double gyroMaxGap = 1;

    public static boolean addAcc(float[] laccVec, long timeMS) {
        double timeSec = timeMS / 1e3;
        // Starts over when nothing has been output yet (lastAccTime below 0.001 s, so a timestamp
        // of 0 ms restarts on every call) or when the gap from the last output exceeds accMaxGap
        // (1 s) in either direction; in both cases the raw vector is output unchanged.
        if (lastAccTime < 1/1e3 || Math.abs(timeSec - lastAccTime) > accMaxGap) {
            acc_ = laccVec;
            lastAccTime = timeSec;
            accSum[0] = accSum[1] = accSum[2] = 0.0f;
            accCount = 0;
            return true;
        }
        // Gaps are measured from the last output, not from the last sample. With windowSec 0.04
        // the cutoff is 0.9 × 0.04 = 0.036 s, and any shorter or negative gap only adds to the
        // sum; at 200 Hz, samples arriving 5 to 35 ms after an output are summed here.
        if (timeSec - lastAccTime < (1 - SAMPLE_EPSILON) * windowSec){
            accSum[0] += laccVec[0];
            accSum[1] += laccVec[1];
            accSum[2] += laccVec[2];
            accCount++;
            return false;
        }else if(timeSec - lastAccTime >= (1 - SAMPLE_EPSILON) * windowSec && timeSec - lastAccTime <= 2 * windowSec){
            accSum[0] += laccVec[0];
            accSum[1] += laccVec[1];
            accSum[2] += laccVec[2];
            accCount++;
            acc_[0] = accSum[0] / accCount;
            acc_[1] = accSum[1] / accCount;
            acc_[2] = accSum[2] / accCount;
            accSum[0] = accSum[1] = accSum[2] = 0.0f;
            accCount = 0;
            lastAccTime = timeSec;
            return true;
        }else {
            // acc_ now refers to the caller's array itself, and the averaging branch later writes
            // its means into whatever array acc_ refers to.
            acc_ = laccVec;
            lastAccTime = timeSec;
            accSum[0] = accSum[1] = accSum[2] = 0.0f;
            accCount = 0;
            return true;
        }
    }

    public static boolean addGyro(float[] angVec, long timeMS) {
        double timeSec = timeMS / 1e3;
        // Follows the same rules as addAcc, using gyroMaxGap and the gyro fields; the two sensors
        // keep separate clocks, so their outputs need not line up in time.
        if (lastGyroTime < 1/1e3 || Math.abs(timeSec - lastGyroTime) > gyroMaxGap) {
            gyro_ = angVec;
            lastGyroTime = timeSec;
            gyroSum[0] = gyroSum[1] = gyroSum[2] = 0.0f;
            gyroCount = 0;
            return true;
        }
        if (timeSec - lastGyroTime < (1 - SAMPLE_EPSILON) * windowSec){
            gyroSum[0] += angVec[0];
            gyroSum[1] += angVec[1];
            gyroSum[2] += angVec[2];
            gyroCount++;
            return false;
        }else if (timeSec - lastGyroTime >= (1 - SAMPLE_EPSILON) * windowSec && timeSec - lastGyroTime <= 2 * windowSec){
            gyroSum[0] += angVec[0];
            gyroSum[1] += angVec[1];
            gyroSum[2] += angVec[2];
            gyroCount++;
            gyro_[0] = gyroSum[0] / gyroCount;
            gyro_[1] = gyroSum[1] / gyroCount;
            gyro_[2] = gyroSum[2] / gyroCount;
            gyroSum[0] = gyroSum[1] = gyroSum[2] = 0.0f;
            gyroCount = 0;
            lastGyroTime = timeSec;
            return true;
        }else {
            gyro_ = angVec;
            lastGyroTime = timeSec;
            gyroSum[0] = gyroSum[1] = gyroSum[2] = 0.0f;
            gyroCount = 0;
            return true;
        }
    }

}
