package voiceview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/**
 * The voice assistant's loading indicator: a small spinner added to the assistant's view while it
 * thinks, removed when it speaks or goes idle.
 */
public final class VoiceLoadingHelper {
    private static final String TAG = "voice_loading";

    private VoiceLoadingHelper() {
    }

    public static void showLoading(ViewGroup parent) {
        if (parent == null || parent.findViewWithTag(TAG) != null) {
            return;
        }
        ProgressBar spinner = new ProgressBar(parent.getContext());
        spinner.setTag(TAG);
        parent.addView(spinner);
    }

    public static void hideLoading(ViewGroup parent) {
        if (parent == null) {
            return;
        }
        View spinner = parent.findViewWithTag(TAG);
        if (spinner != null) {
            parent.removeView(spinner);
        }
    }
}
