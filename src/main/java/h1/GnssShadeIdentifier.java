/*
 * Decides whether GNSS signal on one side of the planned heading is blocked by comparing satellite
 * SNR on the two sides of that heading. Each updateGnssStatus or updateGpsStatus call wraps a
 * status in GnssStatusInfo. While the window opened by markShadeStart runs and setVdrLinkInfo has
 * supplied a link with a positive id, it also stores the mean SNR of used-in-fix satellites for
 * each half-plane around the plan direction. Every accepted status then goes into the shared
 * GnssStatusQueue singleton. buildShadeResult reads the newest queued entries and tags a side
 * either from one large SNR gap or from a sustained falling trend found by evaluateShadeTrend;
 * reset clears the queue and session state.
 */
package h1;

import android.location.GnssStatus;
import android.location.GpsStatus;
import android.os.SystemClock;

import com.didi.flp.utils.ApolloProxy;
import com.didi.flp.utils.FlpLogUtils;
import com.didi.vdr.entity.VDRLinkInfo;
import i1.CoordinateUtils;

import java.util.ArrayList;
import java.util.List;

public class GnssShadeIdentifier {
    public boolean mIsShadeIdentify;                 // 是否需要识别
    public long mShadeIdentifyTime;           // 识别时间窗口
    public long mGnssInfoValidTime;           // gnss信息有效时间,使用ms表示

    // 绝对值的阈值
    public int mGnssAbsoluteValue;
    // 相对值的阈值
    public int mGnssRelativeValue;
    // 方向角变化的阈值
    public int mGnssRelativeChangeIntervalValid;
    // 下降走向中允许的snr单步回升阈值
    public int mGnssRelativeLineAngle;

    /**
     * Timestamp of the last status accepted by either update method; an update carrying the same
     * time is dropped, and reset sets it back to 0.
     */
    public long mLastOperatorTime;
    /**
     * Elapsed-realtime start of the identification window, set by markShadeStart; while it is
     * still 0 the window checks measure from device boot, so they only pass within
     * mShadeIdentifyTime ms after boot.
     */
    public long mShadeStartTime = 0;
    /**
     * Planned link and heading; only a positive mPlanLinkID lets averages be computed or a result
     * be built.
     */
    public VDRLinkInfo mVDRLinkInfo = null;

    /**
     * 初始化相关参数
     *
     */
    public GnssShadeIdentifier() {
        mIsShadeIdentify = false;
        mShadeIdentifyTime = 30*1000;
        mGnssInfoValidTime = 2*1000;
        mGnssAbsoluteValue = 5;
        mGnssRelativeValue = 4;
        mGnssRelativeChangeIntervalValid = 10;
        mGnssRelativeLineAngle = 1;
        mLastOperatorTime = 0;
        // Remote config, when present, replaces every default: index 0 enables identification, 1
        // and 2 are seconds converted to ms, and 3 to 6 are the four thresholds in field order; a
        // positive window also resizes the shared queue to one entry per window second, e.g. 30
        // for 30 s.
        int[] configs = ApolloProxy.getInstance().getGnssShadeParams();
        if (configs != null) {
            mIsShadeIdentify = configs[0] == 1;
            mShadeIdentifyTime = configs[1] * 1000L;
            mGnssInfoValidTime = configs[2] * 1000L;
            mGnssAbsoluteValue = configs[3];
            mGnssRelativeValue = configs[4];
            mGnssRelativeChangeIntervalValid = configs[5];
            mGnssRelativeLineAngle = configs[6];

            //云端下发代替默认配置
            if(mShadeIdentifyTime > 0)
                GnssStatusQueue.getInstance().setMaxSize((int) (mShadeIdentifyTime/1000));
        }

        FlpLogUtils.log("gnss shade identify config: " + "enable = " + mIsShadeIdentify
                + ";mShadeIdentifyTime = " + mShadeIdentifyTime + ";mGnssInfoValidTime = " + mGnssInfoValidTime
                + ";mGnssAbsoluteThresholdValue = " + mGnssAbsoluteValue + ";mGnssRelativeThresholdValue = " + mGnssRelativeValue
                + ";mGnssRelativeLineAngle = " + mGnssRelativeLineAngle + ";mGnssRelativeChangeIntervalValid = "
                + mGnssRelativeChangeIntervalValid + ";");
    }

