package com.didi.sdk.foundation.net.biz;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.tools.utils.Schedulers;

/**
 * Ties a request to a screen's lifecycle: when the lifecycle is destroyed before the answer
 * arrives, the request is cancelled. {@link #finish()} detaches it once the answer is in.
 */
public class NetRequestObserver implements LifecycleEventObserver {

    /** Gives the tag under which the request was sent. */
    public interface RequestTagProvider {
        Object getRequestTag();
    }

    private final Lifecycle lifecycle;
    private final RequestTagProvider tagProvider;
    private volatile boolean finished;

    public NetRequestObserver(Lifecycle lifecycle, RequestTagProvider tagProvider) {
        this.lifecycle = lifecycle;
        this.tagProvider = tagProvider;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!finished && tagProvider != null) {
                NetRequestManager.getInstance().cancel(tagProvider.getRequestTag());
            }
            finish();
        }
    }

    /** The request has its answer: stop watching the lifecycle (on the main thread, as it needs). */
    public void finish() {
        finished = true;
        Schedulers.runOnMain(new Runnable() {
            @Override
            public void run() {
                lifecycle.removeObserver(NetRequestObserver.this);
            }
        });
    }
}
