/*
 * Reads remote experiment toggles through the Apollo SDK and turns them into the numbers and flags
 * that steer sensor sampling, the ESKF fusion experiment, memory fallbacks, TCN model choice and
 * event sampling. Most getters look up one named toggle and use fixed defaults when it is not
 * allowed. Several getters cache their result in public static fields, which use null or -1 to
 * mean "not yet resolved", so their toggle is read only once. getEskfExperimentConfig,
 * getSfcShortTermGroup and getSfcLongTermGroup first check the device-model exclusion list, then
 * run the memory check driven by getMemoryInfoConfig, and may send an Omega event when
 * isOmegaUploadEnabled agrees. orderTraceStrategy is only filled in as a side effect of
 * getSensorSampleConfig.
 */
package eskf;

import android.text.TextUtils;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.FLPManager;
import com.didichuxing.omega.sdk.Omega;

import java.util.Arrays;
import java.util.HashMap;

import logging.Logger;

public class ExperimentConfig {
    /**
     * Maps an event id to the first sample value resolved for it. A later, different value is
     * still returned by getTrackEventSample but never stored here, and the map is read only to
     * decide whether to log.
     */
    public static HashMap<String, Long> eventSampleCache = new HashMap<>();
    /**
     * Reassigned on every getTrackEventSample call, so it holds the toggle from the most recent
     * lookup.
     */
    public static IToggle trackEventToggle;
    /**
     * Seven slots filled by getSensorSampleConfig: sensor delay, gnss flag, nmea flag, sample
     * time, gnss status flag, lost gps flag and nav rg max size. It stays null until the first
     * call.
     */
    public static int[] sensorSampleConfig = null;
    /**
     * Comma-separated strategy numbers. It keeps the "2,3,4" default until getSensorSampleConfig
     * runs with its toggle allowed.
     */
    public static String orderTraceStrategy = "2,3,4";
    /**
     * Holds {group, sampleTime, delayTime} once getEskfExperimentConfig has resolved it.
     */
    public static int[] eskfExperimentConfig = null;
    /**
     * Eleven memory flags and thresholds built by getMemoryInfoConfig; null means not built yet.
     */
    public static double[] memoryInfoConfig = null;
    /**
     * -1 means not resolved yet, 0 means uploads are off, and any other value is passed to
     * SampleUtils.sample.
     */
    public static int omegaUploadSample = -1;
    /**
     * Cached group for the short-term SFC experiment; -1 means not resolved.
     */
    public static int sfcShortTermGroup = -1;
    /**
     * Cached group for the long-term SFC experiment; -1 means not resolved.
     */
    public static int sfcLongTermGroup = -1;

    public static boolean isAlwaysEnabled() {
        return true;
    }

    public static boolean isNmeaEnabled() {
        // Each of these flag checks reads one slot of the sensor config, so the first call also
        // resolves that config and orderTraceStrategy.
        return getSensorSampleConfig()[2] != 0;
    }

    public static boolean isGnssStatusEnabled() {
        return getSensorSampleConfig()[4] != 0;
    }

    public static boolean isLostGpsEnabled() {
        return getSensorSampleConfig()[5] != 0;
    }

    public static boolean isGnssEnabled() {
        return getSensorSampleConfig()[1] != 0;
    }

    /**
     * Picks a sampling value with this priority: an active ESKF experiment, then the configured
     * sensor_delay, then 20000.
     */
    public static int getSensorSampleRate() {
        final int[] experimentConfig = getEskfExperimentConfig();
        final int[] sensorConfig = getSensorSampleConfig();

        // With the default ESKF config {2,0,0}, group 2 matches, so the result is 10000 whatever
        // the sensor toggle says. Only group 0 with sample time 0 falls through to the sensor
        // config.
        if ((experimentConfig[1] > 0 ||
                experimentConfig[0] == 1
                        || experimentConfig[0] == 2)) {
            return 10000;
        } else if (sensorConfig[0] > 0) {
            return sensorConfig[0];
        } else {
            // Reached only when sensor_delay resolves to 0 or below, because slot 0 defaults to
            // 20000 when the toggle is off and to 10000 when it is on.
            return 20000;
        }
    }

