/*
 * Opens a push connection on its own thread. run builds TPushConnParams from the connection
 * parameters, the SDK device id and the context, then starts and connects through TPushManager.
 * Each instance registers itself in the static connThreads map for the length of that work. Every
 * new run first calls checkTimeouts, which interrupts registered threads running at least
 * TIMEOUT_MS and drops those that are dead or interrupted. Failures are logged and never rethrown.
 */
package com.didi.sdk.foundation.push.didi.connection;

import android.content.Context;

import com.didi.sdk.foundation.push.SpiDepsApi;
import com.didi.sdk.foundation.push.didi.model.PushConnParam;
import com.didi.sdk.tpush.contrl.TPushManager;
import com.didi.sdk.tpush.entity.PushAddress;
import com.didi.sdk.tpush.entity.TPushConnParams;

import java.util.concurrent.ConcurrentHashMap;

final class PushConnThread extends Thread {

  public static final String TAG = "PushConnThread";

  /**
   * Used as a concurrent set whose values are always true; a thread is present only between the
   * put in run and the remove in finally.
   */
  public static final ConcurrentHashMap<PushConnThread, Boolean> connThreads
      = new ConcurrentHashMap<>();
  public static final long TIMEOUT_MS = 5000L;

  public final Context context;
  public final PushConnParam connParam;
  /**
   * Taken at construction, not at start, so any delay before start() counts toward the timeout.
   */
  public final long startTime;

  public PushConnThread(Context context, PushConnParam connParam) {
    super(TAG);
    this.context = context;
    this.connParam = connParam;
    this.startTime = System.currentTimeMillis();
  }

  public static void checkTimeouts() {
    long now = System.currentTimeMillis();
    // Copied to an array so that removals made inside the loop do not affect the iteration.
    PushConnThread[] ts = connThreads.keySet().toArray(new PushConnThread[0]);
    boolean debug = SpiDepsApi.isDebug();
    if (debug && ts.length <= 0) {
      SpiDepsApi.log(TAG, " -> No starter threads");
    }
    for (PushConnThread t : ts) {
      long elapsedTime = now - t.startTime;
      if (debug) {
        SpiDepsApi.log(TAG, "Thread (" + t.getId() + ") " + t.getName()
            + " elapsed time: " + elapsedTime);
      }
      // A thread constructed 6000 ms ago gives elapsedTime 6000 >= 5000 and is interrupted, while
      // one at 4999 ms is left alone.
      if (elapsedTime >= TIMEOUT_MS) {
        if (debug) {
          SpiDepsApi.log(TAG, "Trying to interrupt timeout thread (" + t.getId() + ") " + t.getName()
              + " (" + elapsedTime + " ms)");
        }
        try {
          t.interrupt();
        } catch (Throwable e) {
          if (debug) {
            SpiDepsApi.log(TAG, "Interrupt timeout thread (" + t.getId() + ") " + t.getName()
                + " failed");
          }
        }
      }
      // An interrupted thread is removed even if it is still alive, so later checks skip it.
      if (!t.isAlive() || t.isInterrupted()) {
        connThreads.remove(t);
      }
    }
  }

  @Override
  public void run() {
    // Runs before this thread registers itself, so it can never time itself out.
    checkTimeouts();
    try {
      connThreads.put(this, true);
      // A port that is not a valid integer makes Integer.parseInt throw, and the catch below logs
      // that like any other failure.
      TPushConnParams tPushConnParams = new TPushConnParams.TPushConnParamsBuilder()
          .context(context)
          .deviceId(SpiDepsApi.getDeviceId())
          .userId(connParam.getUserId())
          .phone(connParam.getPhone())
          .token(connParam.getToken())
          .pushAddress(new PushAddress(connParam.getHost(),
              Integer.parseInt(connParam.getPort())))
          .channel(connParam.getChannel())
          .bizType(connParam.getBizType())
          .extraParams(TPushConnParams.ExtraParams.of(context))
          .build();
      TPushManager.getInstance().startPush(tPushConnParams);
      TPushManager.getInstance().connect();
    } catch (Throwable t) {
      SpiDepsApi.logError(TAG, " -> Failed to startPush" + t.getLocalizedMessage());
    } finally {
      connThreads.remove(this);
    }
  }
}
