package com.didi.sdk.foundation.passport.model

import com.didi.sdk.foundation.net.BaseNetResponse

/** Answer of dCheckIdCardStatus: whether the driver's id card number must be checked (its errno and errmsg; no caller reads more). */
class NCheckIdStatusResponse : BaseNetResponse()
