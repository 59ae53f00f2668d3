/*
 * Turns a stream of motion samples into risk classifications and reports them, while a separate
 * ring buffer holds GPS fixes. Each motion sample enters through process, which throttles calls.
 * It then goes to detectRisk, which filters the sample and adds it to a window. Once the window is
 * ready, detectRisk classifies the window's features with the decision tree and lets GPS
 * evaluation refine the result. GPS fixes arrive through updateGps and are read through a locked
 * copy from snapshotGps, so detection works on a stable set of fixes. Each detection ends with a
 * JSON report handed to the callback together with the final risk type.
 */
package uc0;

import com.kuaidadi.dss.bean.SensorDetectConfig;
import callback.RiskCallback;
import constants.SensorDetectConstants;
import sensor.GpsCache;
import sensor.GpsData;
import sensor.MotionData;
import sensor.DetectResult;

import java.util.Locale;

public class RiskDetector {
    public String deviceType;
    public GravityFilter motionFilter;
    public MotionWindow motionWindow;
    public DecisionTree decisionTree;
    public RiskCallback callback;

    /**
     * Final, so it can serve as the single lock guarding every GPS buffer read and write.
     */
    public final GpsCache gpsCache;
    /**
     * Timestamp of the last sample that ran detection; only touched inside the synchronized
     * process method.
     */
    public long lastDetectTime;
    public long gpsCounter = 0;
    /**
     * Starts at 0, so the first fix is stored only if its timestamp is at least 950.
     */
    public long lastGpsTime;
    public String version;
    public String modelVersion;
    public int logType;

    /**
     * Null strings in the config become "Unknown", and buildJson writes these strings verbatim.
     */
    public RiskDetector(SensorDetectConfig config, RiskCallback callback) {
        deviceType = config.deviceType != null ? config.deviceType : "Unknown";
        modelVersion = config.modelVersion != null ? config.modelVersion : "Unknown";
        logType = config.logType;
        version = config.version != null ? config.version : "Unknown";
        motionFilter = new GravityFilter();
        motionWindow = new MotionWindow(config.preruleParam);
        decisionTree = new DecisionTree(config);
        lastDetectTime = 0;
        gpsCache = new GpsCache();
        this.callback = callback;
    }

    /**
     * Returns 0 while the window is not ready and 1 once a detection ran; the callback fires on
     * every completed window, even when the final type is None.
     */
    public int detectRisk(MotionData data) {
        data = motionFilter.filter(data);
        if (!motionWindow.feed(data)) {
            return 0;
        }

        FeatureExtractor extractor = new FeatureExtractor(motionWindow.getWindow());
        double[] features = extractor.extractAllFeatures(decisionTree);
        int prediction = decisionTree.classify(features);
        // Y axis of linear acceleration for each window sample, passed to the feature-aware GPS
        // evaluation.
        float[] accArray = new float[motionWindow.getWindow().length];
        for (int i = 0; i < motionWindow.getWindow().length; i++) {
            accArray[i]=(float)motionWindow.getWindow().samples[i].linAcc.y;
        }
        GpsCache gpsCacheSnapshot = snapshotGps();
        
        int gpsDetectReason=-1;
        // A None or Acc result from the tree is replaced by the GPS evaluation, which the next
        // block may refine again.
        if (prediction == SensorDetectConstants.SensorDetectTypeNone || prediction == SensorDetectConstants.SensorDetectTypeAcc) {
            prediction=GpsRiskEvaluator.evaluateGps(gpsCacheSnapshot,motionWindow.getWindow().samples[0].timestamp);
            // The evaluator records extreme accelerations on the snapshot; copying them back lets
            // buildJson report them from the live cache.
            gpsCache.extreme_acc=gpsCacheSnapshot.extreme_acc;
            gpsCache.second_extreme_acc=gpsCacheSnapshot.second_extreme_acc;
        }
        // Runs for any other type, whether it came from the tree or the GPS step; the reason stays
        // -1 unless this block runs.
        if (prediction != SensorDetectConstants.SensorDetectTypeNone && prediction != SensorDetectConstants.SensorDetectTypeAcc) {
            DetectResult result = GpsRiskEvaluator.evaluateGpsWithFeatures(gpsCacheSnapshot,motionWindow.getWindow().samples[0].timestamp,prediction, accArray,motionWindow.getWindow().length);
            prediction = (int)result.first;
            gpsDetectReason = (int)result.second;
            gpsCache.extreme_acc=gpsCacheSnapshot.extreme_acc;
            gpsCache.second_extreme_acc=gpsCacheSnapshot.second_extreme_acc;
        }
        

        // Acc results are reported to the callback as 5 instead of the constant.
        if(prediction==SensorDetectConstants.SensorDetectTypeAcc){
            prediction=5;
        }
        StringBuilder output = new StringBuilder();
        String jsonString = buildJson(output, prediction,gpsDetectReason);
        if (callback != null) {
            callback.onRisk(prediction, jsonString);
        }
        
        return 1;
    }
    public synchronized int process(MotionData data) {
        // E.g. last 1000: a sample at 1050 gives 50 and is skipped with -1, one at 1095 runs
        // detection; a sample at 900 resets last to 900 without detecting.
        long timeDiff = data.timestamp - lastDetectTime;
        int ret =-1;
        if (timeDiff >= 95) { // 距上次检测不足95ms时跳过；时间戳倒退时重置
            lastDetectTime = data.timestamp;
            ret = detectRisk(data);
        }
        else if(timeDiff < 0)
        {
            lastDetectTime = data.timestamp;
        }
        return ret;
    }

/**
 * Array slots copy references, so the GpsData objects are shared with the cache; only the slots,
 * index and extreme values are independent.
 */
public GpsCache snapshotGps() {
    synchronized (gpsCache) {
        int size = SensorDetectConstants.SENSOR_DETECT_CACHE_GPS_NUM;
        GpsCache copy = new GpsCache();
        
        for (int i = 0; i < size; i++) {
            copy.cacheGps[i] = gpsCache.cacheGps[i];
        }
        
        copy.dataIndex = gpsCache.dataIndex;
        
        copy.extreme_acc = gpsCache.extreme_acc;
        copy.second_extreme_acc = gpsCache.second_extreme_acc;
        
        return copy;
    }
}

