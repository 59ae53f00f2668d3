/*
 * Polls the pay server's status for an order and passes each step to every registered listener. A
 * round number guards it all: start and stop bump it, and each request, answer and delayed retry
 * carries the round it began in and drops itself once the number has moved on.
 */
package com.kf.universal.pay.biz.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.kf.universal.base.http.callback.PayServiceCallback;
import com.kf.universal.base.http.model.Error;
import com.kf.universal.pay.biz.model.PayStatusModel;
import com.kf.universal.pay.biz.model.PollState;
import com.kf.universal.pay.sdk.net.IUniversalPayHttp;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the pay server for the order's pay status until it is paid, failed or closed, once a
 * second and at most MAX_COUNT times; past that the poll times out (error code 3).
 */
public class UniversalPayPollManager {

    public static final int MAX_COUNT = 10;
    public static final long INTERVAL_MS = 1000L;

    /** What the poll tells. */
    public interface CallBack {

        void onPolling(int count);

        /** A status on the way (2 paying, 8 the bill fetched again), or null for none. */
        void onPollResult(PayStatusModel model);

        /** Failed (4), closed (6), or timed out (3). */
        void onPollFail(int errorCode, String msg);

        void onSuccess();
    }

    private final Context mContext;
    private final IUniversalPayHttp mHttp;
    private final List<CallBack> mListeners = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Asks made in the current round, counted before each request; start resets it to 0.
     */
    private int mCount;
    /**
     * A callback whose captured round differs from this belongs to a stopped poll and is ignored.
     */
    private int mRound;

    public UniversalPayPollManager(Context context, IUniversalPayHttp http) {
        mContext = context;
        mHttp = http;
    }

    public void addListener(CallBack callBack) {
        mListeners.add(callBack);
    }

    /** Starts a new poll; one still going stops. */
    public void start(PollState state) {
        mRound++;
        mCount = 0;
        poll(mRound);
    }

    public void stop() {
        mRound++;
    }

    private void poll(final int round) {
        if (round != mRound) {
            return;
        }
        mCount++;
        for (CallBack listener : mListeners) {
            listener.onPolling(mCount);
        }
        mHttp.getPayStatus(new PayServiceCallback<PayStatusModel>() {
            @Override
            public void onSuccess(PayStatusModel model) {
                if (round == mRound) {
                    onStatus(round, model);
                }
            }

            @Override
            public void onFail(Error error) {
                if (round == mRound) {
                    next(round, null);
                }
            }
        });
    }

    private void onStatus(int round, PayStatusModel model) {
        // A null model counts as status 0 and takes the default branch, like any status still on
        // the way.
        switch (model == null ? 0 : model.payStatus) {
            case 3:
            case 5:
                // Stopping before notifying lets a listener start a new poll from its callback
                // without this stop cancelling it.
                stop();
                for (CallBack listener : mListeners) {
                    listener.onSuccess();
                }
                break;
            case 4:
                stop();
                for (CallBack listener : mListeners) {
                    listener.onPollFail(4, model.statusMsg);
                }
                break;
            // Server status 7 reaches listeners as code 6.
            case 7:
                stop();
                for (CallBack listener : mListeners) {
                    listener.onPollFail(6, model.statusMsg);
                }
                break;
            default:
                next(round, model);
                break;
        }
    }

    private void next(final int round, PayStatusModel model) {
        for (CallBack listener : mListeners) {
            listener.onPollResult(model);
        }
        // With MAX_COUNT 10, the tenth ask's answer ends the poll instead of scheduling an
        // eleventh; listeners still get onPollResult for it first.
        if (mCount >= MAX_COUNT) {
            stop();
            for (CallBack listener : mListeners) {
                listener.onPollFail(3, null);
            }
            return;
        }
        // The retry keeps the old round, so a stop or a new start during the second's wait makes
        // it return at once.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                poll(round);
            }
        }, INTERVAL_MS);
    }
}