    public static int[] getSensorSampleConfig() {
        // Resolved once; later calls return the same array object, so a caller writing into it
        // changes what every later reader sees.
        if (sensorSampleConfig == null) {
            final IToggle sensorToggle = Apollo.getToggle("loc_sdk_vdr_sensor_sample");
            // The defaults differ from the in-toggle defaults. With the toggle off, slot 0 is
            // 20000 and slot 3 is 0. With the toggle on but the params missing, slot 0 is 10000
            // and slot 3 is 7200.
            final int[] samples = new int[]{20000, 0, 0, 0, 0, 0, 0};
            if (sensorToggle.allow()) {
                final IExperiment sensorExperiment = sensorToggle.getExperiment();
                samples[0] = sensorExperiment.getParam("sensor_delay", 10000);
                samples[1] = sensorExperiment.getParam("gnss_enable", 0);
                samples[2] = sensorExperiment.getParam("nmea_enable", 0);
                samples[3] = sensorExperiment.getParam("sample_time", 7200);
                samples[4] = sensorExperiment.getParam("gnss_status_enable", 0);
                samples[5] = sensorExperiment.getParam("lost_gps_enable", 0);
                samples[6] = sensorExperiment.getParam("nav_rg_max_size", 0);
                // This is the only place orderTraceStrategy changes, so containsOrderTraceStrategy
                // sees the default until this branch has run.
                orderTraceStrategy = sensorExperiment.getParam("order_trace_strategy", "2,3,4");

            }
            Logger.getInstance().log("requestVDRSensorSample samples:" + Arrays.toString(samples));
            sensorSampleConfig = samples;
        }
        return sensorSampleConfig;
    }

    /**
     * Not cached, so every call looks up the toggle again. Slots are {enable, acc_limit,
     * mm_dist_limit}, and with the toggle off the result is {0, 75, 100}.
     */
    public static long[] getFilterBadGpsConfig() {
        long[] badGpsArray = {0, 75, 100};
        IToggle filterBadGpsToggle = Apollo.getToggle("didi_vdr_filter_bad_gps");
        if (filterBadGpsToggle.allow()) {
            badGpsArray[0] = filterBadGpsToggle.getExperiment().getParam("enable", 0);
            badGpsArray[1] = filterBadGpsToggle.getExperiment().getParam("acc_limit", 75);
            badGpsArray[2] = filterBadGpsToggle.getExperiment().getParam("mm_dist_limit", 100);
        }
        return badGpsArray;
    }

    public static long[] getPhoneModelConfig() {
        // -1 in both slots marks "toggle not allowed". With the toggle on, missing params become
        // 12 for the gps accuracy limit and 6000 for the gyro time limit.
        long[] phoneParams = {-1, -1};
        IToggle getPhoneModelConfigToggle = Apollo.getToggle("didivdr_phone_model_customization");
        if (getPhoneModelConfigToggle.allow()) {
            phoneParams[0] = getPhoneModelConfigToggle.getExperiment().getParam("gps_acc_limit", 12);
            phoneParams[1] = getPhoneModelConfigToggle.getExperiment().getParam("gyro_time_limit", 6000);
        }
        return phoneParams;
    }

    /**
     * 获取 TCN 开关及 IFX 校验的 Apollo 配置信息
     */
    public static long[] getTcnConfig() {
        // Returns {enable, ifx_verify}, and both are 0 unless the toggle supplies them.
        final IToggle tcnToggle = Apollo.getToggle("vdrsdk_enable_tcn");
        final long[] res = {0, 0};
        if (tcnToggle.allow()) {
            res[0] = tcnToggle.getExperiment().getParam("enable", 0);
            res[1] = tcnToggle.getExperiment().getParam("ifx_verify", 0);
        }
        return res;
    }

    public static long[] getTcnV2Config() {
        final IToggle tcnToggle = Apollo.getToggle("vdrsdk_enable_tcn_v2");
        // Unlike getTcnConfig, enable defaults to 1 here, so TCN v2 reads as enabled even when the
        // toggle is not allowed.
        final long[] res = {1, 0};
        if (tcnToggle.allow()) {
            res[0] = tcnToggle.getExperiment().getParam("enable", 1);
            res[1] = tcnToggle.getExperiment().getParam("ifx_verify", 0);
        }
        return res;
    }

