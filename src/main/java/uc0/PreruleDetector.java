/*
 * Splits a stream of motion samples into bounded segments of movement and checks each one. feed
 * keeps the newest samples in ring and moves status from Silent to WaitIn to WaitOut and back to
 * Silent. A strong sample opens a segment that starts with recent ring samples, and later samples
 * are appended to buffer until it is full or has settled. checkMotionValid then scores the segment
 * and tallies the result in rejectCounts. A true return from feed means buffer holds an accepted
 * segment, readable through getBuffer until the next trigger resets it. splitActivities is a
 * separate static pass that cuts a whole recorded list into activities using fixed thresholds.
 */
package uc0;

import com.kuaidadi.dss.bean.SensorDetectPreruleParam;
import com.kuaidadi.dss.detect.SensorDetectPreruleStatus;

import java.util.ArrayList;
import java.util.List;

import static tc0.SensorDetectConfig.SENSOR_DETECT_MOTION_INTERVAL;
import static tc0.SensorDetectConfig.SENSOR_DETECT_PER_SEC_MOTION_NUM;
import static tc0.SensorDetectConfig.SENSOR_DETECT_PRERULE_MAX_MOTION_NUM;
import static tc0.SensorDetectConfig.SENSOR_DETECT_PRERULE_PRE_DATA_NUM;
import static tc0.SensorDetectConfig.SENSOR_DETECT_PRERULE_SILENT_MOTION_NUM;
import static tc0.SensorDetectConfig.SENSOR_DETECT_PRERULE_SILENT_SEC;

/**
 * 基于运动数据的预规则检测状态机
 */
public class PreruleDetector {
    public SensorDetectPreruleParam param;
    /**
     * Starting in Silent means the first silentCounter samples are never tested for a trigger.
     */
    public SensorDetectPreruleStatus status = SensorDetectPreruleStatus.SensorDetectPreruleStatusSilent;
    public int silentCounter = SENSOR_DETECT_PRERULE_SILENT_MOTION_NUM; // silent计数器

    public MotionBuffer buffer;  // 运动状态缓冲区
    /**
     * Written only through pushToRing, which keeps ringIndex on the newest sample.
     */
    public sc0.MotionData[] ring;    // 处理过程中数据缓冲区
    public int ringIndex; // 数据缓冲中索引index

    public PreruleDetector(SensorDetectPreruleParam param) {
        this.param = param;
        this.buffer = new MotionBuffer();
        this.ringIndex = 0;
        this.ring = new sc0.MotionData[SENSOR_DETECT_PER_SEC_MOTION_NUM]; 
    }

