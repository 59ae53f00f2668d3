package com.didichuxing.map.maprouter.sdk.base;

import java.util.List;

/**
 * The route of a car-pool wait: its start and end (see {@link RouteParam}) and the orders whose
 * passengers the driver picks up, in the order they are picked up.
 */
public class CarpoolRoute extends RouteBase {
    public List<CarpoolOrder> orders;

    public List<CarpoolOrder> getOrders() {
        return orders;
    }
}
