/*
 * Writes diagnostic text lines to daily files on external storage from one background
 * HandlerThread, and the current process name decides where each line goes. init records the
 * process name and starts the worker; it must run first, or log and writePassengerLog drop their
 * input. In the driver process, log appends to a per-user file. In the passenger process, log
 * forwards to the shared Logger2 instead, and writePassengerLog appends to a separate file. Every
 * file write runs on the worker, so callers never block on disk, and lines from all threads are
 * written one at a time in posting order.
 */
package datalog;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.didi.sdk.logging.LoggerFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

import app.log.Logger2;

import s40.DeviceInfo;

public class DataLogger {

    public static final String TAG = "Hawaii";

    public static final Logger2 logger = LoggerFactory.getLogger(TAG);

    public static final String FILE_PREFIX = "_sctx_hwi_";
    public static final String PASSENGER_FILE_PREFIX = "_sctx_hwi_passenger_";
    public static final String DRIVER_PACKAGE = "com.sdu.didi.gsui";
    public static final String PASSENGER_PACKAGE = "com.sdu.didi.psnger";
    public static Context appContext;
    /**
     * Both references are set by init and cleared by release; while the Handler is null, both
     * write methods drop their lines.
     */
    public static AtomicReference<Handler> handlerRef = new AtomicReference<>();
    public static AtomicReference<HandlerThread> handlerThreadRef = new AtomicReference<>();

    /**
     * While this is empty, the worker tasks of both write methods discard their line; in driver
     * files it also starts the file name.
     */
    public static String userId = ""; //用户
    /**
     * Stays empty until init runs, and an empty name matches neither package, so before init
     * neither write method writes anything.
     */
    public static String processName = ""; //所在进程名

    /**
     * Worker tasks read the id when they run, not when they are posted, so a change also affects
     * lines already queued.
     */
    public static void setUserId(String string) {
        userId = string;
    }

    /**
     * A null context leaves all state unchanged. The process name is re-read on every call, but a
     * worker is started only when either reference is empty, so repeat calls just log a notice and
     * return.
     */
    public static void init(Context context) {
        if (context == null) {
            return;
        }

        appContext = context.getApplicationContext();

        processName = DeviceInfo.getProcessName(context.getApplicationContext());

        // These fields are public and not final, so they are rebuilt here if something set them to
        // null.
        if (handlerRef == null) {
            handlerRef = new AtomicReference<>();
        }

        if (handlerThreadRef == null) {
            handlerThreadRef = new AtomicReference<>();
        }

        if (handlerRef != null && handlerRef.get() != null
                && handlerThreadRef != null && handlerThreadRef.get() != null) {
            log("DataWorkThread has started already");
            return;
        }

        handlerThreadRef.set(new HandlerThread("DataWorkThread"));
        HandlerThread dataWorkThread = handlerThreadRef.get();
        // A freshly constructed thread is never alive, so this check always starts it.
        if (dataWorkThread != null && !dataWorkThread.isAlive()) {
            dataWorkThread.start();
        }
        // getLooper waits until the started thread has prepared its Looper, so the Handler is
        // bound to the worker and every post runs there.
        handlerRef.set(new Handler(handlerThreadRef.get().getLooper()));
        log("init  DataWorkThread");
    }


