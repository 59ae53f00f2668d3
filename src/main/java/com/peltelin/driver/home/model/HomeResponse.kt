/*
 * Extends the base network response with a generic payload, which Gson fills from the JSON "data"
 * key.
 */
package com.peltelin.driver.home.model

import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.annotations.SerializedName

open class HomeResponse<T> : BaseNetResponse() {

    /**
     * Stays null when the response JSON has no "data" key.
     */
    @JvmField
    @SerializedName("data")
    var data: T? = null

}