    public static long getTrackEventSample(String eventId) {
        // A null id returns -1 before any toggle lookup, which keeps null out of the cache and the
        // log.
        if (eventId == null) {
            return -1;
        }
        long sample;
        // The event id itself is the param name, and 100 is the fallback both when the param is
        // missing and when the toggle is off.
        trackEventToggle = Apollo.getToggle("vdrsdk_track_event_sample");
        if (trackEventToggle.allow()) {
            sample = trackEventToggle.getExperiment().getParam(eventId, 100);
        } else {
            sample = 100;
        }
        // Only the first resolution per id is stored and logged. If the remote value later changes
        // from 100 to 10, 10 is returned but the cache keeps 100.
        if (!eventSampleCache.containsKey(eventId)) {
            eventSampleCache.put(eventId, sample);
            Logger.getInstance().log(String.format("event id: %s, sample:%d", eventId, sample));
        }
        return sample;
    }

    public static int getNavRgMaxSize() {
        // Slot 6 is 0 unless the sensor toggle supplies nav_rg_max_size.
        return getSensorSampleConfig()[6];
    }

    public static boolean containsOrderTraceStrategy(int strategy) {
        // The match is a plain substring test on the string form. With "2,3,4", strategy 3 gives
        // true and 5 gives false, but a configured "12" would also match strategy 1 or 2.
        return orderTraceStrategy.contains(String.valueOf(strategy));
    }

    ////////////////////////// ESKF 实验控制部分 /////////////////////////
    /**
     * group、sampleTime、delayTime
     */
    public static int[] getEskfExperimentConfig() {
        // Resolved once. The memory check and the Omega event below run only during this first
        // resolution.
        if (eskfExperimentConfig == null) {
            // Group 2 is the default, so when the toggle is not allowed the code still treats the
            // device as being in an experiment group and runs the memory check.
            int[] fusionConfig = {2, 0, 0};
            boolean isDeviceUnable = ExperimentConfig.isDeviceTypeNotForEskf();
            // Excluded devices cache {2,0,0} and return early, skipping both the memory check and
            // the Omega event.
            if (isDeviceUnable) {
                eskfExperimentConfig = fusionConfig;
                return eskfExperimentConfig;
            }
            IToggle mSampleToggle = Apollo.getToggle("map_loc_duid_locsdk_use_eskf_experiment");
            if (mSampleToggle.allow()) {

                IExperiment mSampleToggleExperiment = mSampleToggle.getExperiment();
                int group          = mSampleToggleExperiment.getIntParam("group", 0);
                int sampleTime     = mSampleToggleExperiment.getIntParam("sample_time", 0);
                int delayTime      = mSampleToggleExperiment.getIntParam("delay_time", 0);
                fusionConfig[0] = group;
                fusionConfig[1] = sampleTime;
                fusionConfig[2] = delayTime;

                Logger.getInstance().log("requestESKFExperiment => group:" + group
                        + " sampleTime:" + sampleTime
                        + " delayTime:" + delayTime);
            } else {
                Logger.getInstance().log("AB_LOCSDK_VDR_ESKF_EXPERIMENT is not allow => " +  Arrays.toString(fusionConfig));
            }
            // Only groups 1 and 2 reach the memory check. Any other group, such as 0, is cached as
            // it is with no side effects.
            if (fusionConfig[0] == 1 || fusionConfig[0] == 2) { //实验分组在实验组
                HashMap<String, Object> omegaMap = new HashMap<>();
                // memory 判断结果为内存占用告急
                boolean enoughMemory = zy.memory.checkMemoryInfo(getMemoryInfoConfig());
                if (!enoughMemory) {
                    // Sets a global flag that only this branch writes in this file; nothing here
                    // clears it again.
                    xy.EskfConstants.isNeedUseEskfMinSystem = true;
                } else {
                    omegaMap.put("android_control_version_status", "memory_is_enough");
                }
                // The memory status entry is added only when memory is enough, so an event sent
                // after a failed check carries no android_control_version_status key.
                if (isOmegaUploadEnabled()) {
                    // fusionConfig[0]=1 or fusionConfig[0]=2,已经进行了该实验,无论内存占用是否告急，都需要记录机型、订单号、司机态信息
                    omegaMap.put("device_model", s40.DeviceInfo.getDeviceModel());
                    omegaMap.put("order_id", FLPManager.mOrderId);
                    omegaMap.put("driver_state", FLPManager.mDriverState);
                    omegaMap.put("is_back_ground", s40.DeviceInfo.isBackground());
                    omegaMap.put("ad_mem_info_detection", "true");
                    Omega.trackEvent("pub_sensor_register_failed_bt", omegaMap);
                }
            }
            // Reached for every non-excluded device, whatever the group value.
            eskfExperimentConfig = fusionConfig;
        }

        return eskfExperimentConfig;
    }