    public int updateGps(GpsData data) {
        synchronized (gpsCache) {
            int size = SensorDetectConstants.SENSOR_DETECT_CACHE_GPS_NUM;
            long timeDiff = data.timestamp - lastGpsTime;
            // Writes at dataIndex, then advances it modulo size, so after writing slot size-1 the
            // next fix overwrites slot 0, the oldest.
            if (timeDiff >= 950|| timeDiff < 0) { // 环形缓存，间隔至少950ms写入一次；时间戳倒退时也写入
                gpsCache.cacheGps[gpsCache.dataIndex] = data;
                gpsCache.dataIndex = (gpsCache.dataIndex + 1) % size;
                gpsCounter = 0;
                lastGpsTime = data.timestamp;
            }
            return 0;
        }
    }

    public String buildJson(StringBuilder output, int prediction,int gpsDetectReason) {
        long startTime = -1;
        long endTime = -1;
        
        // With an empty window both times stay -1 in the report.
        if (motionWindow.getWindow().length >= 1) {
            startTime = motionWindow.getWindow().samples[0].timestamp;
            endTime = motionWindow.getWindow().samples[motionWindow.getWindow().length - 1].timestamp;
        }
        double maxAbs = 0.0;
        for (int i = 0; i < motionWindow.getWindow().length; i++) {
            // Keeps a running maximum, starting at 0, of each sample's value from
            // VectorMath.maxAbs over its linear acceleration.
            double absVal = VectorMath.maxAbs(motionWindow.getWindow().samples[i].linAcc.toArray(), 2);
            maxAbs = absVal >= maxAbs ? absVal : maxAbs;
        }
        
        output.append(String.format("{\"risk_type\":%d,", prediction));
        output.append(String.format("\"device\":\"%s\",", deviceType));
        output.append(String.format("\"start_t\":%s,", startTime));
        output.append(String.format("\"end_t\":%s,", endTime));
        output.append(String.format("\"eAcc\":%s,", gpsCache.extreme_acc));
        output.append(String.format("\"secondEAcc\":%s,", gpsCache.second_extreme_acc));
        // Locale.US forces a dot decimal separator so the numbers stay valid JSON in locales that
        // use commas.
        output.append(String.format(Locale.US, "\"max_acc\":%.6f,", maxAbs));
        output.append(String.format("\"gps_reason\":\"%s\",", gpsDetectReason));
        output.append("\"sensors\":{");
        output.append(String.format("\"treeVer\":%d,", 6));
        output.append(String.format("\"version\":\"%s\",", modelVersion));
        output.append(String.format("\"model_version\":\"%s\",", version));

        output.append("\"data\":[");
        
        // 添加原始数据
        for (int i = 0; i < motionWindow.getWindow().length; i++) {
            // Each sample becomes one object with acc, grav, linAcc and gyro entries, all stamped
            // with the sample's timestamp; gyro is taken from linGyro.
            output.append(String.format(Locale.US, "{\"acc\":{\"d\":[%.6f, %.6f, %.6f],\"t\":%s},", 
                motionWindow.getWindow().samples[i].acc.x, 
                motionWindow.getWindow().samples[i].acc.y, 
                motionWindow.getWindow().samples[i].acc.z, 
                motionWindow.getWindow().samples[i].timestamp));
            output.append(String.format(Locale.US, "\"grav\":{\"d\":[%.6f, %.6f, %.6f],\"t\":%s},", 
                motionWindow.getWindow().samples[i].grav.x, 
                motionWindow.getWindow().samples[i].grav.y, 
                motionWindow.getWindow().samples[i].grav.z, 
                motionWindow.getWindow().samples[i].timestamp));
            output.append(String.format(Locale.US, "\"linAcc\":{\"d\":[%.6f, %.6f, %.6f],\"t\":%s},", 
                motionWindow.getWindow().samples[i].linAcc.x, 
                motionWindow.getWindow().samples[i].linAcc.y, 
                motionWindow.getWindow().samples[i].linAcc.z, 
                motionWindow.getWindow().samples[i].timestamp));
            output.append(String.format(Locale.US, "\"gyro\":{\"d\":[%.6f, %.6f, %.6f],\"t\":%s}",
                    motionWindow.getWindow().samples[i].linGyro.x,
                    motionWindow.getWindow().samples[i].linGyro.y,
                    motionWindow.getWindow().samples[i].linGyro.z, 
                    motionWindow.getWindow().samples[i].timestamp));
            output.append("}");
            // Commas go only between sample objects, never after the last.
            if (i < motionWindow.getWindow().length - 1) {
                output.append(",");
            }
        }
        // The bracket closes data, and priorVersion sits inside the sensors object, which this
        // brace closes; the next line closes the root object.
        output.append(String.format("],\"priorVersion\":%d}", 5));
        output.append("}");
        
        return output.toString();
    }
}
