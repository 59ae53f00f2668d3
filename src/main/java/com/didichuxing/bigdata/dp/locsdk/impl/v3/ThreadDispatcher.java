package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.didichuxing.bigdata.dp.locsdk.recover.LocRecoveryManager;

/**
 * The threads of the location SDK. The manager's bookkeeping, the strategies, the fixes and the
 * callbacks to the app run on the app's main thread (getInstance(), getMainDispatcher(),
 * getCallbackDispatcher()); network-location requests, their statistics and other slow work run on
 * threads of their own (getNetworkDispatcher(), getBackgroundDispatcher(), getWorkDispatcher(), and
 * the "real dispatcher" thread that start() starts). A task that fails on one of those threads is
 * handed to LocRecoveryManager, which restarts or stops that thread.
 */
public final class ThreadDispatcher {

    /** The SDK's threads, with the key their recovery settings are read under. */
    public enum DidiThread {
        WORK_THREAD("work_thread"),
        NET_THREAD("net_thread"),
        FLP_REQUEST_DIDI_NLP_THREAD("flp_request_didi_nlp_thread"),
        EXTRA_WORK_THREAD("extra_work_thread");

        public final String mKey;

        DidiThread(String key) {
            mKey = key;
        }
    }

    /** One thread of the SDK and the queue of its tasks. */
    public interface IThreadDispatcher {
        DidiThread getThread();

        void post(Runnable task);

        void postDelayed(Runnable task, long delayMillis);

        /** Queues the task under token, which getHandler().hasMessages(token) then finds. */
        void postDelayedWithToken(int token, Runnable task, long delayMillis);

        void remove(Runnable task);

        /** Whether tasks are taken now. */
        boolean isEnabled();

        boolean isAlive();

        /** The handler of the thread, or null while it is stopped. */
        Handler getHandler();

        void restart();

        void stop();
    }

    private static final ThreadDispatcher INSTANCE = new ThreadDispatcher();
    private static final IThreadDispatcher MAIN = new MainDispatcher(DidiThread.WORK_THREAD);
    private static final IThreadDispatcher NETWORK = new LooperDispatcher(DidiThread.NET_THREAD);
    private static final IThreadDispatcher BACKGROUND = new LooperDispatcher(DidiThread.FLP_REQUEST_DIDI_NLP_THREAD);
    private static final IThreadDispatcher WORK = new LooperDispatcher(DidiThread.EXTRA_WORK_THREAD);

    private final LooperDispatcher real = new LooperDispatcher(DidiThread.EXTRA_WORK_THREAD);

    private ThreadDispatcher() {
    }

    public static ThreadDispatcher getInstance() {
        return INSTANCE;
    }

    public static IThreadDispatcher getMainDispatcher() {
        return MAIN;
    }

    public static IThreadDispatcher getCallbackDispatcher() {
        return MAIN;
    }

    public static IThreadDispatcher getNetworkDispatcher() {
        return NETWORK;
    }

    public static IThreadDispatcher getBackgroundDispatcher() {
        return BACKGROUND;
    }

    public static IThreadDispatcher getWorkDispatcher() {
        return WORK;
    }

    /** Runs the task on the SDK's main thread (the app's), after what is queued there. */
    public void post(Runnable task) {
        MAIN.post(task);
    }

    public void postDelayed(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }

    /** The SDK's main thread is there to take tasks. */
    public boolean isMainThreadReady() {
        return Looper.getMainLooper() != null;
    }

    /** Starts the real dispatcher thread (for scans and statistics). */
    public void start() {
        real.start();
    }

    public void stop() {
        real.stop();
    }

    public boolean isRunning() {
        return real.isAlive();
    }

    public void postRealDispatcherWork(Runnable task) {
        real.post(task);
    }

    public void postRealDelayedDispatcherWork(Runnable task, long delayMillis) {
        real.postDelayed(task, delayMillis);
    }

    public void removeRealDispatcherWork(Runnable task) {
        real.remove(task);
    }

    /** The app's main thread: always there. */
    static final class MainDispatcher implements IThreadDispatcher {
        private final DidiThread thread;
        private final Handler handler = new Handler(Looper.getMainLooper());

        MainDispatcher(DidiThread thread) {
            this.thread = thread;
        }

        @Override
        public DidiThread getThread() {
            return thread;
        }

        @Override
        public void post(Runnable task) {
            handler.post(task);
        }

        @Override
        public void postDelayed(Runnable task, long delayMillis) {
            handler.postDelayed(task, delayMillis);
        }

        @Override
        public void postDelayedWithToken(int token, Runnable task, long delayMillis) {
            Message message = Message.obtain(handler, task);
            message.what = token;
            handler.sendMessageAtTime(message, SystemClock.uptimeMillis() + delayMillis);
        }

        @Override
        public void remove(Runnable task) {
            handler.removeCallbacks(task);
        }

        @Override
        public boolean isEnabled() {
            return true;
        }

        @Override
        public boolean isAlive() {
            return true;
        }

        @Override
        public Handler getHandler() {
            return handler;
        }

        @Override
        public void restart() {
        }

        @Override
        public void stop() {
        }
    }

    /**
     * A thread of its own, started on the first task (or by start) and stopped by stop; a task
     * that throws goes to LocRecoveryManager.
     */
    static final class LooperDispatcher implements IThreadDispatcher {
        private final DidiThread thread;
        private HandlerThread handlerThread;
        private Handler handler;

        LooperDispatcher(DidiThread thread) {
            this.thread = thread;
        }

        @Override
        public DidiThread getThread() {
            return thread;
        }

        synchronized void start() {
            if (handlerThread != null && handlerThread.isAlive()) {
                return;
            }
            handlerThread = new HandlerThread("locsdk-" + thread.mKey);
            handlerThread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(@NonNull Thread t, @NonNull Throwable e) {
                    synchronized (LooperDispatcher.this) {
                        handler = null;
                        handlerThread = null;
                    }
                    LocRecoveryManager.Holder.getInstance().handleUncaughtException(t, e, LooperDispatcher.this);
                }
            });
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }

        private synchronized Handler handler() {
            start();
            return handler;
        }

        @Override
        public void post(Runnable task) {
            handler().post(task);
        }

        @Override
        public void postDelayed(Runnable task, long delayMillis) {
            handler().postDelayed(task, delayMillis);
        }

        @Override
        public void postDelayedWithToken(int token, Runnable task, long delayMillis) {
            Handler h = handler();
            Message message = Message.obtain(h, task);
            message.what = token;
            h.sendMessageAtTime(message, SystemClock.uptimeMillis() + delayMillis);
        }

        @Override
        public synchronized void remove(Runnable task) {
            if (handler != null) {
                handler.removeCallbacks(task);
            }
        }

        @Override
        public boolean isEnabled() {
            return true;
        }

        @Override
        public synchronized boolean isAlive() {
            return handlerThread != null && handlerThread.isAlive();
        }

        @Override
        public synchronized Handler getHandler() {
            return handler;
        }

        @Override
        public synchronized void restart() {
            stop();
            start();
        }

        @Override
        public synchronized void stop() {
            if (handlerThread != null) {
                handlerThread.quitSafely();
                handlerThread = null;
                handler = null;
            }
        }
    }
}
