package com.didi.sdk.business.core.home.api;

/**
 * Marker parameter type for the HomeApiImpl holder constructor.
 */
public final class HomeStub {

}
