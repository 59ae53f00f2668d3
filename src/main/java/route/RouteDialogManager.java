package route;

import android.app.Dialog;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The route (pick-up and drop-off order) dialogs open over the trip detail page, one per travel:
 * closeDialog closes the one of a travel, dismissDialog closes all of them.
 */
public final class RouteDialogManager {

    private static final Map<String, Dialog> DIALOGS = new ConcurrentHashMap<>();

    private RouteDialogManager() {
    }

    /** Closes the route dialog of this travel, if one is open. */
    public static void closeDialog(String travelId) {
        if (travelId == null) {
            return;
        }
        Dialog dialog = DIALOGS.remove(travelId);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Closes every open route dialog. */
    public static void dismissDialog() {
        Iterator<Dialog> it = DIALOGS.values().iterator();
        while (it.hasNext()) {
            Dialog dialog = it.next();
            it.remove();
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
