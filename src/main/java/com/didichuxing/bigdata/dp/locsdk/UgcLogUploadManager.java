/*
 * Keeps an in-memory, time-bounded buffer of log lines that can be read back as a JSON array
 * string. addLog and getLogList both call refreshParam first, which reads the
 * "map_loc_upload_extendinfo" toggle into a new LogForUploadUGCParam. While isAllow is false,
 * addLog drops lines and getLogList returns "". addLog appends under the write lock and removes
 * entries older than isLimitTime milliseconds, and getLogList reads under the read lock. One
 * instance is shared through the nested Holder.
 */
package com.didichuxing.bigdata.dp.locsdk;

import androidx.annotation.Nullable;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONArray;

/**
 * 记录log,用于上传到服务器
 */
public class UgcLogUploadManager {

    /**
     * The shortest gap between two toggle reads after the first one.
     */
    public static final int REFRESH_INTERVAL_MS = 10 * 1000;
    /**
     * Formats in the default time zone and locale.
     */
    public static SimpleDateFormat DATE_FORMAT= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
    /**
     * After three reads the param is never read again, so later toggle changes are ignored.
     */
    public static final int MAX_APOLLO_READS = 3;
    public static boolean sForDebug;
    public final List<Log>       logs = new LinkedList<>();
    public final ReadWriteLock lock = new ReentrantReadWriteLock();
    public int readApolloTimes = 0;
    public long lastReadTime;

    /**
     * refreshParam replaces the whole object; the volatile field lets readers on other threads see
     * the new one.
     */
    public volatile LogForUploadUGCParam param;

    private UgcLogUploadManager() {
    }

    public static UgcLogUploadManager getInstance() {
        return UgcLogUploadManager.Holder.getInstance();
    }

    public void addLog(final String content) {

        // refresh
        refreshParam();
        // refreshParam sets param on its first call, so it is never null here.
        if(!param.isAllow){
            return;
        }

        final Lock lock = this.lock.writeLock();
        try {
            lock.lock();
            final Date date = new Date();
            final Log log = new Log(content, date);
            logs.add(log);

            // Entries are added in time order, so pruning stops at the first one new enough; the
            // entry just added has a difference of 0 and always stops the loop. For example, with
            // isLimitTime 5000 and now at 12000, an entry from 6000 is removed and one from 7000
            // is kept.
            do {
                if (logs.isEmpty()) {
                    break;
                }

                Log first = logs.get(0);
                if (date.getTime() - first.time.getTime() <= param.isLimitTime) {
                    // need the whole log
                    break;
                }

                // remove outdated log
                logs.remove(0);

            } while (true);
        } finally {
            lock.unlock();
        }
    }

    /** The location log a driver's report carries (the log list, as getLogList gives it). */
    public String getLogId() {
        // Returns the same JSON array string as getLogList, including "" when uploads are not
        // allowed.
        return getLogList();
    }

    @Nullable
    public String getLogList() {

        // refresh
        refreshParam();
        if(!param.isAllow){
            return "";
        }

        final Lock lock = this.lock.readLock();
        try {
            lock.lock();
            final JSONArray jsonArray = new JSONArray();

            // Holds the formatted lines, oldest first; the Date and content fields are not
            // included.
            for(Log log : logs) {
                jsonArray.put(log.line);
            }
            LogHelper.writeLog("LogForUploadUGC, getLogList:" + logs.size());

            return jsonArray.toString();

        } catch (Exception e) {
            LogHelper.writeLog("getLogList, e:" + e.getMessage());
            return "";
        } finally {
            lock.unlock();
        }
    }

    public final synchronized void refreshParam() {
        // The first call always reads; after that a read happens only if there have been fewer
        // than three and more than 10 s has passed, for example at 0 s, 11 s and 22 s and never
        // again.
        if (this.param == null ||
                readApolloTimes < MAX_APOLLO_READS &&
                        System.currentTimeMillis() - lastReadTime > REFRESH_INTERVAL_MS) {
            final LogForUploadUGCParam newParam = new LogForUploadUGCParam();
            IToggle toggle= Apollo.getToggle("map_loc_upload_extendinfo");
            // If the toggle is off, the new param keeps false and 0, so logging stays off.
            if (toggle.isEnable()) {
                newParam.isAllow = 1 == toggle.getConfig().getInt("is_location_on", 0);
                // The config gives seconds; for example, 60 becomes 60000 ms.
                newParam.isLimitTime = toggle.getConfig().getInt("location_time", 0) * 1000; // ms
            }
            this.param = newParam;
            LogHelper.writeLog(param.toString());
            readApolloTimes++;
            lastReadTime = System.currentTimeMillis();
            LogHelper.writeLog("initLogForUploadUGCParam after init, mReadApolloTimes: "
                    + readApolloTimes);
        }

        // Debug mode forces logging on with a 10 s window, changing the current param on every
        // call, even after reads have stopped.
        if(sForDebug) {
            param.isAllow = true;
            param.isLimitTime = 1000 * 10;
        }
    }

    public static class Log {
        public final String line;
        public final Date time;
        public final String content;

        public Log(String content, Date time) {
            this.content = content;
            this.time    = time;

            // The line is built once when the entry is made and holds the time, the name of the
            // thread calling addLog, and the content.
            this.line = getDateFormat().format(time.getTime()) + " " + Thread.currentThread().getName() + " " + content;
        }
    }

    public static class Holder {
        /**
         * Built when Holder is first loaded, which happens on the first getInstance call.
         */
        public static final UgcLogUploadManager instance = new UgcLogUploadManager();

        private Holder() {
        }

        public static UgcLogUploadManager getInstance() {
            return instance;
        }
    }

    public static SimpleDateFormat getDateFormat() {
        return DATE_FORMAT;
    }

    public static class LogForUploadUGCParam {
        /**
         * 是否允许上传，默认false
         */
        public boolean isAllow;

        /**
         * 日志保留时间，单位毫秒
         */
        public int   isLimitTime;

        @Override
        public String toString() {
            return "LogForUploadUGCParam{" +
                    "isAllow=" + isAllow +
                    ", isLimitTime=" + isLimitTime +
                    '}';
        }
    }
}
