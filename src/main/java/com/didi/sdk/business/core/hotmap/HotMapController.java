package com.didi.sdk.business.core.hotmap;

/**
 * The hot map page's map side, which the page hands its presenter; without one the presenter asks
 * for no heat map.
 */
public interface HotMapController {
}
