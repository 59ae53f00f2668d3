/*
 * Relays progress, reset and finish signals from static callers to one weakly held Listener, so
 * the notifier never keeps that listener alive by itself. Every relay method reads the static
 * reference once, then does nothing if it is unset or its listener has been collected; isActive
 * then reports false. A second weak slot holds a ProgressListener set through register.
 */
package b6;

import java.lang.ref.WeakReference;

/**
 * 进度通知器
 *
 */
public class ProgressNotifier {

    public static WeakReference<Listener> listener;

    public static void notifyProgress(long progress) {
        WeakReference<Listener> reference = listener;
        if (reference != null) {
            Listener mListener = reference.get();
            if (mListener != null) {
                mListener.onProgress(progress);
            }
        }
    }

    /**
     * Reset is delivered as onProgress(0L), because Listener has no separate reset callback.
     */
    public static void reset() {
        WeakReference<Listener> reference = listener;
        if (reference != null) {
            Listener mListener = reference.get();
            if (mListener != null) {
                mListener.onProgress(0L);
            }
        }
    }

    public static void finish() {
        WeakReference<Listener> reference = listener;
        if (reference != null) {
            Listener mListener = reference.get();
            if (mListener != null) {
                mListener.onFinish();
            }
        }
    }

    public static boolean isActive() {
        WeakReference<Listener> reference = listener;
        if (reference != null) {
            Listener mListener = reference.get();
            if (mListener != null) {
                return mListener.isActive();
            }
        }
        return false;
    }

    /**
     * Replaces any earlier listener. setListener(null) wraps null, so every relay becomes a no-op
     * and isActive returns false. The caller must keep its own strong reference, or the listener
     * can be collected and signals stop arriving.
     */
    public static void setListener(Listener l) {
        listener = new WeakReference<>(l);
    }

    /** The recorder user (the voice assistant) told of the outer recorder's progress and release; held weakly. */
    public static WeakReference<ProgressListener> recorderListener;

    public static void register(ProgressListener l) {
        recorderListener = new WeakReference<>(l);
    }

    /** A recorder user beside the outer recorder: whether it records, the outer recorder's progress and release. */
    public interface ProgressListener {
        boolean isRecording();

        void onProgress(long duration);

        void onRecorderRelease();
    }

    /**
     * 进度通知监听器
     */
    public interface Listener {

        /**
         * 通知进度
         */
        void onProgress(long progress);

        /**
         * 是否活跃
         */
        boolean isActive();

        /**
         * 通知完成
         */
        void onFinish();
    }
}
