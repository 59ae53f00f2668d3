/*
 * Sends log messages to an optional listener and appends them to a text file. File output happens
 * only when both fileLogEnabled and SdkConfig.debugMode are set. Exceptions go to the listener's
 * onError or to the stack trace. All switches are static, so a setting applies to every caller in
 * the process.
 */
package d70;

import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Logger {

    public static boolean fileLogEnabled = false; // 开启日志
    public static boolean listenerEnabled = false; // 监听器日志
    /**
     * Tags below zero skip the listener, so messages logged with the default logTag of -1 reach
     * only the file, while nfcLogTag 0 messages reach both.
     */
    public static int logTag = -1; // 日志区分
    public static int nfcLogTag = 0;
    public static f70.ResultCallback logListener;

    public static void log(String msg, int tag) {
        if (TextUtils.isEmpty(msg))
            return;
        if (listenerEnabled && logListener != null) {
            if (tag >= 0)
                logListener.onSuccess(msg);
        }
        if (fileLogEnabled) {
            // Example: a 4000-character message shrinks to 2006 and then 12 characters, so only
            // the last 12 are written; whatever is kept is at most 1994 characters.
            int l = msg.length();
            int maxLen = 1994;
            // 超长日志只把最后一段写入文件
            while (l > maxLen) {
                msg.substring(0, maxLen);
                msg = msg.substring(maxLen);
                l = msg.length();
            }
            try {
                // File output needs both fileLogEnabled and SdkConfig.debugMode; write failures are
                // swallowed.
                if (SdkConfig.debugMode) {
                    writeToFile(msg);
                }
            } catch (Exception e) {
            }

        }
    }

    public static void createDir(String path){
        File dir = new File(path);
        if (!dir.exists()) {// 判断目录是否存在
            dir.mkdir();
        }
    }

    public static void writeToFile(String msg) {
        String logFilePath = "/sdcard/veltefen";
        createDir(logFilePath);
        FileWriter fileWriter = null;
        BufferedWriter bufferedWriter = null;
        try {
            String dateString = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss:SSS").format(new Date());

            // Each entry is appended as timestamp, "[]" and message, followed by two line breaks,
            // which leaves a blank line between entries. createDir creates only the last level of
            // the path.
            fileWriter = new FileWriter(logFilePath + "/veltefenLog.txt", true);
            bufferedWriter = new BufferedWriter(fileWriter);
            String content = dateString + "[]" + msg;
            bufferedWriter.write(content + "\n");
            bufferedWriter.newLine();
            bufferedWriter.flush();
            bufferedWriter.close();
            fileWriter.close();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bufferedWriter != null)
                    bufferedWriter.close();
            } catch (IOException e) {
            }
            try {
                if (fileWriter != null)
                    fileWriter.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * The listener receives the exception whatever the tag. With fileLogEnabled, the stack trace
     * is printed but not written to the log file.
     */
    public static void logException(Exception ex) {

        if (listenerEnabled && logListener != null) {
            logListener.onError(ex);
        }
        if (fileLogEnabled) {
            ex.printStackTrace();
        }
    }
}
