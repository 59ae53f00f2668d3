package g6;

import android.view.ViewGroup;

import com.didi.map.sdk.assistant.R;

/** Takes the voice view out of the container it was added to, leaving its session registered. */
public class ViewParentHelper {
    public static void removeFromParent(ViewGroup parent) {
        if (parent != null) {
            parent.removeView(parent.findViewById(R.id.ddvoice_layout_id));
        }
    }
}
