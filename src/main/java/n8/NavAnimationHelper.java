package n8;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.animation.DecelerateInterpolator;

/**
 * Helper class for managing animations in the navigation module.
 * 
 * Provides a unified animation framework that supports:
 * <ul>
 *   <li>Animation interpolation using DecelerateInterpolator</li>
 *   <li>Duration scaling based on animation progress when interrupted</li>
 * </ul>
 * 
 * The helper handles the common pattern of canceling an in-progress animation
 * and creating a new one, scaling the duration by how much of the
 * previous animation was still left.
 */
public class NavAnimationHelper {
    public static final String TAG = "NavAnimationHelper";
    
    // Track current interpolation progress (1.0 = start, 0.0 = end)
    public float interpolatedValue = 1.0f;
    
    // Duration multiplier (1.0 = full duration, 0.0 = instant)
    public float durationScale = 1.0f;
    
    /**
     * Callback interface for animation completion.
     * 
     * Invoked when an animation completes normally (not when canceled).
     */
    public interface AnimationEndCallback {
        /**
         * Called when animation completes successfully.
         * Note: This is not called if the animation is canceled.
         */
        void onAnimationEnd();
    }
    
    /**
     * Factory interface for creating animator instances.
     * 
     * Allows the caller to encapsulate the specific animation creation logic
     * (ValueAnimator, ObjectAnimator, etc.) while letting this helper manage
     * the lifecycle.
     */
    public interface AnimatorFactory {
        /**
         * Creates a new animator instance.
         * 
         * @param cancelAndRestart true if this is restarting after cancellation,
         *                         false for a fresh start
         * @return the animator to configure
         */
        Animator create(boolean cancelAndRestart);
    }
    
    /**
     * Creates and configures an animation with interpolation and lifecycle management.
     * 
     * When restarting an animation:
     * <ol>
     *   <li>Cancels the previous animation if it's still running</li>
     *   <li>Scales the duration by how much of the previous animation was still left</li>
     * </ol>
     * 
     * The animation uses DecelerateInterpolator for an easing effect.
     * The returned animator is configured but not started.
     * 
     * @param duration base animation duration in milliseconds
     * @param previousAnimator previous animator instance to cancel, or null for first animation
     * @param animatorFactory factory to create the new animator instance
     * @param callback callback for animation completion
     * @return the configured animator
     */
    public Animator startAnimation(long duration, Animator previousAnimator, AnimatorFactory animatorFactory,
            final AnimationEndCallback callback) {
        Animator animator;
        durationScale = 1.0f;
        if (previousAnimator != null) {
            // Restarting - cancel old animation and track progress
            cancelIfStarted(previousAnimator);
            MapRouterLog.logInfo(TAG, "cancel and restart");
            animator = animatorFactory.create(true);
        } else {
            // Fresh start
            MapRouterLog.logInfo(TAG, "new start");
            animator = animatorFactory.create(false);
        }
        configureAnimator(animator, duration, callback);
        return animator;
    }
    
    /**
     * Cancels a running animation and captures its progress.
     * 
     * Updates the duration scale to reflect how much of the animation was still left.
     * 
     * @param animator the animator to cancel if it's running
     */
    public final void cancelIfStarted(Animator animator) {
        // A previous animator that is not running leaves the full scale that startAnimation set.
        if (animator.isStarted()) {
            // Remaining fraction (1.0 = start, 0.0 = end) scales the next duration
            animator.cancel();
            // Captures how much of the cancelled animation was still left, so the next duration
            // shrinks to match. For example, a cancel at interpolatedValue 0.25 with a base of 400
            // ms gives the next animator 100 ms.
            durationScale = interpolatedValue;
        }
    }
    
    /**
     * Configures animator with interpolation and callback handling.
     * 
     * Applies:
     * <ul>
     *   <li>DecelerateInterpolator for easing</li>
     *   <li>Progress tracking for animation continuity</li>
     *   <li>Callback invocation on completion (but not on cancellation)</li>
     *   <li>Duration adjusted by durationScale to match restart point</li>
     * </ul>
     * 
     * @param animator the animator to configure
     * @param duration the animation duration in milliseconds
     * @param callback the callback to invoke when animation ends normally
     */
    public final void configureAnimator(Animator animator, long duration, final AnimationEndCallback callback) {
        // Track progress during interpolation for continuity on restart
        animator.setInterpolator(new DecelerateInterpolator() {
            @Override
            public float getInterpolation(float input) {
                // Update progress: from 1.0 (start) to 0.0 (end)
                interpolatedValue = 1.0f - input;
                // This stores the linear input, not the decelerated output. The stored value is
                // therefore the remaining share of time, not of distance.
                return super.getInterpolation(input);
            }
        });
        
        animator.addListener(new AnimatorListenerAdapter() {
            public boolean cancelled = false;
            
            @Override
            public void onAnimationStart(Animator animation) {
                // Reset on each start, so a reused animator that is cancelled and started again
                // still reports its later normal end.
                cancelled = false;
            }
            
            // On Android a cancel is followed by onAnimationEnd, so this flag is what keeps the
            // callback from firing after a cancel.
            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }
            
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only invoke callback if animation completed naturally
                if (!cancelled) {
                    // The callback must be non-null, or a normal end throws a
                    // NullPointerException.
                    callback.onAnimationEnd();
                }
            }

        });
        // Apply adjusted duration based on progress
        animator.setDuration((long)(duration * durationScale));
    }
}
