/*
 * Declares an annotated service contract: open a page by URL, optionally with an extra string,
 * reset, and read a fragment and a page config.
 */
package torsavik;

import android.content.Context;

import androidx.fragment.app.Fragment;

import pageconfig.PageConfig;
import serviceannotation.ServiceInterface;

@ServiceInterface
public interface PageService {
    void openPage(Context context, String url);
    Fragment getFragment();

    void reset();
    void openPageWithExtra(Context context, String url, String extra);
    PageConfig getConfig();

    interface Actions {
        String ACTION_PICK_PASSENGER_AGAIN_CONFIRM = "action_pick_passenger_again_confirm";
    }
}
