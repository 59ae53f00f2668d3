/*
 * A no-op AbsSecurityTrackerTest: init, start and stop are overridden with empty bodies, so the
 * stream and type passed to start are ignored.
 */
package p50;

import android.app.Application;

import com.didichuxing.tracklib.test.AbsSecurityTrackerTest;

import java.io.InputStream;

public class MockSecurityTracker extends AbsSecurityTrackerTest {
    @Override
    public void init(Application application) {

    }

    @Override
    public void start(InputStream inputStream, int type) {

    }

    @Override
    public void stop() {

    }
}