    // ====================== Filter（滤波器） ======================
    public static List<List<sc0.MotionData>> splitActivities(List<sc0.MotionData> sensorData)
    {
        // inAcc starts an activity and actAcc ends it; both are compared with
        // VectorMath.accMagnitude.
        final double inAcc = 4.0;
        final double actAcc = 0.5;
        final long MOTION_INTERVAL_LOWER = 95;
        final long MOTION_INTERVAL_UPPER = 200;
        final int MAX_TRIGGER_SIZE = 10;
        final int MIN_ACTIVITY_SIZE = 20;

        List<List<sc0.MotionData>> activities = new ArrayList<>();
        List<sc0.MotionData> activity = new ArrayList<>();
        // Starting in state 2 with isolated at 20 skips samples 0 to 19: isolated reaches 0 at
        // i=19, so i=20 is the first sample tested for a trigger.
        int curState = 2; // 0:静默 1:活动中 2:隔离中
        int isolated = MIN_ACTIVITY_SIZE;

        for (int i=0; i<sensorData.size(); i++ ) {
            sc0.MotionData data = sensorData.get(i);
            switch (curState) {
            case 0:
                // 检测是否进入活动状态
                double acc = VectorMath.accMagnitude(data);
                if (acc > inAcc) {
                    // 将之前的MAX_TRIGGER_SIZE数据返回给活动数组
                    for (int k=MAX_TRIGGER_SIZE; k>0; --k) {
                        // The loop runs k=10 down to 1, adding samples i-9 through i in time
                        // order, so the triggering sample is last; indices below 0 are dropped
                        // near the start of the list.
                        int index = i-k+1;
                        if (index >= 0)
                            activity.add(sensorData.get(index));
                    }
                    curState = 1;
                }
                break;
            case 1:
                // 保存活动状态的运动数据到数组
                activity.add(data);
                // 检测是否退出活动状态，数据达到60个时直接退出
                if (activity.size() < 60)
                {
                    double avgAcc = 0;
                    double count = 0;
                    // Averages the magnitude of the last 10 samples up to and including i, or
                    // fewer near the start of the list.
                    for (int k=10; k>0; --k) {
                        int index = i-k+1;
                        if (index >= 0) {
                            acc = VectorMath.accMagnitude(sensorData.get(index));
                            avgAcc += acc;
                            count += 1;
                        }
                    }
                    avgAcc = (count > 0) ? (avgAcc/count) : (9.999999E06);
                    // The negated test also keeps the activity open when avgAcc is NaN, because
                    // NaN <= actAcc is false.
                    if (!(avgAcc <= actAcc))
                        break;
                }
                // 退出活动状态，重置计数器
                activities.add(activity);
                activity = new ArrayList<sc0.MotionData>();
                curState = 2;
                isolated = MIN_ACTIVITY_SIZE;
                break;
            case 2:
                // The sample that ends an activity and the 20 after it are never tested, because
                // the switch to state 0 happens without checking that sample.
                isolated -= 1;
                if (isolated<=0)
                    curState = 0;
                break;
            default:
                break;
            }
        }

        // Only activities closed inside the loop are in activities; one still open when the input
        // ends is not returned.
        List<List<sc0.MotionData>> ret = new ArrayList<>();
        for (List<sc0.MotionData> act : activities) {
            boolean allPass = true;

            // 如果数据点之间的时间间隔不均匀，则认为不正常
            for (int i=1; i<act.size(); ++i) {
                // Consecutive timestamps must differ by between 95 and 200 inclusive, in whatever
                // unit timestamp uses.
                long interval = act.get(i).timestamp - act.get(i-1).timestamp;
                if (interval < MOTION_INTERVAL_LOWER || interval > MOTION_INTERVAL_UPPER) {
                    allPass = false;
                    break;
                }
            }

            // 如果Z轴加速度太大，则认为不正常
            for (sc0.MotionData motion : act)
            {
                // A single sample with |z| of 2.0 or more rejects the whole activity.
                if (Math.abs(motion.linAcc.z) >= 2.0) {
                    allPass = false;
                }
            }

            if (allPass)
                ret.add(act);
        }

        return ret;
    }

    // ====================== SensorDetectMotion Buffer ======================
    /**
     * 将数据写入环形缓冲区
     */
    public void pushToRing(sc0.MotionData motionData) {
        // The index moves before the write, so ringIndex always names the newest sample; the first
        // push writes slot 1, not slot 0.
        ringIndex = (ringIndex+1) % SENSOR_DETECT_PRERULE_PRE_DATA_NUM;
        ring[ringIndex] = motionData;
    }
    
    // 输入一个运动数据并运行状态机；检测结束且数据通过校验时返回true
    public boolean feed(sc0.MotionData sensorData) {      
        // 写入环形缓冲区
        pushToRing(sensorData);

        // 快速迭代状态机
        if (status == SensorDetectPreruleStatus.SensorDetectPreruleStatusSilent) {
            // The sample that brings the counter to 0 only changes the state; trigger testing
            // starts with the next sample.
            if (--silentCounter <= 0) {
                status = SensorDetectPreruleStatus.SensorDetectPreruleStatusWaitIn;
            }
        }
        else if (status == SensorDetectPreruleStatus.SensorDetectPreruleStatusWaitIn) {
            if (isEnterTriggered()) {
                // 进入检测状态
                status = SensorDetectPreruleStatus.SensorDetectPreruleStatusWaitOut;
                resetBuffer();
                // 写入之前的数据
                for (int i=SENSOR_DETECT_PRERULE_PRE_DATA_NUM-1; i>=0; --i) {
                    int idx = ringIndex - i; // 环形缓冲区索引
                    if (idx<0) idx+=SENSOR_DETECT_PRERULE_PRE_DATA_NUM;
                    appendToBuffer(ring[idx]);
                }
            }
        }
        else if (status == SensorDetectPreruleStatus.SensorDetectPreruleStatusWaitOut) {
            // 传入的数据都是运动数据，就一直往缓冲区里面写
            appendToBuffer(sensorData);
            // 检测SensorDetectStatus==SensorDetectStatusWaitOut状态下，是否要结束
            if (isMotionEnded()) {
                // 结束，并进入silent状态
                status = SensorDetectPreruleStatus.SensorDetectPreruleStatusSilent;
                // After a segment ends, silence lasts SILENT_SEC seconds' worth of samples rather
                // than the initial SILENT_MOTION_NUM.
                silentCounter = SENSOR_DETECT_PRERULE_SILENT_SEC*SENSOR_DETECT_PER_SEC_MOTION_NUM;
                // 检测数据完整性
                if (checkMotionValid()) {
                    // Only this call reports the segment; the next trigger clears buffer, so the
                    // caller must read it now.
                    return true;
                }
            }
        }
        return false;
    }

