package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.location.Location;
import android.os.SystemClock;

import com.didi.flp.data_structure.FLPLocation;
import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.LocData;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.common.DLocation;
import com.didichuxing.bigdata.dp.locsdk.ntp.SntpClient;

/**
 * The offset of the phone's clock from true time, which network fixes are stamped with: the GNSS
 * time of the last GPS (or fused) fix gives it, or, when the remote switch allows, an NTP server
 * (SntpClient, on the SDK's network thread).
 */
public final class LocNTPHelper {
    private static final int NTP_TIMEOUT_MS = 3000;

    private static volatile long offsetMs;
    private static volatile boolean hasOffset;
    private static volatile boolean ntpRequested;

    private LocNTPHelper() {
    }

    public static void onLocation(Location location) {
        if (location != null && "gps".equals(location.getProvider())) {
            setTime(location.getTime());
        }
    }

    public static void onFlpLocation(FLPLocation location) {
        if (location != null) {
            setTime(location.getTime());
        }
    }

    public static void onDLocation(DLocation location) {
        if (location != null) {
            setTime(location.getTime());
        }
    }

    /** The phone's clock corrected by the known offset (uncorrected while none is known). */
    public static long currentTimeMillis() {
        return System.currentTimeMillis() + (hasOffset ? offsetMs : 0);
    }

    /** Stamps a network answer with true time (once an offset is known). */
    public static void applyNtpCorrection(LocData data) {
        if (data == null) {
            return;
        }
        if (hasOffset) {
            data.timestamp = System.currentTimeMillis() + offsetMs;
        } else {
            requestNtp();
        }
    }

    private static void setTime(long trueTime) {
        if (trueTime > 0) {
            offsetMs = trueTime - System.currentTimeMillis();
            hasOffset = true;
        }
    }

    private static void requestNtp() {
        if (ntpRequested || !ApolloProxy.getInstance().isNtpEnabled()) {
            return;
        }
        ntpRequested = true;
        ThreadDispatcher.getNetworkDispatcher().post(new Runnable() {
            @Override
            public void run() {
                SntpClient client = new SntpClient();
                if (client.requestTime(ApolloProxy.getInstance().getNtpServer(), NTP_TIMEOUT_MS)) {
                    long now = client.getNtpTime() + SystemClock.elapsedRealtime() - client.getResponseTicks();
                    offsetMs = now - System.currentTimeMillis();
                    hasOffset = true;
                    LogHelper.logInfo("ntp offset " + offsetMs);
                } else {
                    ntpRequested = false;
                }
            }
        });
    }
}