    /**
     *  样本点采样时间，优先取 ESKF 实验配置，其次取传感器采样配置。
     * @return 样本点采样时间
     */
    public static int getEskfSampleTime() {
        final int[] experimentConfig = getEskfExperimentConfig();
        final int[] sensorConfig = getSensorSampleConfig();

        // Experiment sample time wins when positive. For example, with {2,0,0} and the sensor
        // toggle on without sample_time, the result is 7200; with both toggles off it is 0.
        if (experimentConfig[1] > 0) {
            return experimentConfig[1];
        } else if (sensorConfig[3] > 0) {
            return sensorConfig[3];
        }

        return 0;
    }

    public static int getEskfDelayTime() {
        // Slot 2 is 0 unless the ESKF toggle supplies delay_time, and it is always 0 for excluded
        // devices.
        final int[] experimentConfig = getEskfExperimentConfig();
        return experimentConfig[2];
    }

    /**
     *  是否需要开启寻找样本信息的逻辑
     * @return 是否需要寻找样本信息
     */
    public static boolean isEskfSampleActive() {
        final int[] experimentConfig = getEskfExperimentConfig();
        final int[] sensorConfig = getSensorSampleConfig();
        // Uses the same positive checks as getEskfSampleTime, so this is true exactly when that
        // method returns a value above 0.
        return experimentConfig[1] > 0 || sensorConfig[3] > 0;
    }

    /**
     * 当前机型是否在 Apollo 配置的不使用 ESKF 的机型列表中
     */
    public static boolean isDeviceTypeNotForEskf() {
        // An empty config or an empty device model returns false. This means "not excluded", so
        // ESKF stays on by default.
        String deviceTypeNotForEskfStr = ExperimentConfig.getDeviceTypeConfig();
        if (TextUtils.isEmpty(deviceTypeNotForEskfStr)) {
            Logger.getInstance().log("deviceTypeNotForEskfStr is error");
            return false;
        }
        String deviceModel = s40.DeviceInfo.getDeviceModel();
        Logger.getInstance().log("Device Model:" + deviceModel);
        if (TextUtils.isEmpty(deviceModel)) {
            Logger.getInstance().log("deviceModel is error");
            return false;
        }
        boolean isEskf = false;
        // The list is comma-separated and matched case-insensitively after trimming. "ModelA,
        // modelB" matches device "MODELB". A string of only commas such as ",,," splits to an
        // empty array and returns false.
        String[] strings_temp = deviceTypeNotForEskfStr.split(",");
        if (strings_temp == null || strings_temp.length == 0) {
            Logger.getInstance().log("the strings_temp is error");
            return false;
        }
        for (String s : strings_temp) {
            if (TextUtils.isEmpty(s))
                continue;
            if (deviceModel.equalsIgnoreCase(s.trim())) {
                isEskf = true;
                break;
            }
        }
        return isEskf;
    }

    public static String getDeviceTypeConfig() {
        // Returns an empty string when the toggle is not allowed, which makes
        // isDeviceTypeNotForEskf return false.
        IToggle controlToggle = Apollo.getToggle("eskf_device_type_version_control");
        String phoneModel = "";
        if (controlToggle.allow()) {
            IExperiment exp = controlToggle.getExperiment();
            phoneModel = exp.getParam("device_type", "");
        }
        return phoneModel;
    }

