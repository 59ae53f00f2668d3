/*
 * Stand-in for the liveness SDK's action-flash liveness page (outside code, not in its tree): see
 * UnavailableLivenessPage. The members its helpers (com.megvii.liveness.ShowViewTask,
 * ActionFlashAnimationListener) use are here; the page ends as it opens, so it makes no views and
 * no animation for them.
 */
package com.evvemex.csg.lv5.sdk.detect.actionflash;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.evvemex.csg.lv5.sdk.detect.UnavailableLivenessPage;

public class ActionFlashLivenessActivity extends UnavailableLivenessPage {

    /** The action prompt's view and its text, and the animation a new prompt enters with. */
    public View actionView;
    public TextView actionTextView;
    public Animation enterAnimation;

    /** Shows the action's prompt text on the view. */
    public void applyActionText(TextView view, String text) {
        view.setText(text);
    }
}