    public void resetBuffer() {
        // Replacing the array instead of clearing it leaves any array a caller took earlier
        // untouched.
        buffer.length = 0;
        buffer.motions = new sc0.MotionData[SENSOR_DETECT_PRERULE_MAX_MOTION_NUM];
    }
    
    /**
     * Returns the live object, whose length and array change on the next trigger.
     */
    public MotionBuffer getBuffer() {
        return buffer;
    }

    // --------------- PreRule内部使用函数 --------------- 
    public boolean isMotionEnded() {
        // 数量到达上限
        if (buffer.length >= SENSOR_DETECT_PRERULE_MAX_MOTION_NUM) return true;

        // 最新收到的数据的平均加速度小于值一定数值
        int outWaitSize = (int)Math.floor(param.outSec*SENSOR_DETECT_PER_SEC_MOTION_NUM + 1.0e-6);
        // outWaitSize is the number of samples in outSec seconds; the 1e-6 keeps a product just
        // below a whole number, such as 2.9999999999999996, from flooring to 2 instead of 3.
        if (buffer.length >= outWaitSize) {
            double avgAcc = 0;
            for (int i=0; i<outWaitSize; ++i) {
                // Walks back from the newest sample, so only the last outWaitSize appended samples
                // are averaged.
                int idx = buffer.length-i-1;
                avgAcc += VectorMath.accMagnitude(buffer.motions[idx]);
            }
            avgAcc /= outWaitSize;
            if (avgAcc <= param.outAcc) {
                return true;
            }
        }

        // 上述条件都不满足，返回false
        return false;
    }

    // 判断最新数据的加速度是否达到进入阈值
    public boolean isEnterTriggered() {
        // Looks only at the newest ring sample; the test passes at exactly param.inAcc.
        double accsqr = VectorMath.accMagnitude(ring[ringIndex]);
        return (accsqr >= param.inAcc); 
    }

