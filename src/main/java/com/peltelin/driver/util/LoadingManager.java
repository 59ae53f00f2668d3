/*
 * Keeps one shared loading dialog and an optional timer that dismisses it. Each show method first
 * calls cancelTimeout, which dismisses any dialog on screen and drops a pending timeout. It then
 * builds a LoadingDialog for the caller's context, shows it, and, when asked, posts
 * timeoutRunnable after the given seconds. The resource-id variants turn a positive id into text
 * and pass null otherwise.
 */
package com.peltelin.driver.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didi.sdk.tools.utils.TextUtil;

import pa0.LoadingDialog;

public final class LoadingManager {
  public final static int DEFAULT_TIMEOUT_SECONDS = 25;
  public final static int SHORT_TIMEOUT_SECONDS = 20;
  public LoadingDialog dialog;
  /**
   * On timeout this just runs cancelTimeout, which dismisses the dialog and clears the reference.
   */
  public Runnable timeoutRunnable = new Runnable() {
    @Override
    public void run() {
      cancelTimeout();
    }
  };
  public static LoadingManager instance;
  /**
   * Bound to Looper.myLooper() of the thread that first calls getInstance, so timeouts run there.
   */
  public final Handler handler = new Handler(Looper.myLooper());

  public synchronized static LoadingManager getInstance() {
    if (instance == null) {
      instance = new LoadingManager();
    }
    return instance;
  }

  public void showDialogWithTimeout(final Context context, final boolean isCancel, final String msg, boolean isTimeout, int second) {
    cancelTimeout();
    // cancelTimeout has just cleared the field, so each call builds a new dialog for this context.
    if (dialog == null) {
      dialog = new LoadingDialog(context);
    }
    if (!TextUtil.isEmpty(msg)) {
      dialog.showWithMessage(isCancel, msg);
    } else {
      // Null or empty text shows a blank message, unlike showDialogMessageWithTimeout, which falls
      // back to the dialog's default text.
      dialog.showWithMessage(isCancel, "");
    }

    if (isTimeout) {
      // Seconds become milliseconds: DEFAULT_TIMEOUT_SECONDS, 25, gives a 25000 ms delay.
      handler.postDelayed(timeoutRunnable, second * 1000);
    }
  }

  public void showDialogRes(Context context, boolean isCancel, int messageResID) {
    String message = null;
    if (messageResID > 0) {
      message = context.getResources().getString(messageResID);
    }
    // isTimeout is false, so the dialog stays until cancelTimeout is called and the seconds
    // argument has no effect.
    showDialogMessageWithTimeout(context, isCancel, message, false, DEFAULT_TIMEOUT_SECONDS);
  }

  public void showDialogMessageWithTimeout(final Context context, final boolean isCancel, final String msg, boolean isTimeout, int second) {
    cancelTimeout();
    if (dialog == null) {
      dialog = new LoadingDialog(context);
    }
    if (!TextUtil.isEmpty(msg)) {
      dialog.showWithMessage(isCancel, msg);
    } else {
      dialog.showWithDefaultMessage(isCancel);
    }

    if (isTimeout) {
      handler.postDelayed(timeoutRunnable, second * 1000);
    }
  }

  public void showDialogResWithTimeout(Context context, boolean isCancel, int messageResID, boolean isTimeout, int second) {
    String message = null;
    if (messageResID > 0) {
      message = context.getResources().getString(messageResID);
    }
    showDialogWithTimeout(context, isCancel, message, isTimeout, second);

  }

  public void showDialogResWithTimeoutAndMessage(Context context, boolean isCancel, int messageResID, boolean isTimeout, int second) {
    String message = null;
    if (messageResID > 0) {
      message = context.getResources().getString(messageResID);
    }
    // Same as showDialogResWithTimeout, except that missing text shows the default message rather
    // than a blank one.
    showDialogMessageWithTimeout(context, isCancel, message, isTimeout, second);
  }

  public void cancelTimeout() {
    if (dialog != null) {
      dialog.dismiss();
      dialog = null;
    }
    handler.removeCallbacks(timeoutRunnable);
  }

  public void showDialog(Context context, boolean isCancel, String message) {
    showDialogMessageWithTimeout(context, isCancel, message, false, DEFAULT_TIMEOUT_SECONDS);
  }
}
