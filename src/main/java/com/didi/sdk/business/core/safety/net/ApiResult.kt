package com.didi.sdk.business.core.safety.net

/**
 * The safety server's answer: errno 0 is success, errmsg says why otherwise, data is the payload.
 */
class ApiResult<T> {
    var errno: Int = -1
    var errmsg: String? = null
    var data: T? = null
}
