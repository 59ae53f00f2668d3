/*
 * Checks NavDynamicViewV2's voice cancel by counting calls to its cancel listener, once before the
 * panel is shown and once after.
 */
package com.didi.nav.sdk.common.widget.fullv2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The better-route panel: a spoken cancel closes the panel each time it is shown. */
@RunWith(RobolectricTestRunner.class)
public class DynamicRouteViewTest {

    @Test
    public void voiceCancelClosesThePanelEachTimeItIsShown() {
        NavDynamicViewV2 panel = new NavDynamicViewV2(RuntimeEnvironment.getApplication());
        // A one-element array lets the lambda change the count.
        int[] cancels = {0};
        panel.setCancelClickListener(v -> cancels[0]++);

        panel.voiceCancel();
        panel.showRouteSelection(0, confirm -> { }, false, false, 0);
        panel.voiceCancel();

        assertEquals(2, cancels[0]);
    }
}
