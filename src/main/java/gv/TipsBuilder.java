/*
 * Wraps a TipsView created for the given Activity and configures it through chained calls, each
 * forwarding one value to the view and returning the same builder. Callers chain the settings they
 * need and then take the configured view from getTipsView, because the builder never shows
 * anything itself.
 */
package gv;

import android.app.Activity;
import android.view.View;

import com.didi.sdk.util.tips.TipsView;

public class TipsBuilder {

    /**
     * Created once in the constructor and shared by every chained call, so all settings accumulate
     * on this single view.
     */
    public TipsView tipsView;

    public TipsBuilder(Activity activity) {
        tipsView = new TipsView(activity);
    }

    public TipsBuilder titleColor(int color) {
        tipsView.setTitle_color(color);
        return this;
    }

    public TipsBuilder descriptionColor(int color) {
        tipsView.setDescription_color(color);
        return this;
    }

    public TipsBuilder backgroundColor(int color) {
        tipsView.setBackground_color(color);
        return this;
    }

    public TipsBuilder delay(int delay) {
        tipsView.setDelay(delay);
        return this;
    }

    /**
     * Sets two view properties at once: it turns on the one-time flag and records the id that flag
     * is tied to.
     */
    public TipsBuilder displayOneTime(int id) {
        tipsView.setDisplayOneTime(true);
        tipsView.setDisplayOneTimeID(id);
        return this;
    }

    public TipsBuilder description(String description) {
        tipsView.setDescription(description);
        return this;
    }

    public TipsBuilder buttonText(String text) {
        tipsView.setButtonText(text);
        return this;
    }

    public TipsBuilder showView(View view) {
        tipsView.setShowView(view);
        return this;
    }

    public TipsBuilder target(View target) {
        tipsView.setTarget(target);
        return this;
    }

    public TipsBuilder title(String title) {
        tipsView.setTitle(title);
        return this;
    }

    public TipsView getTipsView() {
        return tipsView;
    }

    /**
     * Unlike target, this passes the x and y offsets in dp and a duration together with the view
     * in one call.
     */
    public TipsBuilder showAt(View target, int xOffset_dp,int yOffset_dp, int duration) {
         tipsView.setTarget(target,xOffset_dp,yOffset_dp,duration);
        return this;
    }

    public TipsBuilder circleColor(int color) {
        tipsView.setCircleColor(color);
        return this;
    }
}