    /**
     * 获取是否为ESKF方案2的灰度实验
     */
    public static boolean isEskfGroupTwo() {
        // Because excluded devices and a disallowed toggle both cache group 2, this also returns
        // true in those cases.
        if (getEskfExperimentConfig()[0] == 2) {
            return true;
        }

        return false;
    }

    /**
     * 该机型是否需要进行虚拟陀螺仪的计算
     */
    public static boolean isVirtualGyroscopeDevice() {
        // Uses the same list matching as isDeviceTypeNotForEskf, but against the phone_type list
        // of the virtual gyroscope toggle.
        String virtualGyroscopeStr = ExperimentConfig.getVirtualGyroscopePhoneType();
        if (TextUtils.isEmpty(virtualGyroscopeStr)) {
            Logger.getInstance().log("virtualGyroscopeStr is error");
            return false;
        }
        String deviceModel = s40.DeviceInfo.getDeviceModel();
        Logger.getInstance().log("Device Model:" + deviceModel);
        if (TextUtils.isEmpty(deviceModel)) {
            Logger.getInstance().log("deviceModel is error");
            return false;
        }
        boolean isEskf = false;
        String[] strings_temp = virtualGyroscopeStr.split(",");
        if (strings_temp == null || strings_temp.length == 0) {
            Logger.getInstance().log("strings_temp is error");
            return false;
        }
        for (String s : strings_temp) {
            if (TextUtils.isEmpty(s))
                continue;
            if (deviceModel.equalsIgnoreCase(s.trim())) {
                isEskf = true;
                break;
            }
        }
        return isEskf;
    }

    public static String getVirtualGyroscopePhoneType() {
        String string = "";
        IToggle virtualGeomagneticToggle = Apollo.getToggle("eskf_virtual_gyroscope_control");
        if (virtualGeomagneticToggle.allow()) {
            IExperiment mExperiment = virtualGeomagneticToggle.getExperiment();
            string = mExperiment.getParam("phone_type", "");
        }
        // Logged on every call, including when the toggle is off and the result is empty.
        Logger.getInstance().log("getVirtualGyroscopeControl success:" + string);
        return string;
    }


    /**
     * Settings for the reduced ESKF. Without the toggle the group stays -1 and the thresholds stay
     * 3000, 5 and 10.
     */
    public static class ESKFMinSystemStatus {
        public boolean isApolloMinSystemOpen = false; // Apollo 是否打开开关
        public int     eskfMinSystemGroup  = -1;  //是否使用精简的 ESKF（0：正常VDR算法，1：使用精简的ESKF算法）
        public int     eskfTimeDiffThreshold  = 3000;  // ESKF测量最大 delta t 差
        public int     eskfContinuousFrequencyThreshold  = 5;  // 连续频率跳变次数阈值
        public int     gnssBlockContinuousCountThreshold  = 10;  // GPS不可用的连续次数阈值

        @Override
        public String toString() {
            return "ESKFMinSystemStatus{" +
                    "isApolloMinSystemOpen=" + isApolloMinSystemOpen +
                    ", eskfMinSystemGroup=" + eskfMinSystemGroup +
                    ", eskfTimeDiffThreshold=" + eskfTimeDiffThreshold +
                    ", eskfContinuousFrequencyThreshold=" + eskfContinuousFrequencyThreshold +
                    ", gnssBlockContinuousCountThreshold=" + gnssBlockContinuousCountThreshold +
                    '}';
        }
    }

    /**
     * Built lazily by getMinSystemStatus and shared by reference with every caller.
     */
    public static ExperimentConfig.ESKFMinSystemStatus minSystemStatus = null;

