/*
 * Stand-in for the base of the Bluetooth protocol SDK's messages (outside the tree): what the
 * protocol's codecs (i.BleDataConverter) encode and decode.
 */
package com.didi.bluetooth.protocol.base;

public abstract class BaseBLEData {
}
