/*
 * Shows the view held by a DataEntity as a toast, positioned and animated from that entity's
 * settings. show() first throttles rapid calls. It then checks ThemeManager for a live activity.
 * If there is one, it builds fresh window layout params from the entity's alignment and picks an
 * animation. It also queues a delayed handler message that detaches the view, then shows the view
 * through the Toast on API 25 and later, or adds it to the window manager directly on older
 * versions. Otherwise it falls back to a plain wrapped Toast. computeLayoutParams must run before
 * applyAnimation, because both write the shared layoutParams and windowManager fields.
 */
package toast;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.didi.sdk.base.privatelib.R;
import com.didi.sdk.logging.LoggerFactory;
import com.didi.sdk.util.DataEntity;
import com.peltelin.driver.util.ContextUtils;

import toastconfig.ThemeManager;
import toastconfig.ToastTheme;

import app.log.Logger2;

/**
 * Toast that shows its content view either through the window manager or, on API 25 and later,
 * through the regular Toast mechanism, positioned according to the data entity's alignment.
 */
public class CustomToast extends Toast {

    public Logger2 logger = LoggerFactory.createLogger("DToast");

    public Context appContext;
    public DataEntity data;

    public WindowManager windowManager;

    public Handler handler;
    public final int messageWhat = 100;
    /**
     * Message code used by both scheduleMessage and the handler callback to identify the delayed
     * removal.
     */
    public final int defaultMessageWhat = 100;
    /**
     * Minimum gap in milliseconds between accepted show() calls.
     */
    public final long minShowInterval = 100;
    public long lastShowTime = 0;
    public boolean messageScheduled = false;

    public CustomToast(Context context, DataEntity data) {
        super(context);
        // The callback detaches the view carried as element 0 of msg.obj. Returning false lets the
        // Handler's own handleMessage run too.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == defaultMessageWhat) {
                    logger.d("process DEFAULT_MESSAGE_WHAT");
                    Object[] objArray = (Object[]) msg.obj;
                    View content = (View) objArray[0];
                    messageScheduled = false;
                    try {
                        // The view is removed only while attached; an IllegalArgumentException
                        // from a window manager that does not hold the view is swallowed.
                        if (content.getParent() != null && content.getWindowToken() != null) {
                            windowManager.removeView(content);
                        }
                    } catch (IllegalArgumentException e) {
                        //ignore
                    }
                }