    /**
     * Only the first call builds the status, so isDefaultGroup matters on that call alone; later
     * calls return the cached object whatever flag they pass.
     */
    public static ExperimentConfig.ESKFMinSystemStatus getMinSystemStatus(boolean isDefaultGroup) {
        if (minSystemStatus == null) {
            minSystemStatus = new ExperimentConfig.ESKFMinSystemStatus();
            IToggle minSystemToggle = Apollo.getToggle("locsdk_eskf_mini_system_experiment");
            if (minSystemToggle.allow()) {
                IExperiment mSampleToggleExperiment = minSystemToggle.getExperiment();
                minSystemStatus.isApolloMinSystemOpen = true;
                minSystemStatus.eskfMinSystemGroup = mSampleToggleExperiment.getIntParam("group", 0);
                minSystemStatus.eskfTimeDiffThreshold = mSampleToggleExperiment.getIntParam("time_diff_threshold",3000);
                minSystemStatus.eskfContinuousFrequencyThreshold = mSampleToggleExperiment.getIntParam("continuous_frequency_threshold", 5);
                minSystemStatus.gnssBlockContinuousCountThreshold = mSampleToggleExperiment.getIntParam("gnss_block_continuous_count_threshold", 10);
            }
            // Applied after the toggle values, so it turns the min system on with group 1 even
            // when the toggle set group 0 or was not allowed.
            if (isDefaultGroup) {
                minSystemStatus.isApolloMinSystemOpen = true;
                minSystemStatus.eskfMinSystemGroup = 1;
            }
        }
        return minSystemStatus;
    }

    // 按 Apollo 配置的采样率判定是否上报 Omega 埋点
    public static boolean isOmegaUploadEnabled(){
        // Only the rate is cached. Whether a particular call uploads is decided again by
        // SampleUtils.sample every time.
        if (omegaUploadSample == -1) {
            IToggle toggle = Apollo.getToggle("eskf_omega_upload_control");
            if (toggle.allow()) {
                omegaUploadSample = toggle.getExperiment().getIntParam("sample", 0);
            } else {
                omegaUploadSample = 0;
            }
        }
        // A toggle value of -1 also lands here and leaves the field at -1, so the toggle is looked
        // up again on the next call.
        if (omegaUploadSample == 0 || -1 == omegaUploadSample) {
            return false;
        }
        boolean ifSampleOmegaUpload = l1.SampleUtils.sample(omegaUploadSample);
        if (ifSampleOmegaUpload) {
            return true;
        }
        return false;
    }

    public static int getSfcShortTermGroup() {
        // A configured loc_eskf_group of -1 would also be stored as -1, so in that case the toggle
        // is read again on every call.
        if (-1 == sfcShortTermGroup){
            // The labeled block lets excluded devices skip the toggle lookup and still reach the
            // shared return.
            fun:{
                boolean isDeviceUnable = isDeviceTypeNotForEskf();
                if (isDeviceUnable) {
                    sfcShortTermGroup = 0;
                    break fun;
                }
                IToggle mSampleToggle = Apollo.getToggle("map_loc_duid_sfc_locsdk_use_eskf_experiment");
                int eskfValue = 0;
                if (mSampleToggle.allow()) {
                    IExperiment mSampleToggleExperiment = mSampleToggle.getExperiment();
                    eskfValue = mSampleToggleExperiment.getIntParam("loc_eskf_group", 0);
                    // Only group 1 goes through the memory check. Other values, such as 2, are
                    // cached exactly as configured.
                    if (eskfValue == 1 ) { //实验分组在实验组
                        HashMap<String, Object> omegaMap = new HashMap<>();
                        // memory 判断结果为内存占用告急
                        boolean enoughMemory = zy.memory.checkMemoryInfo(getMemoryInfoConfig());
                        if (!enoughMemory) {
                            // Too little memory drops the device back to group 0, while the event
                            // still records the reason.
                            eskfValue = 0;
                            omegaMap.put("android_control_version_status", "memory_is_not_enough");
                        } else {
                            omegaMap.put("android_control_version_status", "memory_is_enough");
                        }

                        if (isOmegaUploadEnabled()) {
                            // 无论内存是否充足，都需要记录机型信息
                            omegaMap.put("device_model", s40.DeviceInfo.getDeviceModel());
                            omegaMap.put("ad_mem_info_detection", "true");
                            Omega.trackEvent("pub_sensor_register_failed_bt", omegaMap);
                        }
                    }
                    // A disallowed toggle caches 0; an allowed toggle caches the group after any
                    // memory downgrade.
                    sfcShortTermGroup = eskfValue;
                    Logger.getInstance().log("requestSfcExperiment => sfc short-term experiment:" + sfcShortTermGroup);
                } else {
                    sfcShortTermGroup = 0;
                    Logger.getInstance().log("requestSfcExperiment is not allow");
                }
            }
        }
        return sfcShortTermGroup;
    }

