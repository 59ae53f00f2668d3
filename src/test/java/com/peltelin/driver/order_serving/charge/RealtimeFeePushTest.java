package com.peltelin.driver.order_serving.charge;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.didi.sdk.business.view.BaseRawActivity;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.serving.viewcontroller.BaseViewController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.endpoints.ServingEndpoints;
import testsupport.ServingPushBase;

/**
 * The real-time fee by push: the home screen registers the fee listener (ChargeMsgDiPushListener)
 * with the push channel; the fee the backend works out as the trip goes on shows on the bottom bar
 * of the order's serving page.
 */
@RunWith(RobolectricTestRunner.class)
public class RealtimeFeePushTest extends ServingPushBase {

    @Before
    public void setUp() {
        BaseRawActivity.finishAllActivities();
        signIn(5004L, "13800000004");
        openHome();
    }

    @Test
    public void theFeeSoFarShowsOnTheServingPage() throws Exception {
        BaseViewController cards = openInTrip("fee-1");
        TextView fee = cards.bottomBarView.findViewById(R.id.fee_text_view);

        // 4 km in 10 minutes: 8 + 2 * 4 + 0.5 * 10
        ServingEndpoints.tripProgress(backend.getState(), "fee-1", 4000, 600);
        waitFor("fee shown", () -> "Fare 21.00".contentEquals(fee.getText()));
        assertEquals("Fare 21.00", fee.getText().toString());
    }
}