    public void setVdrLinkInfo(VDRLinkInfo vdrLinkInfo){
        mVDRLinkInfo = vdrLinkInfo;
    }

    public void updateGnssStatus(GnssStatus gnssStatus, long time) {
        // When disabled nothing is queued.
        if (!mIsShadeIdentify) {
            FlpLogUtils.log("mIsShadeIdentify is false:");
            return;
        }

        // Drops a repeat of the previous timestamp so the same status is not queued twice.
        if(mLastOperatorTime == time){
            FlpLogUtils.log("updateGnssStatus time is same" + time);
            return;
        }

        GnssStatusInfo statusInfo = new GnssStatusInfo(gnssStatus, time);
        // Only inside the window with a valid planned link does the entry get a base direction and
        // side averages; the entry is queued either way, and buildShadeResult stops its backward
        // walk at any entry whose direction or averages are negative.
        if (mIsShadeIdentify) {
            // 在遮挡识别的时间窗口内
            if (SystemClock.elapsedRealtime() - mShadeStartTime <= mShadeIdentifyTime
                    && null != mVDRLinkInfo && 0 < mVDRLinkInfo.mPlanLinkID) {
                //方向角大于0且小于等于360才缓存
                float baseDirection = mVDRLinkInfo.mPlanDirection;
                // A direction such as 0 or 361 is not stored on the entry.
                if(baseDirection > 0 && baseDirection <= 360)
                    statusInfo.setShadeBaseDirection(baseDirection);

                // The averages read the base direction set just above, so this call must come
                // after it.
                computeSegmentAverages(statusInfo);

            }
        }

        // Queued even outside the window, so the queue keeps the latest statuses up to its size.
        GnssStatusQueue.getInstance().add(statusInfo);

        // Updated only after queueing; the early returns leave it unchanged.
        mLastOperatorTime = time;
    }

    //停止结束清除状态
    public void reset(){
        // Clears the shared queue, so old averages cannot feed the next buildShadeResult; the
        // enable flag and thresholds are kept.
        GnssStatusQueue.getInstance().clear();
        mLastOperatorTime = 0;
        mShadeStartTime = 0;
        mVDRLinkInfo = null;
    }

    /**
     * Same flow as updateGnssStatus for the legacy GpsStatus type, without logging; both methods
     * share mLastOperatorTime, so a GpsStatus and a GnssStatus with the same time are queued only
     * once.
     */
    public void updateGpsStatus(GpsStatus gpsStatus, long time) {
        if (!mIsShadeIdentify) {
            return;
        }

        if(mLastOperatorTime == time){
            return;
        }

        GnssStatusInfo statusInfo = new GnssStatusInfo(gpsStatus, time);
        if (mIsShadeIdentify) {
            // 在遮挡识别的时间窗口内
            if (SystemClock.elapsedRealtime() - mShadeStartTime <= mShadeIdentifyTime
                    && null != mVDRLinkInfo && 0 < mVDRLinkInfo.mPlanLinkID) {
                //方向角大于0且小于等于360才缓存
                float baseDirection = mVDRLinkInfo.mPlanDirection;
                if(baseDirection > 0 && baseDirection <= 360)
                    statusInfo.setShadeBaseDirection(baseDirection);

                computeSegmentAverages(statusInfo);

            }
        }

        GnssStatusQueue.getInstance().add(statusInfo);

        mLastOperatorTime = time;
    }

    // 判断峰值之后snr均值是否持续下降：空列表返回-1，下降返回1，否则返回0
    public final int evaluateShadeTrend(List<Float> averages) {
        // -1 marks no data, distinct from 0 for no falling trend.
        if (null == averages || averages.isEmpty()) {
            return -1;
        }

        int max_index = 0;
        float max_value = averages.get(0);
        // The peak search skips the last entry, so with two or more entries at least one step
        // follows the peak; ties keep the earliest index.
        for (int i = 1; i < averages.size() - 1; ++i ) {
            if (averages.get(i) > max_value) {
                max_value = averages.get(i);
                max_index = i;
            }
        }


        List<Float> subaverages = averages.subList(max_index, averages.size());
        // Only reached with a single entry, whose sublist has length 1.
        if (subaverages.size() < 2) {
            return 0;
        }

        float last_ang_value = subaverages.get(0);
        float cur_ang_value = subaverages.get(subaverages.size() - 1);
        // Example with defaults 4 and 1: [30, 38, 36, 37, 33] peaks at 38 and falls 5 > 4 to the
        // last value, and no step rises by more than 1 (36 to 37 is +1), so the result is 1; a +2
        // step after the peak gives 0.
        if (last_ang_value - cur_ang_value > mGnssRelativeValue) {
            for (int i = 1; i < subaverages.size(); ++i) {
                if (subaverages.get(i) - subaverages.get(i - 1) > mGnssRelativeLineAngle) {
                    return 0;
                }
            }
            return 1;
        }



        return 0;
    }