    public static int getSfcLongTermGroup() {
        // Follows the same steps as getSfcShortTermGroup, but reads the sfc_map_drive2 toggle and
        // keeps its own cache, so the two groups can differ.
        if (-1 == sfcLongTermGroup){
            fun:{
                boolean isDeviceUnable = isDeviceTypeNotForEskf();
                if (isDeviceUnable) {
                    sfcLongTermGroup = 0;
                    break fun;
                }
                IToggle mSampleToggle = Apollo.getToggle("sfc_map_drive2");
                int eskfValue = 0;
                if (mSampleToggle.allow()) {
                    IExperiment mSampleToggleExperiment = mSampleToggle.getExperiment();
                    eskfValue = mSampleToggleExperiment.getIntParam("loc_eskf_group", 0);
                    // As in the short-term case, only group 1 is checked against memory.
                    if (eskfValue == 1 ) { //实验分组在实验组
                        HashMap<String, Object> omegaMap = new HashMap<>();
                        // memory 判断结果为内存占用告急
                        boolean enoughMemory = zy.memory.checkMemoryInfo(getMemoryInfoConfig());
                        if (!enoughMemory) {
                            // Too little memory sets the cached long-term group to 0.
                            eskfValue = 0;
                            omegaMap.put("android_control_version_status", "memory_is_not_enough");
                        } else {
                            omegaMap.put("android_control_version_status", "memory_is_enough");
                        }

                        if (isOmegaUploadEnabled()) {
                            // 无论内存是否充足，都需要记录机型信息
                            omegaMap.put("device_model", s40.DeviceInfo.getDeviceModel());
                            omegaMap.put("ad_mem_info_detection", "true");
                            Omega.trackEvent("pub_sensor_register_failed_bt", omegaMap);
                        }
                    }
                    sfcLongTermGroup = eskfValue;
                    Logger.getInstance().log("requestSfcMapDriver2Experiment => sfc long-term experiment:" + sfcLongTermGroup);
                } else {
                    sfcLongTermGroup = 0;
                    Logger.getInstance().log("requestSfcMapDriver2Experiment is not allow");
                }
            }
        }
        return sfcLongTermGroup;
    }

    /**
     * TCN 版本选择
     */
    public static String getTcnVersion() {
        // Not cached. It returns an empty string when the toggle is not allowed.
        IToggle mToggle = Apollo.getToggle("vdrsdk_tcn_version_selector");
        String versionName = "";
        if (mToggle.allow()) {
            versionName = mToggle.getExperiment().getParam("version","");
            Logger.getInstance().log(String.format("vdrsdk apollo tcn version: %s", versionName));
        }
        return versionName;
    }

    /**
     *  通过配置Apollo开关选择 TCN 模型
     */
    public static String getTcnAbModel() {
        IToggle mToggle = Apollo.getToggle("vdrsdk_tcn_ab_model");
        // Falls back to "a_model" both when the toggle is off and when model_version is missing,
        // so callers always get a name.
        String versionName = "a_model";
        if (mToggle.allow()) {
            IExperiment mExperiment = mToggle.getExperiment();
            versionName = mExperiment.getParam("model_version","a_model");
            Logger.getInstance().log(String.format("vdrsdk tcn new model: %s", versionName));
        } else {
            Logger.getInstance().log(String.format("vdrsdk tcn old model"));
        }
        return versionName;
    }

