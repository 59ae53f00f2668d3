/*
 * Shows a tinted full-screen overlay on an activity's decor view and pulses it until destroy is
 * called. setMaskColor attaches or reuses the overlay, sets its color and starts a 200 ms fade
 * from transparent to 0.22 alpha. The end of that fade queues MSG_HIDE_MASK after 1000 ms, and the
 * handler then runs a 200 ms fade back to 0. The end of that fade queues MSG_SHOW_MASK after 2000
 * ms, which fades in again, giving one cycle every 3400 ms. fadeAnimation holds the single current
 * animation, and the listeners schedule the next step only while the ending animation is still
 * that one.
 */
package n8;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.didi.nav.sdk.common.R;

import java.lang.ref.WeakReference;

public class NavSpeedMaskController {
    /**
     * Peak opacity of the overlay; both fades run between 0 and this value, so the background
     * color shows at 22% at most.
     */
    public static final float maskAlpha = .22f;

    public Activity activity;
    public View maskView;
    /**
     * The animation most recently started on maskView, replaced by each fade; the listeners
     * compare against it to decide whether to schedule the next step.
     */
    public Animation fadeAnimation;
    /**
     * Set to null by destroy, which makes later listener callbacks skip scheduling.
     */
    public Handler handler;

    public NavSpeedMaskController(Activity activity) {
        this.activity = activity;
        // Bound to the main looper so the show and hide steps run on the UI thread, where Android
        // views must be changed.
        this.handler = new MaskHandler(this, Looper.getMainLooper());
    }

    /**
     * Creates or reuses the overlay on first use, then restarts the pulse from a fade-in, so
     * calling it again with a new color restarts the one cycle rather than adding a second.
     */
    public void setMaskColor(int color) {
        if (maskView == null) {
            maskView = getOrCreateMaskView();
        }
        maskView.setBackgroundColor(color);
        startFadeIn();
    }

    /**
     * Looks up the overlay by its fixed id first, so a view that another controller left on the
     * same activity is reused instead of stacking a second one. A new view is added last, so it
     * draws above the existing content.
     */
    public final View getOrCreateMaskView() {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        int maskViewId = R.id.nav_speed_maskview_id;
        View existingView = decorView.findViewById(maskViewId);

        if (existingView == null) {
            existingView = new View(activity);
            existingView.setId(maskViewId);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            decorView.addView(existingView, lp);
        }
        return existingView;
    }

    public final Animation createFadeInAnimation() {
        Animation fadeIn = new AlphaAnimation(0f, maskAlpha);
        fadeIn.setDuration(200);
        // Keeps the view at 0.22 after the fade ends; without it the view would snap back to full
        // opacity and show the solid color.
        fadeIn.setFillAfter(true);
        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (handler != null && animation == fadeAnimation) {
                    // Holds the mask visible for 1000 ms before the handler starts fadeOut.
                    handler.sendEmptyMessageDelayed(MaskHandler.MSG_HIDE_MASK, 1000);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return fadeIn;
    }

    public final void startFadeIn() {
        if (maskView == null) return;

        if (fadeAnimation != null) {
            // The cancel runs before the message removal below, so any step the cancelled
            // animation's end callback queues is also dropped.
            fadeAnimation.cancel();
            fadeAnimation = null;
        }
        if (handler != null) {
            handler.removeMessages(MaskHandler.MSG_SHOW_MASK);
            handler.removeMessages(MaskHandler.MSG_HIDE_MASK);
        }
        fadeAnimation = createFadeInAnimation();
        maskView.startAnimation(fadeAnimation);
    }

    public final Animation createFadeOutAnimation() {
        Animation fadeOut = new AlphaAnimation(maskAlpha, 0f);
        fadeOut.setDuration(200);
        fadeOut.setFillAfter(true);
        fadeOut.setInterpolator(new DecelerateInterpolator());
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (handler != null && animation == fadeAnimation) {
                    // Keeps the mask hidden for 2000 ms before the handler starts the next
                    // fade-in.
                    handler.sendEmptyMessageDelayed(MaskHandler.MSG_SHOW_MASK, 2000);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return fadeOut;
    }

    /**
     * Leaves queued messages alone; within the cycle it runs from MSG_HIDE_MASK, when no other
     * step is pending.
     */
    public final void fadeOut() {
        if (maskView == null) return;
        if (fadeAnimation != null) {
            fadeAnimation.cancel();
            fadeAnimation = null;
        }
        fadeAnimation = createFadeOutAnimation();
        maskView.startAnimation(fadeAnimation);
    }

    /**
     * Detaches the overlay, drops queued steps, nulls the handler and cancels the running fade.
     * Any listener callback that still fires then sees a null handler and ends the chain.
     */
    public void destroy() {
        removeMask(activity);
        if (handler != null) {
            handler.removeMessages(MaskHandler.MSG_SHOW_MASK);
            handler.removeMessages(MaskHandler.MSG_HIDE_MASK);
            handler = null;
        }
        if (fadeAnimation != null) {
            fadeAnimation.cancel();
            fadeAnimation = null;
        }
        maskView = null;
        activity = null;
    }

    /**
     * Static, so the overlay can be removed by its id from any activity without a controller;
     * clearAnimation stops a running fade on the view before it is detached.
     */
    public static void removeMask(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        View maskView = decorView.findViewById(R.id.nav_speed_maskview_id);
        if (maskView != null) {
            maskView.clearAnimation();
            decorView.removeView(maskView);
        }
    }

    /**
     * Holds the controller weakly so queued messages do not keep it or its activity reachable; a
     * message that arrives after the controller is collected is ignored.
     */
    public static class MaskHandler extends Handler {
        public static final int MSG_SHOW_MASK = 1;
        public static final int MSG_HIDE_MASK = 2;

        public WeakReference<NavSpeedMaskController> controllerRef;

        public MaskHandler(NavSpeedMaskController controller, Looper looper) {
            super(looper);
            this.controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            NavSpeedMaskController controller = controllerRef.get();
            if (controller == null) return;
            switch (msg.what) {
                case MSG_SHOW_MASK:
                    controller.startFadeIn();
                    break;
                case MSG_HIDE_MASK:
                    controller.fadeOut();
                    break;
                default: break;
            }
        }
    }
}