    public static void log(final String logString) {
        if (TextUtils.isEmpty(logString)) {
            return;
        }
        // The passenger process gets Logger2 output only, because the next check returns for any
        // name other than the driver package.
        if (processName.equals(PASSENGER_PACKAGE)) {
            logToLogger(logString);
        }

        if (!processName.equals(DRIVER_PACKAGE)) {
            return;
        }

        final Handler handler = handlerRef.get();

        if (handler != null) {
            // Captured on the caller's thread; inside run, the current thread would be the worker.
            final long threadId = Thread.currentThread().getId();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (TextUtils.isEmpty(getUserId())) {
                            return;
                        }

                        if (TextUtils.isEmpty(logString)) {
                            return;
                        }

                        //若SD卡不可用，不执行下面的操作
                        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            return;
                        }

                        // Only reached when storage is mounted, so the directory is created at
                        // most once per missing path.
                        File sdCardDir = Environment.getExternalStorageDirectory();
                        String sdCardFilePath = sdCardDir.toString();
                        sdCardFilePath += "/.WL/";
                        File destDir = new File(sdCardFilePath);
                        if (!destDir.exists()) {
                            destDir.mkdirs();
                        }

                        // Example: userId "42" gives <storage>/.WL/42_sctx_hwi_ plus the yyyyMMdd
                        // day plus .txt, so each user gets one file per local day.
                        String fileName = sdCardFilePath + getUserId() + FILE_PREFIX + formatDate(System.currentTimeMillis()) + ".txt";

                        // Example: a line posted from thread 7 and written at 09:05:03 starts with
                        // "09:05:03-7 ". The time is taken when the worker runs, so it can trail
                        // the call.
                        String header = formatTime(System.currentTimeMillis()) + "-" + threadId + " ";

                        FileOutputStream fos = null;
                        try {
                            // Append mode keeps the earlier lines of the same day.
                            fos = new FileOutputStream(new File(fileName), true);
                            OutputStreamWriter output = new OutputStreamWriter(fos, "utf-8");
                            output.write(header + logString);
                            output.write("\n");
                            output.flush();
                            // Closing the writer also closes fos; the finally block covers paths
                            // where an exception skipped this line.
                            output.close();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        } catch (Throwable t) {
                            t.printStackTrace();
                        } finally {
                            try {
                                if (fos != null) {
                                    fos.close();
                                }
                            } catch (Throwable t) {

                            }
                        }

                    } catch (Throwable t) {
                    }
                }
            });
        }
    }

    /**
     * Runs on the caller's thread and needs no worker. Example: "abc" is logged as "[HWI_P]: abc".
     */
    public static void logToLogger(String logString) {
        if (TextUtils.isEmpty(logString)) {
            return;
        }
        if (!processName.equals(PASSENGER_PACKAGE)) {
            return;
        }
        logger.log("[%s]: %s", "HWI_P", logString);
    }

    /**
     * Passenger counterpart of the file branch of log. The file name has no user id, so all users
     * share one file per day, yet lines are still dropped while the id is empty.
     */
    public static void writePassengerLog(final String logString) {
        if (!processName.equals(PASSENGER_PACKAGE)) {
            return;
        }
        final Handler handler = handlerRef.get();
        if (handler != null) {
            final long threadId = Thread.currentThread().getId();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (TextUtils.isEmpty(getUserId())) {
                            return;
                        }

                        if (TextUtils.isEmpty(logString)) {
                            return;
                        }

                        //若SD卡不可用，不执行下面的操作
                        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            return;
                        }


                        File sdCardDir = Environment.getExternalStorageDirectory();
                        String sdCardFilePath = sdCardDir.toString();
                        sdCardFilePath += "/.DDMPL/";
                        File destDir = new File(sdCardFilePath);
                        if (!destDir.exists()) {
                            destDir.mkdirs();
                        }

                        // Example: <storage>/.DDMPL/_sctx_hwi_passenger_ plus the yyyyMMdd day
                        // plus .txt.
                        String fileName = sdCardFilePath + PASSENGER_FILE_PREFIX + formatDate(System.currentTimeMillis()) + ".txt";

                        String header = formatTime(System.currentTimeMillis()) + "-" + threadId + " ";

                        FileOutputStream fos = null;
                        try {
                            fos = new FileOutputStream(new File(fileName), true);
                            OutputStreamWriter output = new OutputStreamWriter(fos, "utf-8");
                            output.write(header + logString);
                            output.write("\n");
                            output.flush();
                            output.close();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        } catch (Throwable t) {
                            t.printStackTrace();
                        } finally {
                            try {
                                if (fos != null) {
                                    fos.close();
                                }
                            } catch (Throwable t) {

                            }
                        }

                    } catch (Throwable t) {
                    }
                }
            });
        }
    }

    public static void release() {
        Handler handler = handlerRef.get();
        if (handler != null) {
            // The references are cleared before the quit task is queued, so later calls find no
            // Handler and drop their lines, and init can start a new worker.
            handlerRef.set(null);
            handlerThreadRef.set(null);

            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Runs on the worker after every task queued ahead of it, so those lines are
                    // still written. Messages queued behind it are removed, and Looper.myLooper()
                    // here is the worker's Looper, whose quit ends the thread.
                    handler.removeCallbacksAndMessages(null);
                    Looper.myLooper().quit();
                }
            });
        }

    }

    /**
     * A new SimpleDateFormat is made per call, so no formatter instance is shared between threads.
     * The default zone and locale decide the day.
     */
    public static String formatDate(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        return format.format(new Date(time));
    }

    /**
     * 24-hour time of day in the default zone, used at the start of each line's header.
     */
    public static String formatTime(long time) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        return format.format(new Date(time));
    }

    public static String getUserId() {
        return userId;
    }
}
