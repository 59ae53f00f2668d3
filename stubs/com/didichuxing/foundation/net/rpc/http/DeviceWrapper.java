/*
 * Stand-in for the foundation library's form body serializer (outside code), under the shrunk name
 * the app's RPC interfaces name in @Serialization: writes a parameter map as a URL-encoded form.
 */
package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.gson.hundredthirteenpcuaoppbf_2;

public class DeviceWrapper extends hundredthirteenpcuaoppbf_2 {
}