    public void markShadeStart(int arg) {
        // Opens the identification window checked by both update methods and by buildShadeResult.
        mShadeStartTime = SystemClock.elapsedRealtime();
    }
    /**
     * 计算以起始方向为两个方向顺逆时针的信噪比的均值
     * @param item
     */
    public final void computeSegmentAverages(GnssStatusInfo item) {
        float base_Ang = item.getShadeBaseDirection();
        // The opposite heading splits the sky into two half-planes; which branch below applies
        // depends on whether it lies below base_Ang.
        double another_Ang = CoordinateUtils.addAngles(base_Ang, 180);

        List<GnssStatusInfo.GnssSatelliteInfo> satellites = item.getSatellites();
        int k = 0, m = 0;
        float last_k = 0, last_m = 0;
        // Satellites not used in the fix are skipped, so a half with no used satellite keeps
        // average 0.
        for (int i = 0; i < satellites.size(); ++i) {
            GnssStatusInfo.GnssSatelliteInfo snr = satellites.get(i);
            float cur_ang = snr.getAzimuth();
            boolean isFix = snr.isUsedInFix();
            float cur_snr = snr.getSnr();

            // 区分逆时针和顺时针区间
            if (another_Ang < base_Ang) {
                if (cur_ang > another_Ang && cur_ang <= base_Ang) {
                    // 判断当前卫星是否被用于定位
                    if (isFix) {
                        float avg;
                        if (k != 0) {
                            // Incremental mean without a stored sum: SNRs 30 then 40 give 30 first
                            // and then (30*1 + 40)/2 = 35.
                            avg = (last_k * k + cur_snr) / (k + 1);
                        } else {
                            avg = cur_snr;
                        }
                        ++k;
                        last_k = avg;
                    }
                } else {
                    if (isFix) {
                        float avg;
                        if (m != 0) {
                            avg = (last_m * m + cur_snr) / (m + 1);
                        } else {
                            avg = cur_snr;
                        }
                        ++m;
                        last_m = avg;
                    }
                }
            } else {
                if (cur_ang <= another_Ang && cur_ang >= base_Ang) {
                    if (isFix) {
                        float avg;
                        if (m != 0) {
                            avg = (last_m * m + cur_snr) / (m + 1);
                        } else {
                            avg = cur_snr;
                        }
                        ++m;
                        last_m = avg;
                    }
                } else {
                    if (isFix) {
                        float avg;
                        if (k != 0) {
                            avg = (last_k * k + cur_snr) / (k + 1);
                        } else {
                            avg = cur_snr;
                        }
                        ++k;
                        last_k = avg;
                    }
                }
            }
        }

        // m, the half from the base direction round to its opposite, becomes the anticlockwise
        // average, and k the clockwise one.
        item.setAnticlockwiseSnrAvg(last_m);
        item.setClockwiseSnrAvg(last_k);

    }

