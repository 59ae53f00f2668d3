/*
 * Shows short and long toasts, plain or with an info or confirm icon, in a custom layout built by
 * buildToast. It falls back to a standard text toast when ActivityState.isActive() is false. The
 * string entry points return early on empty text. The resource-id ones look up text only for
 * positive ids, and print and drop any failure. Custom toasts are SafeToast instances, whose
 * show() on API level 25 uses the reflection helpers to wrap hidden toast internals so that
 * throwables inside them are caught.
 */
package com.peltelin.driver.util;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.peltelin.driver.R;
import com.peltelin.driver.app.HHDriverApplication;

import java.lang.reflect.Field;

import lifecycle.ActivityState;

/**
 * 描述： toast 工具类
 */
public final class ToastUtil {
  /**
   * Line cap used by makeToast. buildToast applies a cap only when it is above zero.
   */
  public static final int DEFAULT_MAX_LINES = 2;

  public static void showPlain(String toast) {
    if (StringUtil.isEmpty(toast)) return;
    makeToast(toast, -1, Toast.LENGTH_SHORT).show();
  }

  /**
   * 对原有{@link #makeToast(String, int, int)}改造，
   * 新增自定义最大行数
   */
  public static void showInfoWithMaxLines(String toast, int maxLine) {
    // A maxLine of zero or less leaves lines unlimited. The cap is also lost when buildToast falls
    // back to the plain system toast.
    if (StringUtil.isEmpty(toast)) return;
    buildToast(toast, R.drawable.hh_main_driver_sdk_icon_toast_info, Toast.LENGTH_SHORT, maxLine).show();
  }

  /**
   * Subclass whose show() patches private state reached through the Toast field named mTN before
   * calling Toast.show().
   */
  public static final class SafeToast extends Toast {
    public SafeToast(Context context) {
      super(context);
    }

    @Override
    public void show() {
      try {
        // Only API level 25 is patched; every other level goes straight to the finally block.
        if (Build.VERSION.SDK_INT == 25) {
          // Reads through Toast.class because getDeclaredField looks only at the class it is
          // given, and this object's own class is SafeToast.
          final Object mTN = ToastUtil.getDeclaredFieldValue(Toast.class, this, "mTN");
          if (mTN == null) return;
          final Object mHandler = ToastUtil.getField(mTN, "mHandler");
          // Installing a callback on the handler is tried first; if that works, wrapping mShow is
          // skipped.
          if (mHandler != null && mHandler instanceof Handler
              && ToastUtil.setField(mHandler, "mCallback", new SafeHandlerCallback((Handler) mHandler))) {
            return;
          }
          final Object mShow = ToastUtil.getField(mTN, "mShow");
          if (mShow != null && mShow instanceof Runnable) {
            if (ToastUtil.setField(mTN, "mShow", new SafeRunnable((Runnable) mShow))) {
              return;
            }
          }
        }
      } finally {
        // Runs on every path, including the early returns above, so the toast is shown whether or
        // not the patching worked.
        super.show();
      }
    }
  }

  /**
   * Installed as the hidden handler's mCallback. Handler.dispatchMessage skips the handler's own
   * handleMessage when the callback returns true, so those messages run once, inside this try, and
   * any throwable is dropped.
   */
  public static final class SafeHandlerCallback implements Handler.Callback {
    public final Handler target;

    public SafeHandlerCallback(final Handler handler) {
      target = handler;
    }

    @Override
    public boolean handleMessage(final Message msg) {
      try {
        target.handleMessage(msg);
      } catch (Throwable e) {
      }
      return true;
    }
  }

  public static final class SafeRunnable implements Runnable {
    public final Runnable target;

    public SafeRunnable(final Runnable runnable) {
      target = runnable;
    }

    @Override
    public void run() {
      try {
        target.run();
      } catch (Throwable e) {
      }
    }
  }

  public static Toast makeToast(String toast, int iconRes, int len) {
    return buildToast(toast, iconRes, len, DEFAULT_MAX_LINES);
  }

