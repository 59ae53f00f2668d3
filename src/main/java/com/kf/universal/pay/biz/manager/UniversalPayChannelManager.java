package com.kf.universal.pay.biz.manager;

/** Which pay channels are the platform's own (settled by the pay server, no outside app). */
public class UniversalPayChannelManager {

    /** Balance, the ride credit and the prepaid card. */
    private static final int[] PLATFORM_CHANNELS = {126, 118, 177};

    private UniversalPayChannelManager() {
    }

    public static boolean isPlatformPayChannel(int channelId) {
        for (int id : PLATFORM_CHANNELS) {
            if (id == channelId) {
                return true;
            }
        }
        return false;
    }
}
