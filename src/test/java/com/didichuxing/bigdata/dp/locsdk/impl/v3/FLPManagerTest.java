/*
 * Sends a pickup state change with order id o-101 to the FLPManager singleton, then reads it back
 * through the static getOrderId. The value has to stay in static state after the call returns.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import static org.junit.Assert.assertEquals;

import com.didichuxing.bigdata.dp.locsdk.biz.BizState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The fused positioning's wrapper as the driver's business state reaches it. */
@RunWith(RobolectricTestRunner.class)
public class FLPManagerTest {

    @Test
    public void stateChangeKeepsItsOrderId() {
        FLPManager.getInstance().onBizStateChanged(BizState.ORDER_PICKUP, "o-101", "extra");
        assertEquals("o-101", FLPManager.getOrderId());
    }
}
