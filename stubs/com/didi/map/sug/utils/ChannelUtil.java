/*
 * Stand-in for the map suggestion SDK's channel helper (outside code): the app's market channel,
 * as the app's own SystemUtil gives it.
 */
package com.didi.map.sug.utils;

import com.didi.sdk.util.SystemUtil;

public final class ChannelUtil {
    private ChannelUtil() {
    }

    public static String getChannel() {
        return SystemUtil.getChannelId();
    }
}
