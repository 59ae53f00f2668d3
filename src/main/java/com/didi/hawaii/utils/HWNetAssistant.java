/*
 * Formats and logs HTTP timing statistics only for requests whose URL contains one of the listed
 * keywords. logStatistics calls getStatisticalInfo, which reads the URL and the context's totals
 * and returns an empty string for any other URL. For a matching URL it builds one line with the
 * totals and a per-phase breakdown, and only a non-empty line reaches the HTTPNetWork log. A
 * failure while formatting yields an empty string instead of an exception.
 */
package com.didi.hawaii.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.hawaii.log.HWLog;

import didihttp.StatisticalContext;
import didihttp.HttpTimeInfo;

import java.util.ArrayList;
import java.util.Collection;

public class HWNetAssistant {
    /**
     * A public, mutable list. isRelevantUrl matches a URL that contains any entry as a plain
     * substring.
     */
    @NonNull public static final ArrayList<String> excludedKeywords = new ArrayList<String>() {{
        add("/orderroute/");
        add("/didiroute/");
        add("/selfdriving");
    }};

    public static void logHttp(String log){
        HWLog.log("HTTPNetWork",log );
    }

    public static String getStatisticalInfo(@Nullable StatisticalContext context) {
        if (context == null) {
            return "";
        }
        try{
            // All context values are read before the URL check, so an exception from any getter
            // returns an empty string even for a URL that would not match.
            String url = context.request().url().toString();
            int retryCount = context.getRetryCount();
            long totalTime = context.getTotalTime();
            long waitPushTime = context.getWaitTime();
            long transTime = context.getTransTime();
            int finalState = context.getFinalState();
            if(!isRelevantUrl(url)){
                return "";
            }
            StringBuilder timeStr = null;
            Collection<HttpTimeInfo> timeDataCollec = context.getTimeData();
            // timeStr stays null when there is no timing data, which leaves the detail part empty.
            if (!CollectionsUtils.isEmpty(timeDataCollec)) {
                timeStr = new StringBuilder(100);
                // Each HttpTimeInfo adds one segment: its cost, start and end, then a duration,
                // start and end for each of DNS, connect, handshake, request and receive. Segments
                // follow each other with no separator between entries.
                for (HttpTimeInfo itemData : timeDataCollec) {
                    timeStr.append(" cost:").append(itemData.getCost())

                            .append("st:").append(itemData.getStartTime())
                            .append(" et:").append(itemData.getEndTime())

                            .append(" dnsTime:").append(itemData.getDnsTime())
                            .append(" st:").append(itemData.getDnsStartTime())
                            .append(" et:").append(itemData.getDnsEndTime())
                            .append(" connectTime:").append(itemData.getConnectTime())
                            .append(" st:").append(itemData.getConnectStartTime())
                            .append(" et:").append(itemData.getConnectEndTime())

                            .append(" HandShake:").append(itemData.getHandshakeTime())
                            .append(" st:").append(itemData.getHandshakeStartTime())
                            .append(" et:").append(itemData.getHandshakeEndTime())
                            .append(" requestTime: ").append(itemData.getRequestTime())
                            .append(" st:").append(itemData.getRequestStartTime())
                            .append(" et:").append(itemData.getRequestEndTime())
                            .append(" receiveTime:").append(itemData.getReceiveTime())
                            .append(" st:").append(itemData.getReceiveStartTime())
                            .append(" et:").append(itemData.getReceiveEndTime());
                }

            }
            // For example, totals of 120, 80 and 10 with state 0 and no retries give "url:...
            // cost:120 transTime:80 waitTime:10 state:0 retry:0 detail:" followed by the segments.
            return   "url:" + url
                    + " cost:"+totalTime
                    + " transTime:" + transTime
                    + " waitTime:" + waitPushTime
                    + " state:"+finalState
                    + " retry:"+retryCount
                    + " detail:" + (timeStr != null ? timeStr.toString() : "");

        }catch (Exception e){
            return "";
        }

    }


    /**
     * A null context is dropped before formatting, and the catch covers anything thrown while
     * logging.
     */
    public static void logStatistics(@Nullable StatisticalContext context) {
        if (context == null) {
            return;
        }
        try {
            String statInfo = getStatisticalInfo(context);
            if(!TextUtils.isEmpty(statInfo)) {
                logHttp(statInfo);
            }
        } catch (Exception e){
            e.printStackTrace();
        }


    }

    public static boolean isRelevantUrl(String url){
        if(TextUtils.isEmpty(url)){
            return false;
        }
        for (String keyWord : excludedKeywords){
            if(url.contains(keyWord)){
                return true;
            }
        }
        return false;
    }
}
