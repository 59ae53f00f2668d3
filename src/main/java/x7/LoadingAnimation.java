/*
 * Builds a spinner animation: one full turn about the view's own centre every 1.5 seconds,
 * repeating forever at constant speed.
 */
package x7;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

public class LoadingAnimation {
    public static Animation createRotation() {
        LinearInterpolator interpolator = new LinearInterpolator();
        // Pivot type 1 is relative to the view itself, so 0.5 on both axes puts the pivot at its
        // centre.
        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
        rotateAnimation.setDuration(1500);
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setInterpolator(interpolator);
        return rotateAnimation;
    }
}
