package f00;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class FragmentCloser {
    /**
     * Does nothing when the fragment has no FragmentManager. Otherwise it pops the top back stack
     * entry, which need not be this fragment.
     */
    public static void closeFragment(@NonNull Fragment fragment) {
        FragmentManager fragmentManager = fragment.getFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        // Popping after the state has been saved would throw, so that case is skipped.
        if (!fragmentManager.isStateSaved()) {
            fragmentManager.popBackStackImmediate();
            return;
        }
        // State already saved: the fragment is left open, only the message is built
        new StringBuilder("cannot close ").append(fragment).append(", cause state saved!!!");
    }
}
