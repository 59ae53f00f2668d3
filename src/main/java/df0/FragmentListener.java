/*
 * Callback contract notified when a fragment is attached or detached.
 */
package df0;

import androidx.fragment.app.Fragment;

public interface FragmentListener {
    void onFragmentAttached(Fragment paramFragment);

    void onFragmentDetached(Fragment paramFragment);
}