    ///////////////////////////////////
    // 与 ESKF 内存告急兜底关联的配置
   public static double[] getMemoryInfoConfig() {
        // Built once. The slots are: 0 use system memory flag, 1 and 2 system total and available
        // thresholds, 3 use app memory flag, and 4 to 10 app and heap thresholds, in the order of
        // the keys below.
        if (memoryInfoConfig == null) {
            IToggle toggle = Apollo.getToggle("eskf_memory_info_control");
            // A 0 flag disables that source, and -1 leaves a threshold unset.
            double[] config    = {0D,  -1D, -1D,
                                   0D,  -1D, -1D, -1D, -1D, -1D, -1D, -1D,};
            // The device lists come from the memory class constants unless the toggle overrides
            // them.
            String[] strings = {zy.memory.PHONE_TYPE_NO_USE_SYS_MEM, zy.memory.PHONE_TYPE_NO_USE_APP_MEM};
            if (toggle.allow()) {
                IExperiment experiment = toggle.getExperiment();
                config[0]  = experiment.getParam("use_system_memory_info", 0D);
                config[1]  = experiment.getParam("system_total_mem_enough_threshold", -1D);
                config[2]  = experiment.getParam("system_avail_mem_enough_threshold", -1D);
                config[3]  = experiment.getParam("use_app_memory_info", 0D);
                config[4]  = experiment.getParam("free_system_memory", -1D);
                config[5]  = experiment.getParam("vm_heap_size_limit", -1D);
                config[6]  = experiment.getParam("total_vm_heap_size", -1D);
                config[7]  = experiment.getParam("free_vm_heap_size", -1D);
                config[8]  = experiment.getParam("native_heap_allocated_size", -1D);
                config[9]  = experiment.getParam("native_heap_size", -1D);
                config[10] = experiment.getParam("native_heap_free_size", -1D);

                strings[0] = experiment.getParam("phone_type_no_use_sys_mem", zy.memory.PHONE_TYPE_NO_USE_SYS_MEM);
                strings[1] = experiment.getParam("phone_type_no_use_app_mem", zy.memory.PHONE_TYPE_NO_USE_APP_MEM);

            }
            Logger.getInstance().log("MemoryInfoUtils::getESKFMemoryInfoControl:" + Arrays.toString(config));

            // The device lists override the toggle. A device in the first list has the system
            // memory flag forced to 0, even if use_system_memory_info is 1.
            if (isPhoneTypeNoUseMem(strings[0])) {
                config[0] = 0D;
            }
            // A device in the second list has the app memory flag forced to 0 in the same way.
            if (isPhoneTypeNoUseMem(strings[1])) {
                config[3] = 0D;
            }
            Logger.getInstance().log("MemoryInfoUtils::getESKFMemoryInfoControl after phone_type judgment:" + Arrays.toString(config));
            // Cached only after the device overrides, so every later caller sees the adjusted
            // flags.
            memoryInfoConfig = config;
        }
        return memoryInfoConfig;
    }

    public static boolean isPhoneTypeNoUseMem(String phoneTypeNoUseMem) {
        // An empty list or an empty device model returns false, so the memory flags are left as
        // configured.
        if (TextUtils.isEmpty(phoneTypeNoUseMem)) {
            Logger.getInstance().log("phoneTypeNoUseMem is error");
            return false;
        }
        String deviceModel = s40.DeviceInfo.getDeviceModel();
        if (TextUtils.isEmpty(deviceModel)) {
            Logger.getInstance().log("The device model is error");
            return false;
        }
        boolean isNo = false;
        // Matching works as in isDeviceTypeNotForEskf: entries are trimmed, blank entries are
        // skipped and the comparison ignores case.
        String[] strings = phoneTypeNoUseMem.split(",");
        if (strings == null || strings.length == 0) {
            Logger.getInstance().log("strings_temp value is error");
            return false;
        }
        for (String s : strings) {
            if (TextUtils.isEmpty(s))
                continue;
            if (deviceModel.equalsIgnoreCase(s.trim())) {
                isNo = true;
                break;
            }
        }
        return isNo;
    }
    
    public static long getMinFrequencyUs() {
        // -1 is returned when the toggle is off or min_frequency_us is missing. Nothing is cached,
        // so every call looks up and logs again.
        long min_frequency_us = -1;
        IToggle toggle = Apollo.getToggle("vdrsdk_sensor_frequency");
        if (toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            min_frequency_us = experiment.getParam("min_frequency_us", -1L);
        }
        Logger.getInstance().log(String.format("vdrsdk_sensor_frequency min_frequency_us:" + min_frequency_us));
        return min_frequency_us;
    }

}
