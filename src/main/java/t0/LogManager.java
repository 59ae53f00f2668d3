/*
 * A process-wide logger that echoes each message to LogPrinter and then queues a task on one
 * background thread. That task formats the line, encrypts it as hex unless in debug mode or with
 * encryption off, and appends it through a java.util.logging FileHandler to the path that Config
 * supplies. init must run first: it creates the Logger, stores the Config and starts the worker,
 * and until then log writes nothing to file and post drops its task. decryptLogFiles reads such
 * files back, splits them on SEPARATOR, decrypts each piece into a temporary file and points
 * Config's output path at it.
 */
package t0;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import s40.DeviceInfo;
import v0.LogPrinter;

public class LogManager {
    public static final String SEPARATOR = "---------------------";
    /**
     * Tag used for the manager's own diagnostic messages.
     */
    public static String TAG = "LocalLogManager";

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public static volatile LogManager instance;
    public Logger logger;
    public FileHandler fileHandler;

    public LogWorkerThread workerThread;
    public LinkedBlockingQueue<Runnable> taskQueue;

    public Config config;

    /**
     * SimpleDateFormat is not thread-safe; its only callers here are tasks and the interrupt
     * handler, which run on the worker thread.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    /**
     * Time of the previously built line; when the calendar day changes, the next line also carries
     * this older timestamp.
     */
    public Date lastLogDate;
    /**
     * Path the current fileHandler was opened on, compared with Config on every log call to detect
     * a change.
     */
    public String currentFilePath;

    /**
     * Static, so setEncrypt changes the mode for every instance.
     */
    public static boolean ENCRYPT = true;

    public LogSink sink;



    /**
     * Double-checked locking: the lock is taken only while no instance exists yet.
     */
    public static LogManager getInstance() {
        if (instance == null) {
            synchronized (LogManager.class) {
                if (instance == null) {
                    instance = new LogManager();
                }
            }
        }
        return instance;
    }

    /**
     * A second call returns at once because logger is already set. The console handler is OFF and
     * parent handlers are disabled, so records reach only the FileHandler that updateFileHandler
     * adds later.
     */
    public void init(Config config) {
        if (logger != null) {
            return;
        }
        logger = Logger.getLogger("log");
        Handler handler = new ConsoleHandler();
        handler.setLevel(Level.OFF);
        logger.setUseParentHandlers(false);
        logger.addHandler(handler);
        logger.setLevel(Level.ALL);
        this.config = config;
        startLogThread();
    }

    /**
     * A fresh queue is made on each call. The worker reads the taskQueue field on every take, and
     * the isAlive check keeps it from being started while it is running.
     */
    public final void startLogThread() {
        taskQueue = new LinkedBlockingQueue<>();
        if (workerThread == null) {
            workerThread = new LogWorkerThread("LogThread");
        }
        if (!workerThread.isAlive()) {
            workerThread.start();
        }
    }

