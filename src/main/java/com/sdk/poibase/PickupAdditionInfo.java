package com.sdk.poibase;

import com.sdk.poibase.model.HttpResultBase;

/** What the POI server adds to a pick-up point (its bubble). */
public class PickupAdditionInfo extends HttpResultBase {
}
