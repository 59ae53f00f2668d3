package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.peltelin.driver.home.MainActivity;

import org.junit.Test;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import backend.BackendServer;
import backend.endpoints.ServingEndpoints;
import routedialog.TravelRouteDialogFragment;

/**
 * The start command's run of a travel's order of stops: the driver has an order whose travel another
 * passenger in the car shares; on the serving page "More" opens the trip detail, whose "Order of
 * stops" asks the server for the travel's route (dQueryRoute) and shows it in the route dialog.
 */
public class AppStartTravelRoute extends AppStart {

    @Test
    public void orderOfStopsOfATravel() throws Exception {
        run = "travelroute";
        MainActivity home = signIn("13800138051");
        goOnline(home);
        Activity serving = grabPushedOrder("o-tr-1", "Station", "Airport");
        Map<String, Object> other = new LinkedHashMap<>();
        other.put("from_name", "Mall");
        other.put("to_name", "Harbour");
        other.put("nick_name", "Bob");
        other.put("travel_id", "travel-o-tr-1");
        ServingEndpoints.putOrder(BackendServer.get().getState(), "o-tr-2", other).status = ServingEndpoints.IN_TRIP;
        System.out.println("== o-tr-2 (Bob, in the car) shares the travel of o-tr-1");

        tap(serving, id(serving, "more_operate_tv"));
        View root = serving.getWindow().getDecorView();
        waitFor(() -> laidOut(root, "Order of stops"));
        System.out.println("== the trip detail shows \"Order of stops\"");

        findText(root, "Order of stops").performClick();
        waitFor(() -> routeDialog(serving) != null && routeDialog(serving).getView() != null
                && laidOut(routeDialog(serving).getView(), "Cancel"));
        System.out.println("== the route dialog of travel-o-tr-1");
        show(serving);
        routeDialog(serving).dismiss();
    }

    private static TravelRouteDialogFragment routeDialog(Activity page) {
        return (TravelRouteDialogFragment) ((FragmentActivity) page).getSupportFragmentManager()
                .findFragmentByTag(TravelRouteDialogFragment.TAG);
    }

    /** Whether the text is on the page with its room: the clock runs on so that the next frame lays it out. */
    private static boolean laidOut(View root, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        View view = findText(root, text);
        return view != null && view.getWidth() > 0;
    }

    private static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
