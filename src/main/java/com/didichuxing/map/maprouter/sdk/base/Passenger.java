package com.didichuxing.map.maprouter.sdk.base;

/**
 * A passenger of a car-pool route with the position their phone last reported (see
 * {@link PassengerInfo}).
 */
public class Passenger extends PassengerInfo {
}
