package ag;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Takes a page laid over the capture screen (a fragment) off its screen. A fragment that is not
 * added, or whose screen already saved its state, is removed without waiting for the state.
 */
public final class FragmentRemover {

    private FragmentRemover() {
    }

    public static void remove(Fragment fragment) {
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        FragmentManager manager = fragment.getParentFragmentManager();
        manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }
}
