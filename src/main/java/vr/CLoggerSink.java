package vr;

import androidx.annotation.RestrictTo;

import com.didi.sdk.logging.logger2.CLoggerProtocol;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class CLoggerSink implements LogSink {

    /**
     * Shared instance, created lazily by getInstance.
     */
    public static volatile CLoggerSink instance;
    public LogSink delegate;
    public LogListener listener;
    public boolean written;

    /**
     * The null check runs outside the lock and is repeated inside it, so only one instance is
     * created.
     */
    public static CLoggerSink getInstance() {
        if (null == instance) {
            synchronized (CLoggerSink.class) {
                if (null == instance) {
                    instance = new CLoggerSink();
                }
            }
        }
        return instance;
    }

    @Override
    public void setPrefix(String dir) {
        if (null != delegate) {
            delegate.setPrefix(dir);
        }
    }

    @Override
    public void setDebugEnabled(boolean enabled) {
        if (null != delegate) {
            delegate.setDebugEnabled(enabled);
        }
    }

    @Override
    public void setListener(LogListener listener) {
        this.listener = listener;
        if (null != delegate) {
            delegate.setListener(listener);
        }
    }

    /**
     * Attaches the delegate once per instance. If CLoggerProtocol is unavailable, the delegate
     * stays null, nothing is written, and the next call tries again.
     */
    @Override
    public void write(String tag, String fileName, String thread, String methodName, String msg) {
        if (written) {
            delegate.write(tag, fileName, thread, methodName, msg);
            return;
        }
        if (!CLoggerProtocol.isAvailable()) {
            delegate = null;
        } else {
            // The listener is handed over here; setListener forwards later changes to the
            // delegate.
            delegate = CLoggerProtocol.getLogSink();
            delegate.setListener(listener);
            delegate.write(tag, fileName, thread, methodName, msg);
            written = true;
        }
    }

    /**
     * Until write has attached a delegate, this and the other forwarding calls do nothing.
     */
    @Override
    public void writeWithLevel(String tag, String msg, int level) {
        if (null != delegate) {
            delegate.writeWithLevel(tag, msg, level);
        }
    }

    @Override
    public void writeRecord(String tag, String fileName, String thread, String methodName, String msg, long pid, String level, String date, int appendDiskEnabled) {
        if (null != delegate) {
            delegate.writeRecord(tag, fileName, thread, methodName, msg, pid, level, date, appendDiskEnabled);
        }
    }

    @Override
    public void flush() {
        if (null != delegate) {
            delegate.flush();
        }
    }
}