    // 各拒绝原因的计数，下标0为通过次数
    public int [] rejectCounts = new int[10];
    /**
     * Builds a bitmask with one bit per failed check, then counts each set bit k in
     * rejectCounts[k+1], or counts a pass in rejectCounts[0]; six bits are used, so indices 7 to 9
     * are never touched.
     */
    public boolean checkMotionValid() {
        int ret = 0;

        // 时间戳缺失
        for (int i=0; i<buffer.length; ++i) {
            // A timestamp of -1 marks a missing time; one such sample is enough.
            if (buffer.motions[i].timestamp == -1) {
                ret |= (1<<0); // 0b00000001
                break;
            }
        }

        // 时间间隔错误
        for (int i=1; i<buffer.length; ++i) {
            double interval = buffer.motions[i].timestamp - buffer.motions[i-1].timestamp;
            // Each gap must lie between 0.95 and 2 times SENSOR_DETECT_MOTION_INTERVAL.
            if (interval < SENSOR_DETECT_MOTION_INTERVAL * 0.95 || interval > SENSOR_DETECT_MOTION_INTERVAL * 2) {
                ret |= (1<<1); // 0b00000010 
                break;
            }
        }

        // 在判定结束之前加速度过大偏离的次数
        {
            // cnt is the length of the current run of samples at or above 3.0, and waveCrestCount
            // is the number of finished runs at least 3 samples long.
            int cnt = 0;
            int waveCrestCount = 0;
            for (int i=0; i<buffer.length; ++i) {
                double accSquare = VectorMath.accMagnitude(buffer.motions[i]);
                if (accSquare >= 3.0) {
                    cnt += 1;
                } else {
                    // A run is counted only when a lower sample ends it: magnitudes 4,4,4,1 give
                    // one crest at the 1, but a run that reaches the end of the buffer is never
                    // counted.
                    if (cnt >= 3) {
                        waveCrestCount += 1; // 连续3个以上超过3.0计为一个波峰
                    }
                    // Checked only on lower samples, so the rejection fires when the crest count
                    // first exceeds param.maxAccWaveCrest.
                    if (waveCrestCount > param.maxAccWaveCrest) {
                        ret |= 1<<2;  // 0b00000100
                        break;
                    }
                    cnt = 0;
                }
            }
        }

        // 判定结束阶段内的Z轴加速度过大
        for (int i=0; i<buffer.length; ++i) {
            // Uses the configured limit with a strict >, unlike the fixed 2.0 and >= in
            // splitActivities.
            if (Math.abs(buffer.motions[i].linAcc.z) > param.maxLinAccZ) {
                ret |= 1<<3; // 0b00001000
                break;
            }
        }
        
        // 重力方向偏移角度过大
        {
            // Every sample is compared with the first sample's gravity, not with the previous one,
            // so slow drift adds up against a fixed reference.
            sc0.Vector3 _v = buffer.motions[0].grav;
            double[] v1 = {_v.x, _v.y, _v.z};
            for (int i=1; i<buffer.length; ++i) {
                _v = buffer.motions[i].grav; 
                double[] v2 = _v.toArray();
                double ang = VectorMath.angleBetween(v1, v2, 3);
                if (ang > param.maxGravAngle) {
                    ret |= (1<<4); // 0b00010000
                    break;
                }
            }
        }

        // 疑似角速度矫正错误从而经常性地有较大的角速度偏差
        if (buffer.motions[0].linGyro.x != 0.0) {
            // Sums per axis the absolute second differences of linGyro, takes the largest axis,
            // and divides by length-2; for example, x values 0,1,0 give differences 1,-1 and a
            // second difference of 2, so 2/1 = 2 > 0.8 rejects.
            double[] totalAng = {0,0,0};
            // Sized to the buffer capacity, which always covers the length-1 differences.
            double[][] dgyro = new double[3][SENSOR_DETECT_PRERULE_MAX_MOTION_NUM];
            for (int i=0; i<buffer.length-1; ++i) {
                dgyro[0][i] = buffer.motions[i+1].linGyro.x - buffer.motions[i].linGyro.x;
                dgyro[1][i] = buffer.motions[i+1].linGyro.y - buffer.motions[i].linGyro.y;
                dgyro[2][i] = buffer.motions[i+1].linGyro.z - buffer.motions[i].linGyro.z;
            }
            for (int i=0; i<buffer.length-2; ++i) {
                for (int j=0; j<3; ++j) {
                    totalAng[j] += Math.abs(dgyro[j][i+1] - dgyro[j][i]);
                }
            }
            double dpsAcc = 0;
            for (int i=0; i<3; ++i) {
                if (totalAng[i] > dpsAcc) dpsAcc = totalAng[i];
            }
            dpsAcc /= (buffer.length - 2);
            if (dpsAcc > 0.8) { 
                ret |= (1<<5);
            }
        }
        

        
        if (ret==0) {
            rejectCounts[0] += 1;
            return true;
        }
        // For example, ret 0b10010 (interval and gravity) adds 1 to rejectCounts[2] and
        // rejectCounts[5].
        int idx = 1;
        while (ret > 0) {
            rejectCounts[idx] += (ret&1);
            idx++;
            ret>>=1;
        }
        return false;
    }

    public final void appendToBuffer(sc0.MotionData motionData) {
        // Samples that arrive after the buffer is full are dropped; isMotionEnded ends the segment
        // at that point.
        if (buffer.length < SENSOR_DETECT_PRERULE_MAX_MOTION_NUM) {
            buffer.motions[buffer.length ++] = motionData;
        }
    }
}
