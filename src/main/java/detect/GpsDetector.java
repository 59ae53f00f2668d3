/*
 * Checks a ring buffer of GPS fixes for completeness and time span, then turns consecutive speed
 * samples into per-second rates of change. verifyPredictByGps uses those rates to confirm or
 * reject a predicted event type, and detectAccelerationByGps uses them to detect strong
 * acceleration directly. Both start with checkGpsCache and walk the buffer from dataIndex with
 * wraparound. Both drop adjacent rates that jump too far apart, then take the two extremes via
 * smallestTwo or largestTwo. They also write extreme_acc and second_extreme_acc into the passed
 * GpsCache as a side effect.
 */
package detect;

import static constant.SensorDetectConfig.SENSOR_DETECT_CACHE_GPS_NUM;

import constant.SensorDetectConfig;
import model.GpsCache;
import model.GpsInfo;
import model.Pair;

public class GpsDetector {

/**
 * 检查 gps 缓存是否可用
 * @param gpsCache gps 缓存
 * @return 0 可用，1 存在空数据，2 时间跨度过大
 */
public static int checkGpsCache(GpsCache gpsCache) {
    // min starts at a large sentinel so any real timestamp lowers it. The loop returns 1 at the
    // first zero timestamp, so the span check below runs only when every slot holds a nonzero
    // timestamp.
    long min = 1000000000000000L;
    long max = 0;
    for (int i = 0; i < SENSOR_DETECT_CACHE_GPS_NUM; i++) {
        GpsInfo gps = gpsCache.cacheGps[i];
        long timestamp = gps.timestamp;
        if (timestamp == 0) {
            return 1;
        }else{
            if (timestamp > max) {
                max = timestamp;
            }
            if (timestamp < min) {
                min = timestamp;
            }
        }
    }
    // The allowed span grows by 2000 per slot; with 10 slots, fixes spread over more than 20000
    // return 2.
    if (max - min > 2000 * SENSOR_DETECT_CACHE_GPS_NUM) {
        return 2;
    }
    return 0;
}


// 用 gps 速度验证预测类型，返回 (类型, 原因码)
public static Pair<Integer, Integer> verifyPredictByGps(GpsCache gpsCache, long imuStartTimeStamp, 
                                                                            int predictType, float[] linAcc_y, int rawAccCacheLenValid) {
    // The reason code is 0 for an unusable cache or unhandled type, 1 for too few fixes in the
    // window, 3 for low average speed, 2 for confirmed, 4 for a failed rate check and 6 for too
    // many valleys in linAcc_y.
    int gpsStatus = checkGpsCache(gpsCache);
    if (gpsStatus != 0) {
        return new Pair<>(SensorDetectConfig.SensorDetectTypeNone, 0);
    }

    // 1000 marks an empty slot; rates are stored from index 0 in the order found, so skipped pairs
    // leave sentinels at the tail.
    float[] adiffs = new float[SENSOR_DETECT_CACHE_GPS_NUM-1];
    for (int i = 0; i < SENSOR_DETECT_CACHE_GPS_NUM-1; i++) {
        adiffs[i] = 1000f;
    }
    int avgValidCnt = 0;
    int avgNzcnt = 0;
    float speed_sum = 0;
    for (int i = 0; i < SENSOR_DETECT_CACHE_GPS_NUM; i++) {
        int idx = (gpsCache.dataIndex + i) % SENSOR_DETECT_CACHE_GPS_NUM;
        GpsInfo gps = gpsCache.cacheGps[idx];
        // Only fixes no more than 7000 before imuStartTimeStamp count toward the average.
        if (gps.timestamp - imuStartTimeStamp > -7000) {
            avgValidCnt++;
            if (gps.speed != 0) {
                avgNzcnt++;
                speed_sum += (float) gps.speed;
            }
        }
    }
    if (avgValidCnt <= 3) {
        return new Pair<>(SensorDetectConfig.SensorDetectTypeNone, 1);
    }
    // Zero speeds are left out of the average, and 1e-6 avoids dividing by zero; speeds 2, 0, 3
    // give 5/2 = 2.5, times 3.6 = 9.0, which passes the 5 check.
    double speed_avg = (float) (speed_sum / (avgNzcnt + 1e-6)) * 3.6;
    if (speed_avg < 5) {
        return new Pair<>(SensorDetectConfig.SensorDetectTypeNone, 3);
    }
    if (predictType==1 || predictType==3) {
        // lastGps starts at dataIndex, so each later slot is paired with the slot before it.
        GpsInfo lastGps = gpsCache.cacheGps[gpsCache.dataIndex];
        int invalid = 0;
        int adifIndex = 0;
        for (int i = 1; i < SENSOR_DETECT_CACHE_GPS_NUM; i++) {
            int idx = (gpsCache.dataIndex + i) % SENSOR_DETECT_CACHE_GPS_NUM;
            GpsInfo currentGps = gpsCache.cacheGps[idx];
            long timeDiff = currentGps.timestamp - lastGps.timestamp;
            // A pair yields a rate only if time increases by under 2000 and the later fix is
            // inside the window. For example, speed 10 then 8 over 500 gives -2 / 0.5 = -4.
            if (timeDiff > 0 && timeDiff < 2000 && currentGps.timestamp - imuStartTimeStamp > -7000) {
                float speedDiff = (float)(currentGps.speed - lastGps.speed);
                float adif = speedDiff / (float)(timeDiff / 1000.0);
                // For type 3, any single negative rate is enough to confirm.
                if (predictType == 3 && adif < 0) {
                    invalid += 1;
                }
                adiffs[adifIndex] = adif;
                adifIndex++;
            }
            lastGps = currentGps;
        }

        // Adjacent rates differing by more than 31/3.6 (about 8.6) are both reset to the sentinel
        // so outliers cannot become extremes. A reset slot then makes the following comparison
        // skip.
        for (int i = 0; i < SENSOR_DETECT_CACHE_GPS_NUM-2; i++) {
            if (Math.abs(adiffs[i] - 1000.0) < 0.0001 || Math.abs(adiffs[i+1] - 1000.0) < 0.0001) {
                continue;
            }
            float adiff = adiffs[i] - adiffs[i+1];
            if (Math.abs(adiff) * 3.6 > 31) {
                // 误差太大
                adiffs[i] = 1000;
                adiffs[i+1] = 1000;
            }
        }
        // 找最小和次小值
        Pair<Float, Float> minAdiffPair = smallestTwo(adiffs);
        float max_acc = minAdiffPair.first;
        float second_max_acc = minAdiffPair.second;

        if (predictType == 1) {
            gpsCache.extreme_acc = max_acc;
            gpsCache.second_extreme_acc = second_max_acc;
            // The valley count is checked before the rate threshold, so a noisy trace returns 6
            // even when the rate would pass.
            int vk = countNegativeValleys(linAcc_y, rawAccCacheLenValid);
            if (vk > 9) {
                return new Pair<>(SensorDetectConfig.SensorDetectTypeNone, 6);
            }
            // A smallest rate of -3.0 is below -2.6 and confirms type 1.
            if (max_acc < -2.6) {
                return new Pair<>(predictType, 2);
            }
            return new Pair<>(SensorDetectConfig.SensorDetectTypeNone, 4);
        }
        if (predictType == 3) {
            gpsCache.extreme_acc = 0;
            gpsCache.second_extreme_acc = 0;
            if (invalid > 0) {
                return new Pair<>(predictType, 2);
            }
            return new Pair<>(SensorDetectConfig.SensorDetectTypeNone, 4);
        }
    }
    // Type 4 is confirmed by the cache, window and speed checks alone, with no rate analysis.
    if (predictType == 4) {
        gpsCache.extreme_acc = 0;
        gpsCache.second_extreme_acc = 0;
        return new Pair<>(predictType, 2);
    }
    return new Pair<>(SensorDetectConfig.SensorDetectTypeNone, 0);
}

/**
 * Counts strict local minima below zero at indexes 1 to len-2; endpoints are never counted, and a
 * length under 3 gives 0. linAcc_y must hold at least rawAccCacheLenValid values.
 */
public static int countNegativeValleys( float[] linAcc_y, int rawAccCacheLenValid) {
        int count = 0;
        for (int i = 1; i < rawAccCacheLenValid - 1; i++) {
            if (linAcc_y[i] < 0) {
                if (linAcc_y[i] < linAcc_y[i + 1] && linAcc_y[i] < linAcc_y[i - 1]) {
                    count++;
                }
            }
        }
        return count;
    }

/**
 * Values equal to the current max do not fill the second slot, so [5, 5, 1] gives (5, 1); null or
 * fewer than two elements gives (-MAX, -MAX).
 */
public static Pair<Float, Float> largestTwo(float[] arr) {
    // 判断输入数组是否合法
    if (arr == null || arr.length < 2) {
        return new Pair<>(-Float.MAX_VALUE, -Float.MAX_VALUE);
    }

    float max = -Float.MAX_VALUE;
    float secondMax = -Float.MAX_VALUE;

    for (float num : arr) {
        // 如果当前数字大于最大的数字，则更新最大值和次大值
        if (num > max) {
            secondMax = max;
            max = num;
        }
        // 如果当前数字大于次大的数字且不等于最大的数字，则更新次大值
        else if (num > secondMax && num != max) {
            secondMax = num;
        }
    }

    return new Pair<>(max, secondMax);
}

/**
 * Uses the same pairing and outlier pass as the deceleration check but with a 4000 window and no
 * speed-average precheck. Sentinels of -1000 lose in largestTwo.
 */
public static int detectAccelerationByGps(GpsCache gpsCache, long imuStartTimestamp) {
    int gpsStatus = checkGpsCache(gpsCache);
    if (gpsStatus != 0) {
        return SensorDetectConfig.SensorDetectTypeNone;
    }
    GpsInfo lastGps = gpsCache.cacheGps[gpsCache.dataIndex];
    float[] allDiffs = new float[SENSOR_DETECT_CACHE_GPS_NUM - 1];
    for (int i = 0; i < SENSOR_DETECT_CACHE_GPS_NUM -1; i++) {
        allDiffs[i] = -1000f;
    }

    float[] allSpeeds = new float[SENSOR_DETECT_CACHE_GPS_NUM];
    allSpeeds[0] = (float)lastGps.speed;
    int allDiffsIndex = 0;
    for (int i = 1; i < SENSOR_DETECT_CACHE_GPS_NUM; i++) {
        int idx = (gpsCache.dataIndex + i) % SENSOR_DETECT_CACHE_GPS_NUM;
        GpsInfo currentGps = gpsCache.cacheGps[idx];
        allSpeeds[i] = (float)currentGps.speed;
        long timeDiff = currentGps.timestamp - lastGps.timestamp;
        if (timeDiff > 0 && timeDiff < 2000 && currentGps.timestamp - imuStartTimestamp > -4000) {
            float speedDiff = (float)(currentGps.speed - lastGps.speed);
            float adif = speedDiff / (float)(timeDiff / 1000.0);
            allDiffs[allDiffsIndex] = adif;
            allDiffsIndex++;
        }
        lastGps = currentGps;
    }
    for (int i = 0; i < SENSOR_DETECT_CACHE_GPS_NUM-2; i++) {
        if (Math.abs(allDiffs[i] - (-1000.0)) < 0.0001 || Math.abs(allDiffs[i+1] - (-1000.0)) < 0.0001) {
            continue;
        }
        float adiff = allDiffs[i] - allDiffs[i+1];
        if (Math.abs(adiff) * 3.6 > 31) {
            // 误差太大
            allDiffs[i] = -1000;
            allDiffs[i+1] = -1000;
        }
    }
    Pair<Float, Float> maxAdiffPair = largestTwo(allDiffs);
    float max_acc = maxAdiffPair.first;
    float second_max_acc = maxAdiffPair.second;
    // 加速度最大值满足要求
    gpsCache.extreme_acc = max_acc;
    gpsCache.second_extreme_acc = second_max_acc;
    // With rates 3.0 and 2.5, the scaled values are 10.8 and 9.0 with a product of 97.2, so all
    // three thresholds pass and acceleration is reported.
    if (max_acc * 3.6 > 10 && second_max_acc * 3.6 > 8 && max_acc * second_max_acc * 3.6 * 3.6 > 72) {
        return SensorDetectConfig.SensorDetectTypeAcc;
    }
    return SensorDetectConfig.SensorDetectTypeNone;
}


/**
 * Mirrors largestTwo: [-4, -4, -1] gives (-4, -1), and null or fewer than two elements gives (MAX,
 * MAX).
 */
public static Pair<Float, Float> smallestTwo(float[] arr) {
    // 判断输入数组是否合法
    if (arr == null || arr.length < 2) {
        return new Pair<>(Float.MAX_VALUE, Float.MAX_VALUE);
    }

    float min = Float.MAX_VALUE;
    float secondMin = Float.MAX_VALUE;

    for (float num : arr) {
        // 如果当前数字小于最小的数字，则更新最小值和次小值
        if (num < min) {
            secondMin = min;
            min = num;
        }
        // 如果当前数字小于次小的数字且不等于最小的数字，则更新次小值
        else if (num < secondMin && num != min) {
            secondMin = num;
        }
    }

    return new Pair<>(min, secondMin);
}
}