    /**
     * The reported delay is build time minus the caller's time: a message logged at 1000 ms and
     * built at 1012 ms shows "(延时12ms)".
     */
    public final String buildLogLine(String tag, String msg, long logTime, String threadName, long threadId) {

        Date date = new Date();

        String dateFormatString = null;
        // When the previous line fell on another calendar day, its timestamp is added as an extra
        // header line.
        if (lastLogDate != null && !isSameDay(lastLogDate.getTime(), date.getTime())) {
            dateFormatString = "last format log time:" + dateFormat.format(lastLogDate) + "\n";
        }
        String currentLog = dateFormat.format(date) + "(延时" + (date.getTime() - logTime)
                + "ms) PID:" + android.os.Process.myPid() + (threadName != null ? " TID:" + threadId + " TNAME:" + threadName : "") + "\n" + (dateFormatString == null ? "" : dateFormatString) + (!TextUtils.isEmpty(tag) ? "TAG:" + tag + "\n" : "")
                + "MESSAGE:" + msg;
        // The sink always gets the plaintext line, before any encryption.
        if (sink != null) {
            sink.write(currentLog + "\n\n");
        }

        String finalLog = null;
        // Encrypted output is SEPARATOR followed by hex, so decryptLogFiles can split entries
        // apart. The result is null if the key is empty or encryption throws.
        if (DeviceInfo.isDebug() || !ENCRYPT) {
            finalLog = currentLog + "\n\n";
        } else {
            try {
                if (!TextUtils.isEmpty(config.getEncryptKey())) {
                    finalLog = SEPARATOR + CryptoUtil.encryptHex(currentLog, config.getEncryptKey());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Updated even when finalLog is null, so the day-change check always compares with the
        // last attempt.
        lastLogDate = date;
        return finalLog;
    }

    public void setEncrypt(boolean encrypt) {
        ENCRYPT = encrypt;
    }

    /**
     * Runs under log's lock. It reopens only when the configured path differs from currentFilePath
     * or the file has been deleted, and it opens in append mode.
     */
    public final void updateFileHandler() {
        if (config == null) {
            return;
        }
        final String filePath = config.getOutputPath();
        if (filePath != null && (!filePath.equals(currentFilePath) || !(new File(filePath).exists()))) {
            try {
                // Assigned before opening, so a later call with the same path retries only if that
                // file is missing.
                currentFilePath = filePath;
                File logDir = new File(filePath).getParentFile();
                if (logDir != null && !logDir.exists()) {
                    logDir.mkdirs();
                }
                // The old handler is closed and detached so records stop going to the previous
                // file.
                if (fileHandler != null) {
                    try {
                        fileHandler.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    logger.removeHandler(fileHandler);
                }
                fileHandler = new FileHandler(currentFilePath, true);
                fileHandler.setLevel(Level.ALL);
                // Writes the bare message plus a newline, with no timestamp or level from
                // java.util.logging.
                fileHandler.setFormatter(new Formatter() {
                    @Override
                    public String format(LogRecord record) {
                        return record.getMessage() + "\n";
                    }
                });
                logger.addHandler(fileHandler);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Compares year, month and day in the default time zone, ignoring the time of day.
     */
    public final boolean isSameDay(long timestampA, long timestampB) { //only detect day
        Calendar calendarA = Calendar.getInstance();
        calendarA.setTimeInMillis(timestampA);
        Calendar calendarB = Calendar.getInstance();
        calendarB.setTimeInMillis(timestampB);
        return calendarA.get(Calendar.YEAR) == calendarB.get(Calendar.YEAR)
                && calendarA.get(Calendar.MONTH) == calendarB.get(Calendar.MONTH)
                && calendarA.get(Calendar.DAY_OF_MONTH) == calendarB.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Tasks run on the worker in FIFO order, interleaved with log's write tasks.
     */
    public void post(Runnable runnable) {
        if (logger == null || runnable == null || config == null) {
            return;
        }
        taskQueue.offer(runnable);
    }

    public void logMessage(String message) {
        log(null, message);
    }

    public void setSink(LogSink sink) {
        this.sink = sink;
    }

    public void logThrowable(String tag, Throwable throwable) {
        log(tag, Log.getStackTraceString(throwable));
    }

    public void logException(Throwable throwable) {
        logThrowable("", throwable);
    }

    /**
     * Synchronized so that file-handler swaps and queue offers from many threads are serialized.
     * Time and thread are captured here because the task runs later on the worker.
     */
    public synchronized void log(final String tag, final String message) {
        if (TextUtils.isEmpty(tag)) {
            LogPrinter.print("", message);
        } else {
            LogPrinter.print(tag, message);
        }
        final long now = System.currentTimeMillis();
        final String threadName = Thread.currentThread().getName();
        final long threadId = Thread.currentThread().getId();
        updateFileHandler();
        // Empty messages are only printed, never written to file.
        if (logger != null && !TextUtils.isEmpty(message) && config != null) {
            String path = config.getOutputPath();
            if (TextUtils.isEmpty(path)) {
                return;
            }
            File outputFile = new File(path);
            // A maxSize of 0 or less means no limit. With a limit of 1000 and a file of 1001
            // bytes, every new message is dropped.
            if (config.getMaxSize() > 0 && outputFile.length() > config.getMaxSize()) {
                LogPrinter.print(TAG, "Log file size exceed limit of max length!");
                return;
            }
            taskQueue.offer(new Runnable() {
                @Override
                public void run() {
                    logger.info(buildLogLine(tag, message, now, threadName, threadId));
                }
            });
        }
    }

    /**
     * Returns the path of a file that merges the decrypted content of every existing entry, or
     * null on failure.
     */
    public String decryptLogFiles(List<LogEntry> logPaths) {
        if (logger == null || config == null || logPaths == null || logPaths.size() <= 0) {
            return null;
        }

        List<File> list = new ArrayList<>();
        String listString = "解密日志文件，需要解密的文件路径为：";
        for (int i = 0; i < logPaths.size(); i++) {
            if (i != 0) {
                listString += ", ";
            }
            listString += logPaths.get(i).getPath();
            if (!TextUtils.isEmpty(logPaths.get(i).getPath())) {
                list.add(new File(logPaths.get(i).getPath()));
            } else {
                // Null placeholders keep list aligned with logPaths, so index i still finds the
                // matching title later.
                list.add(null);
            }
        }
        LogManager.getInstance().log(TAG, listString);
        String decryptFilePath = null;
        // Only the first existing file is passed to decryptToTempPath to derive the temporary
        // path.
        for (File file : list) {
            if (file != null && file.exists()) {
                decryptFilePath = file.getAbsolutePath();
                break;
            }
        }
        if (decryptFilePath == null) {
            LogManager.getInstance().log(TAG, "所有日志文件都不存在");
            return null;
        }
        String tempPath = config.decryptToTempPath(decryptFilePath);
        if (TextUtils.isEmpty(tempPath)) {
            LogManager.getInstance().log(TAG, "日志解密出现异常 日志临时文件为空");
            return null;
        }
        File tempFile = new File(tempPath);
        if (!tempFile.getParentFile().exists()) {
            tempFile.getParentFile().mkdirs();
        }
        // The temporary file is recreated empty, because the writes below append.
        if (tempFile.exists()) {
            tempFile.delete();
        }
        try {
            tempFile.createNewFile();
        } catch (final IOException e) {
            e.printStackTrace();
            LogManager.getInstance().log(TAG, "创建log临时文件失败:" + e.toString());
            return null;
        }

        // Debug builds write plaintext, so the files are merged without decryption.
        if (DeviceInfo.isDebug()) {
            LogManager.getInstance().log(TAG, "debug版本不解密");
            LogMerger.merge(logPaths, tempFile);
            return tempPath;
        }
        // Records the temporary path in Config before any content is written.
        config.setTempPath(tempPath);
        for (int i = 0; i < list.size(); i++) {
            File parentFile = list.get(i);
            if (parentFile == null || !parentFile.exists()) {
                continue;
            }

            BufferedReader bufferedReader = null;
            FileWriter fileWriter = null;
            try {
                bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(parentFile)));
                fileWriter = new FileWriter(tempFile, true);
                // Each source file gets a header naming its absolute path.
                fileWriter.append("==========以下日志内容来自：" + parentFile.getAbsolutePath() + "==========" + "\n\n");

                String title = logPaths.get(i).getTitle();
                title = title == null ? "" : title;
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    if (TextUtils.isEmpty(line)) {
                        continue;
                    }
                    // Splitting "SEPARATOR+abc" gives an empty first piece and "abc"; empty pieces
                    // are skipped.
                    if (line.contains(SEPARATOR)) {
                        String[] subLine = line.split(SEPARATOR);
                        if (subLine != null) {
                            for (String separateLine : subLine) {
                                if (TextUtils.isEmpty(separateLine)) {
                                    continue;
                                }
                                try {
                                    // With an empty key nothing is appended for the piece.
                                    if (!TextUtils.isEmpty(config.getEncryptKey())) {
                                        fileWriter.append(title + CryptoUtil.decryptHex(separateLine,
                                                config.getEncryptKey()) + "\n\n\n");
                                    }
                                } catch (Exception e) {
                                    // A piece that fails to decrypt is copied as-is, with its
                                    // title.
                                    e.printStackTrace();
                                    fileWriter.append(title + separateLine + "\n\n\n");
                                }

                            }
                        }
                    } else {
                        try {
                            if (!TextUtils.isEmpty(config.getEncryptKey())) {
                                fileWriter.append(title + CryptoUtil.decryptHex(line,
                                        config.getEncryptKey()) + "\n\n\n");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            fileWriter.append(title + line + "\n\n\n");
                        }
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                LogManager.getInstance().logThrowable(TAG, e);
            } catch (IOException e) {
                e.printStackTrace();
                LogManager.getInstance().logThrowable(TAG, e);
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
                if (fileWriter != null) {
                    try {
                        fileWriter.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Merging runs here only if the temporary file no longer exists.
        if (!tempFile.exists()) {
            LogMerger.merge(logPaths, tempFile);
        }
        LogManager.getInstance().log(TAG, "解密结束 输出路径:" + tempPath);
        // Later log calls see the changed path, and updateFileHandler moves the file handler to
        // the temporary file.
        config.setOutputPath(tempPath);
        return tempPath;
    }

    /**
     * A file path plus a title that is prefixed to every decrypted entry from that file.
     */
    public static class LogEntry {
        public String path;
        public String title;

        public LogEntry() {
        }

        public LogEntry(String path, String title) {
            this.path = path;
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }


    /**
     * Takes tasks one at a time in queue order, blocking while the queue is empty. The loop ends
     * only when interrupted, and the interruption is itself logged.
     */
    public class LogWorkerThread extends Thread {

        public LogWorkerThread(String name) {
            super(name);
        }

        @Override
        public void run() {
            try {
                while (true) {
                    Runnable task = taskQueue.take();
                    if (task != null) {
                        task.run();
                    }
                }
            } catch (final InterruptedException e) {
                e.printStackTrace();
                logger.info(buildLogLine("LogThread", Log.getStackTraceString(e), System.currentTimeMillis(), Thread.currentThread().getName(), Thread.currentThread().getId()));
            }
        }
    }

    /**
     * Supplied by the host. getOutputPath and getMaxSize are read on every log call.
     */
    public interface Config {
        String getOutputPath();

        void setOutputPath(String outputPath);

        long getMaxSize();

        String decryptToTempPath(String filePath);

        String getEncryptKey();

        void setTempPath(String tempPath);
    }


    /**
     * Receives each plaintext line with a trailing blank line, on the worker thread.
     */
    public interface LogSink {
        void write(String message);
    }
}
