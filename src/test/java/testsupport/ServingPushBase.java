package testsupport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.OrderServingActivity;
import com.peltelin.driver.order_serving.serving.GoPickFragment;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.viewcontroller.BaseViewController;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.endpoints.ServingEndpoints;
import dh.ServingManager;

/**
 * The set-up the serving page's push tests share, on {@link HomePushBase}: an order in trip at the
 * backend stand-in, its serving page opened as the serving service opens it, and the page and the
 * served order taken down after each test.
 */
public abstract class ServingPushBase extends HomePushBase {

    protected ActivityController<OrderServingActivity> page;

    @After
    public void closePage() {
        if (page != null) {
            page.pause().stop().destroy();
        }
    }

    @Override
    protected void resetOwnState() {
        ServingManager.getInstance().getOrderController().setCurrentOrder(null);
        OrderCache.getInstance().clear();
    }

    protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out: " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Puts an order in trip (Station to Airport, passenger Ann) and opens its serving page; gives the page's cards. */
    protected BaseViewController openInTrip(String oid) throws InterruptedException {
        Map<String, Object> fields = new HashMap<>();
        fields.put("from_name", "Station");
        fields.put("to_name", "Airport");
        fields.put("nick_name", "Ann");
        ServingEndpoints.putOrder(backend.getState(), oid, fields).status = ServingEndpoints.IN_TRIP;

        // the serving page of the order, as the serving service opens it
        ServingManager.getInstance().getServingService().open(oid, false, null, null);
        Intent[] opened = new Intent[1];
        waitFor("serving page started", () -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null);
        page = Robolectric.buildActivity(OrderServingActivity.class, opened[0]).setup().visible();
        waitFor("trip state", () -> page.get().client.getCurrentState() != null);
        GoPickFragment goPick = (GoPickFragment) page.get().getSupportFragmentManager().findFragmentById(R.id.fl_content);
        return (BaseViewController) goPick.viewController;
    }
}