    public GnssShadeIdentifyResult buildShadeResult() {
        if (!mIsShadeIdentify) {
            return null;
        }

        // Results exist only inside the window opened by markShadeStart.
        if (SystemClock.elapsedRealtime() - mShadeStartTime > mShadeIdentifyTime) {
            return null;
        }

        if ((null == mVDRLinkInfo) || (0 >= mVDRLinkInfo.mPlanLinkID) || mVDRLinkInfo.mPlanDirection < 0 || mVDRLinkInfo.mPlanDirection > 360) {
            FlpLogUtils.log("GNSS:" + (null == mVDRLinkInfo? "MM is null" : "MM is unvalid"));
            return null;
        }

        List<GnssStatusInfo> snrs = GnssStatusQueue.getInstance().getStatuses();
        if ((null == snrs) || snrs.isEmpty()) {
            FlpLogUtils.log("GNSS Status is null");
            return null;
        }

        // 检测最后一次gnss信息是否可用
        GnssStatusInfo last_status = snrs.get(snrs.size() - 1);
        // A newest entry older than mGnssInfoValidTime, 2000 ms by default, means there is no
        // current data.
        if ((SystemClock.elapsedRealtime() - last_status.getElapsedRealtime()) > mGnssInfoValidTime) {
            FlpLogUtils.log("GNSS last data is unvalid");
            return null;
        }

        // 检测到的信息有一个不可用则不可用
        if (last_status.getShadeBaseDirection() < 0
                || last_status.getAnticlockwiseSnrAvg() < 0
                || last_status.getClockwiseSnrAvg() < 0) {
            FlpLogUtils.log("GNSS identify data is unvalid");
            return null;
        }

        GnssShadeIdentifyResult shadeResult = new GnssShadeIdentifyResult();
        shadeResult.setAnticlockwiseSnrAvg(last_status.getAnticlockwiseSnrAvg());
        shadeResult.setClockwiseSnrAvg(last_status.getClockwiseSnrAvg());
        shadeResult.setBaseDirection(last_status.getShadeBaseDirection());

        // 如果最后一次的两个方向的snr均值差的绝对值不小于阈值，则直接判断
        if (Math.abs(shadeResult.getAnticlockwiseSnrAvg() - shadeResult.getClockwiseSnrAvg()) >= mGnssAbsoluteValue) {
            // Example with threshold 5: anticlockwise 40 and clockwise 33 differ by 7, so the side
            // with the higher average, here anticlockwise, gets tag 1 and the trend check is
            // skipped.
            if (shadeResult.getAnticlockwiseSnrAvg() > shadeResult.getClockwiseSnrAvg()) {
                shadeResult.setAnticlockwiseShadeTag(1);
            } else {
                shadeResult.setClockwiseShadeTag(1);
            }
            return shadeResult;
        }

        // 从最新一条往前收集连续有效的均值走向信息
        List<Float> anticlockwise_avgs = new ArrayList<>();
        List<Float> clockwise_avgs = new ArrayList<>();
        List<Float> base_angs = new ArrayList<>();
        // Walks from newest to oldest, inserting at index 0 so the lists end up oldest first, as
        // evaluateShadeTrend expects for a peak followed by a decline.
        for (int i = snrs.size() - 1; i >= 0; --i) {
            GnssStatusInfo item = snrs.get(i);
            float base_ang = item.getShadeBaseDirection();
            float clock_wise_snr_avg = item.getClockwiseSnrAvg();
            float anticlockwise_snr_avg = item.getAnticlockwiseSnrAvg();

            if (base_ang < 0 || clock_wise_snr_avg < 0 || anticlockwise_snr_avg < 0) {
                break;
            }

            // 如果有重大拐弯则直接退出
            if (!base_angs.isEmpty()) {
                // base_angs.get(0) is the adjacent newer entry just inserted, so each step
                // compares neighbouring headings; a jump over mGnssRelativeChangeIntervalValid, 10
                // by default, ends the run at a turn.
                double diff_ang = CoordinateUtils.angleBetween(base_ang, base_angs.get(0));
                if (diff_ang > mGnssRelativeChangeIntervalValid) {
                    break;
                }
            }

            if (base_ang >= 0) {
                base_angs.add(0, base_ang);
                clockwise_avgs.add(0, clock_wise_snr_avg);
                anticlockwise_avgs.add(0, anticlockwise_snr_avg);
            }
        }

        if (base_angs.isEmpty()) {
            return shadeResult;
        }

        // The anticlockwise trend goes to the clockwise tag and the clockwise trend to the
        // anticlockwise tag, each as the raw value evaluateShadeTrend returns.
        int anticlockwise_trend = evaluateShadeTrend(anticlockwise_avgs);
        int clockwise_trend = evaluateShadeTrend(clockwise_avgs);
        shadeResult.setClockwiseShadeTag(anticlockwise_trend);
        shadeResult.setAnticlockwiseShadeTag(clockwise_trend);

        return shadeResult;
    }

    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first initialized, which the JVM does once, so every
         * getInstance caller shares one identifier and one config read.
         */
        public final static GnssShadeIdentifier INSTANCE = new GnssShadeIdentifier();

        public static GnssShadeIdentifier getInstance() {
            return INSTANCE;
        }
    }

    public static GnssShadeIdentifier getInstance() {
        return InstanceHolder.getInstance();
    }

}