  public static Toast buildToast(String toast, int iconRes, int len, int maxLine) {

    // With no active activity, the custom view is skipped and a plain text toast with the given
    // duration is returned, ignoring the icon and the line cap.
    if (!ActivityState.isActive()) {
      return Toast.makeText(HHDriverApplication.getInstance(), toast, len);
    }

    Application app = HHDriverApplication.getInstance();
    View v = LayoutInflater.from(app).inflate(R.layout.hh_main_driver_sdk_common_toast, null);
    if (iconRes > -1) {
      ((ImageView) v.findViewById(R.id.iv_icon)).setImageResource(iconRes);
    } else {
      v.findViewById(R.id.ll_icon_root).setVisibility(View.GONE);
    }
    TextView tvMsg = ((TextView) v.findViewById(R.id.tv_msg));

    tvMsg.getPaint().setFakeBoldText(true);
    tvMsg.setText(toast);

    if (maxLine > 0) {
      tvMsg.setMaxLines(maxLine);
    }

    tvMsg.setContentDescription(toast);
    Toast t = new SafeToast(app);
    t.setDuration(len);
    t.setView(v);
    // Gravity is set only below API level 30. From 30 on, the toast keeps whatever gravity the
    // system gives it.
    if (Build.VERSION.SDK_INT < 30) {
      t.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    return t;
  }

  public static void showPlainRes(int contentResId) {
    if (contentResId > 0) {
      try {
        showPlain(HHDriverApplication.getInstance().getResources().getString(contentResId));
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public static void showInfo(String toast) {
    if (StringUtil.isEmpty(toast)) return;
    makeToast(toast, R.drawable.hh_main_driver_sdk_icon_toast_info, Toast.LENGTH_SHORT).show();
  }

  public static void showPlainLong(String toast) {
    if (StringUtil.isEmpty(toast)) return;
    makeToast(toast, -1, Toast.LENGTH_LONG).show();
  }

  public static void showSuccessRes(int contentResId) {
    if (contentResId > 0) {
      try {
        showSuccess(HHDriverApplication.getInstance().getResources().getString(contentResId));
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public static void showInfoLongRes(int contentResId) {
    if (contentResId > 0) {
      try {
        showInfoLong(HHDriverApplication.getInstance().getResources().getString(contentResId));
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public static void showInfoRes(int contentResId) {
    if (contentResId > 0) {
      try {
        showInfo(HHDriverApplication.getInstance().getResources().getString(contentResId));
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public static void showSuccessLong(String toast) {
    if (StringUtil.isEmpty(toast)) return;
    makeToast(toast, R.drawable.hh_main_driver_sdk_icon_toast_confirm, Toast.LENGTH_LONG).show();
  }

  public static void showInfoLong(String toast) {
    if (StringUtil.isEmpty(toast)) return;
    makeToast(toast, R.drawable.hh_main_driver_sdk_icon_toast_info, Toast.LENGTH_LONG).show();
  }

  public static void showSuccess(String toast) {
    if (StringUtil.isEmpty(toast)) return;
    makeToast(toast, R.drawable.hh_main_driver_sdk_icon_toast_confirm, Toast.LENGTH_SHORT).show();
  }

  public static boolean setField(Object obj, String name, Object val) {
    return setFieldValue(obj, name, val);
  }

  /**
   * Looks the field up only on obj's runtime class, not its superclasses. Returns false on any
   * throwable, which show() reads as the patch having failed.
   */
  public static boolean setFieldValue(final Object obj, final String name, final Object val) {
    try {
      Field field = obj.getClass().getDeclaredField(name);
      if (field != null) {
        field.setAccessible(true);
        field.set(obj, val);
        return true;
      }
    } catch (Throwable e) {
    }
    return false;
  }

  public static Object getField(Object obj, String name) {
    return getFieldValue(obj, name);
  }

  public static void showSuccessLongRes(int contentResId) {
    if (contentResId > 0) {
      try {
        showSuccessLong(HHDriverApplication.getInstance().getResources().getString(contentResId));
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public static Object getFieldValue(final Object obj, final String name) {
    return getDeclaredFieldValue(obj.getClass(), obj, name);
  }

  /**
   * Returns null when the field is missing or unreadable; show() stops patching when mTN comes
   * back null.
   */
  private static Object getDeclaredFieldValue(final Class<?> cls, final Object obj, final String name) {
    try {
      Field field = cls.getDeclaredField(name);
      field.setAccessible(true);
      return field.get(obj);
    } catch (Throwable e) {
    }
    return null;
  }

  public static void showPlainLongRes(int contentResId) {
    if (contentResId > 0) {
      try {
        showPlainLong(HHDriverApplication.getInstance().getResources().getString(contentResId));
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  // Names the order-serving pages call these toasts by.

  public static void show(String toast) {
    // Short toast with no icon.
    showPlain(toast);
  }

  public static void showError(String toast) {
    // Shows the same info-icon toast as showInfo.
    showInfo(toast);
  }

  public static void showToast(int contentResId) {
    // Info-icon toast from a resource id; showTipRes below behaves the same way.
    showInfoRes(contentResId);
  }

  public static void showTipRes(int contentResId) {
    showInfoRes(contentResId);
  }
}
