package com.didi.nav.sdk.driver.staticorder.cruise;

import com.didi.nav.sdk.NavHost;

import p9.PickUpView;

/**
 * The cruise page over the host page (the pick-up page's side, see {@link PickUpView}).
 */
public class CruiseView extends PickUpView {

    public CruiseView(NavHost.HostProvider host) {
        super(host);
    }
}
