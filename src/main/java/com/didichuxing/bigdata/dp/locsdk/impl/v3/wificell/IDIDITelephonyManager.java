package com.didichuxing.bigdata.dp.locsdk.impl.v3.wificell;

/**
 * The telephony service as the SDK's cell requests see it: behind a proxy whose results are cached
 * for the configured interval (DIDIWifiCellInvocationHandler).
 */
public interface IDIDITelephonyManager {
}
