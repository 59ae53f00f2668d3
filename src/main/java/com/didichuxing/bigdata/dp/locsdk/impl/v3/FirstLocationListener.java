/*
 * Package-private callback that receives a DIDILocation through one method.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

interface FirstLocationListener {
    void onDidiLocation(DIDILocation location);
}
