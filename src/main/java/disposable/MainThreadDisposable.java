/*
 * Gives RxJava disposal a main-thread cleanup hook. dispose flips an atomic flag once, then calls
 * the subclass's onDispose either directly or by scheduling it on the main thread. A static helper
 * checks the calling thread.
 */
package disposable;

import android.os.Looper;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicBoolean;

import com.didi.sdk.tools.utils.Schedulers;

/**
 * A Disposable whose {@link #onDispose()} always runs on the main thread.
 */
public abstract class MainThreadDisposable implements Disposable {

    /**
     * compareAndSet on this flag lets exactly one dispose call run onDispose, even under
     * concurrent calls.
     */
    public final AtomicBoolean disposed = new AtomicBoolean();

    @Override
    public final void dispose() {
        if (disposed.compareAndSet(false, true)) {
            // On the main thread cleanup runs synchronously; otherwise it is posted, so isDisposed
            // can be true before onDispose has run.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                onDispose();
            } else {
                Schedulers.mainThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        onDispose();
                    }
                });
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        return disposed.get();
    }

    public abstract void onDispose();

    /**
     * Throws IllegalStateException naming the current thread when it is not the main looper's
     * thread.
     */
    public static void ensureMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(
                    "Expected to be called on the main thread but was " + Thread.currentThread().getName());
        }
    }
}
