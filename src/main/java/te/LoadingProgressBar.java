/*
 * Progress bar whose indeterminate drawable is chosen once, in the constructor, from the shared
 * config's style value. Style 1 and style 4 each get their own drawable, and any other value gets
 * the default one.
 */
package te;

import com.didi.safety.god.R;

import kv.BaseProgressBar;
import qe.SafetyGodManager;

public class LoadingProgressBar extends BaseProgressBar {
    public LoadingProgressBar() {
        if (SafetyGodManager.getInstance().getConfig().style == 1) {
            setIndeterminateDrawable(R.drawable.safety_god_loading_progress_bar_kf);
        } else if (SafetyGodManager.getInstance().getConfig().style == 4) {
            setIndeterminateDrawable(R.drawable.safety_god_loading_progress_bar_hh);
        } else {
            setIndeterminateDrawable(R.drawable.safety_god_loading_progress_bar);
        }
    }
}
