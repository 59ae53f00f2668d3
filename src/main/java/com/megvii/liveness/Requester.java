package com.megvii.liveness;

/**
 * The host side that the controller hands data syncs to (DetectController2.dataCallback).
 */
public interface Requester {
}
