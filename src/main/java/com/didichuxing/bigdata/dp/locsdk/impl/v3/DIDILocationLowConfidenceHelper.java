/*
 * Singleton that keeps a low-confidence flag set by callers, and separately judges confidence from
 * the five most recent stored locations when a remote switch allows it.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;

import java.util.List;

public class DIDILocationLowConfidenceHelper {

    public boolean lowConfidence = false;

    private DIDILocationLowConfidenceHelper() {
    }

    public static class InstanceHolder {
        /**
         * The holder idiom creates the instance on the first getInstance call, and JVM class
         * initialisation makes that creation happen once.
         */
        public static final DIDILocationLowConfidenceHelper INSTANCE = new DIDILocationLowConfidenceHelper();

        private InstanceHolder() {
        }
    }

    public static DIDILocationLowConfidenceHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void setLowConfidenceStatus(boolean lowConfidence) {
        // The log line is written only when the flag actually changes.
        if (lowConfidence != this.lowConfidence) {
            LogHelper.debug("setLowConfidenceStatus=" + lowConfidence);
        }
        this.lowConfidence = lowConfidence;
    }

    public boolean isLocLowConfidence() {
        // 开关未打开时不判断低置信度
        if (!ApolloProxy.isAllowLowConfidenceHelperOpen()) {
            return false;
        }
        // 近5次定位中非空的都是惯导定位时视为低置信度
        List<DIDILocation> recentLocations = LocationStorage.getInstance().getLocations(5);
        // The result starts as true, and any non-null non-inertial location clears it. Example: an
        // empty list or all-null entries give true; inertial, null, gps gives false.
        boolean lowConfidence = true;
        for (DIDILocation didiLocation : recentLocations) {
            if (didiLocation != null && !DIDILocation.SOURCE_FLP_INERTIAL.equals(didiLocation.getSource())) {
                lowConfidence = false;
                break;
            }
        }
        LogHelper.debug("isLocLowConfidenceStatus="+lowConfidence);
        return lowConfidence;
    }
}
