package com.didi.sdk.foundation.net

import com.google.gson.annotations.SerializedName

/**
 * The envelope of every app response: an error number (0 is success, see NetConstants.ErrorNo) and
 * an error message. Response classes extend it and add their own data field.
 */
open class BaseNetResponse @JvmOverloads constructor(
    @JvmField
    @SerializedName("errno")
    var errno: Int = NetConstants.ErrorNo.OK,
    @JvmField
    @SerializedName("errmsg")
    var errmsg: String? = null,
) {
    open fun getErrno(): Int = errno

    open fun getErrmsg(): String? = errmsg

    /** True when the server answered errno 0. */
    open fun isSuccess(): Boolean = errno == NetConstants.ErrorNo.OK

    override fun toString(): String = "${javaClass.simpleName}(errno=$errno, errmsg=$errmsg)"
}
