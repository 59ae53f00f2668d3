package com.didi.nav.sdk.driver.staticorder.cruise;

import p9.WaitBusinessPresenter;

/**
 * The cruise scene: the driver waits at a pick-up point without an order's route reports; the
 * pick-up scene does the drawing and tells a cruise wait by its route (a CruiseRouteInfo).
 */
public class CruisePresenter extends WaitBusinessPresenter {

    public CruisePresenter(CruiseView view, String orderId, int orderType) {
        super(view, orderId, orderType);
    }
}
