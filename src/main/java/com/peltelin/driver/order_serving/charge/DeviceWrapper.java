/*
 * Empty type, accepted by one of the ChargeService constructors.
 */
package com.peltelin.driver.order_serving.charge;

public final class DeviceWrapper {
}
