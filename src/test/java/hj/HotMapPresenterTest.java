/*
 * Drives the hot map presenter against a local BackendServer under Robolectric and checks what its
 * recommend callback receives. The test sets up the application context and network layer, then
 * calls requestRecommend twice. Each answer is appended to the heard list. waitFor polls that list
 * while draining the main looper, so callbacks posted there get a chance to run.
 */
package hj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.core.hotmap.HotMapController;
import com.didi.sdk.business.core.hotmap.mode.RecommendListResponse;
import com.didi.sdk.business.core.hotmap.mode.XHotMapInfoResponse;
import com.peltelin.driver.app.third.net.NetInitCallBackImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The hot map page's presenter asks the server (dHeatMapRecommend) for the busy places around the
 * driver and hands them to the page; once an answer is in, the next ask goes out again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HotMapPresenterTest {

    @Test
    public void theRecommendedPlacesReachThePageAndTheNextAskGoesOut() throws Exception {
        // Server, application context and network setup all come before the presenter is built, so
        // its first request finds them in place.
        BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        AppContextProvider.getInstance().attach(app);
        NetInitCallBackImpl.install(app);
        List<RecommendListResponse.Data> heard = new ArrayList<>();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // The anonymous HotMapController overrides nothing. onHotMapResult is ignored, and
        // onRecommendResult appends every answer in arrival order.
        HotMapPresenter presenter = new HotMapPresenter(page, new HotMapController() {
        }, new HotMapPresenter.HotMapCallback() {
            @Override
            public void onRecommendResult(RecommendListResponse.Data recommendData) {
                heard.add(recommendData);
            }

            @Override
            public void onHotMapResult(String result, XHotMapInfoResponse.XHotMapInfo xHotMapInfo) {
            }
        });

        presenter.requestRecommend();
        // The request completes asynchronously, so the test waits for the list to reach a size
        // rather than asserting straight away.
        waitFor(() -> heard.size() == 1);
        assertEquals("Busy places near you", heard.get(0).title);
        assertEquals(3, heard.get(0).list.size());
        assertEquals("Central Station", heard.get(0).list.get(0).detail.name);
        assertEquals("0.5km", heard.get(0).list.get(0).distance);

        // A second request on the same presenter must also reach the callback; a size of two shows
        // the presenter still answers after its first result.
        presenter.requestRecommend();
        waitFor(() -> heard.size() == 2);
        page.finish();
    }

    /**
     * Polls the condition until it holds, or fails with an AssertionError after 20 seconds. Each
     * round idles the Robolectric main looper so queued callbacks run, then sleeps 20 ms instead
     * of spinning.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