                return false;
            }
        });
        // initWindow looks up the window service through this application context.
        appContext = context.getApplicationContext();
        this.data = data;
    }

    public WindowManager.LayoutParams layoutParams;

    public final WindowManager.LayoutParams computeLayoutParams() {
        initWindow();
        if (data != null) {
            if (data.getAlign() != null) {
                if (data.getAlign() == DataEntity.Align.FILL_BOTTOM_HORIZONTAL
                        || data.getAlign() == DataEntity.Align.FILL_HORIZONTAL
                        || data.getAlign() == DataEntity.Align.FILL_TOP_HORIZONTAL) {
                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    layoutParams.gravity |= Gravity.FILL_HORIZONTAL;
                } else {
                    layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                }


                if (data.getAlign() == DataEntity.Align.BOTTON || data.getAlign() == DataEntity.Align.FILL_BOTTOM_HORIZONTAL) {
                    layoutParams.gravity = Gravity.BOTTOM;
                    if (data.getOffset() != null) {
                        // These window margins are fractions of the container size, so offset
                        // values are read as fractions, not pixels.
                        layoutParams.verticalMargin = data.getOffset().y;
                        layoutParams.horizontalMargin = data.getOffset().x;
                    }
                } else if (data.getAlign() == DataEntity.Align.TOP || data.getAlign() == DataEntity.Align.FILL_TOP_HORIZONTAL) {
                    layoutParams.gravity |= Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                    if (data.getOffset() != null) {
                        layoutParams.verticalMargin = data.getOffset().y;
                        layoutParams.horizontalMargin = data.getOffset().x;
                    }
                } else if (data.getAlign() == DataEntity.Align.CENTER) {
                    layoutParams.gravity = Gravity.CENTER;
                }
            } else {
                layoutParams.gravity = Gravity.CENTER;
            }
        }
        return layoutParams;
    }

    /**
     * Creates a new params object each time, so settings from an earlier show never carry over.
     * Keeps the screen on while shown and lets touches pass through.
     */
    public void initWindow() {
        windowManager = (WindowManager) ContextUtils.getSystemService(appContext,
                Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.gravity = Gravity.TOP;
    }

    /**
     * With a custom animation, removal is queued only after a further 1000 ms (long) or 600 ms
     * delay, so the view stays about 3000 ms or 2100 ms. Without one, the default style is used
     * and gravity is forced to CENTER, overriding the alignment.
     */
    public final void applyAnimation(View content) {
        if (data.getAnimation() != 0) {
            layoutParams.windowAnimations = data.getAnimation();
        } else {
            layoutParams.windowAnimations = R.style.toast_style;
            layoutParams.gravity = Gravity.CENTER;
        }

        if (data.getAnimation() != 0) {
            getContentView().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            scheduleMessage(CustomToast.this.getContentView());
                        }
                    }
                    , this.getDuration() == Toast.LENGTH_LONG ? 1000 : 600
            );
        } else {
            scheduleMessage(content);
        }
    }

    // Queues removal of the view from the window manager after the toast duration.
    public final void scheduleMessage(View view) {
        logger.d("send Message DEFAULT_MESSAGE_WHAT");
        // Clearing pending removals keeps only the latest one, so a repeated show restarts the
        // timer.
        handler.removeMessages(defaultMessageWhat);
        Message msg = handler.obtainMessage();
        msg.obj = new Object[]{view
        };

        msg.what = defaultMessageWhat;
        handler.sendMessageDelayed(msg,
                this.getDuration() == Toast.LENGTH_LONG ? 2000 : 1500
        );
    }

    /**
     * Reads the view from data on every call; data must be non-null.
     */
    public final View getContentView() {
        return data.getView();
    }


    /**
     * A background colour of 0 counts as unset and leaves the view's background unchanged.
     */
    public final void applyBackground(View content) {
        ToastTheme theme = ThemeManager.getInstance().getTheme();
        if (theme != null
                && theme.getStyle() != null
                && theme.getStyle().getBackgroundColor() != 0) {
            content.setBackgroundColor(theme.getStyle().getBackgroundColor());
        }
    }


    // Calls made within minShowInterval of the previous show are ignored.
    @Override
    public void show() {
        // With shows at 1000 ms and 1050 ms, the second is dropped; lastShowTime only advances for
        // accepted calls, even if they later fail.
        if ((System.currentTimeMillis() - lastShowTime) < minShowInterval) {
            return;
        }

        try {
            lastShowTime = System.currentTimeMillis();
            ThemeManager themeManager = ThemeManager.getInstance();
            // The window path needs an activity that is present and not finishing; otherwise the
            // plain Toast branch runs.
            if (themeManager.getActivityHolder() != null &&
                    themeManager.getActivityHolder().getActivity() != null &&
                    !themeManager.getActivityHolder().getActivity().isFinishing()) {

                themeManager.getActivityHolder().getActivity();
                logger.d("show()");
                WindowManager.LayoutParams lp = computeLayoutParams();

                View content = getContentView();

                // Detaches a view still attached from an earlier show so it can be added again.
                try {
                    if (content.getParent() != null && content.getWindowToken() != null) {
                        windowManager.removeView(content);
                    }
                } catch (IllegalArgumentException e) {
                    //ignore
                }

                // Must follow computeLayoutParams, since it writes windowAnimations and possibly
                // gravity into the same params and queues the removal.
                applyAnimation(getContentView());
                applyBackground(content);

                // From API 25 the view is shown through the Toast itself; older versions add it to the window directly.
                int sdk = Build.VERSION.SDK_INT;
                if (sdk >= Build.VERSION_CODES.N_MR1) {
                    View view = getContentView();
                    view.setLayoutParams(layoutParams);
                    // Only gravity reaches the Toast here, with zero offsets; the margins travel
                    // in the view's layout params.
                    setGravity(layoutParams.gravity, 0, 0);
                    setView(view);
                    super.show();
                } else {
                    windowManager.addView(content, lp);
                }
            } else {

                // This branch uses no custom animation, no theme background and no removal
                // message; the Toast hides itself.
                View content = getContentView();
                content.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                setView(content);
                super.show();
            }
        } catch (Exception e) {
            // Any exception, such as from null data, is logged and swallowed, so show() never
            // throws.
            logger.d("toast error:" + e.getMessage());
        }
    }

}
