/*
 * Writes Bluetooth-client log lines on a dedicated background thread, through one shared instance.
 * start creates the thread, its Handler and the logger, then queues an opening line. log posts
 * each message to that thread. stop posts a final task that clears the queue and quits the thread.
 * Messages sent before start, or after stop has run, are dropped without error.
 */
package d4;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import app.log.Logger2;

/**
 * 蓝牙客户端的日志
 */
public class BtClientLogger {

    /**
     * The instance is created when InstanceHolder is first loaded, which happens on the first
     * getInstance call.
     */
    public static class InstanceHolder {
        public static final BtClientLogger INSTANCE = new BtClientLogger();

        public static BtClientLogger get() {
            return INSTANCE;
        }
    }

    public static BtClientLogger getInstance() {
        return InstanceHolder.get();
    }

    /**
     * All three fields are null until start runs; stop clears handler and handlerThread again.
     */
    public Logger2 logger = null;
    public Handler handler = null;
    public HandlerThread handlerThread = null;

    /**
     * 初始化日志线程和日志组件
     */
    public void start() {
        handlerThread = new HandlerThread("BT-CLIENT-LOG");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());

        // If the logger cannot be created, logger stays null and every queued message is discarded
        // when it runs.
        try {
            logger = com.didi.sdk.logging.LoggerFactory.getLogger("BT-CLIENT", "btclient");
            log("init bt log");
        } catch (Throwable t) {
            // 日志组件初始化失败时忽略
        }
    }

    /**
     * 停止日志线程
     */
    public void stop() {
        if (handler != null) {
            final Handler oldHandler = handler;
            final HandlerThread oldThread = handlerThread;
            // The stop work is queued behind messages already posted, so those are written before
            // the thread quits. Anything posted after it is removed by removeCallbacksAndMessages.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    oldHandler.removeCallbacksAndMessages(null);
                    // The fields are cleared only if they still refer to the stopped pair, so a
                    // Handler set up by a later start is kept.
                    if (handler == oldHandler) {
                        handler = null;
                    }

                    oldThread.quit();
                    if (handlerThread == oldThread) {
                        handlerThread = null;
                    }
                }
            });
        }
    }

    /**
     * 在日志线程中写日志
     */
    public void log(final String msg) {
        // Null and empty messages are ignored.
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (logger != null) {
                        logger.info(msg);
                    }
                }
            });
        }
    }
}
