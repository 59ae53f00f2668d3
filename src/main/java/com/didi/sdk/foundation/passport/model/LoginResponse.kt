package com.didi.sdk.foundation.passport.model

import com.didi.sdk.foundation.net.BaseNetResponse

/** Answer of dLogin: the sign-in by ticket and id card number (its errno and errmsg; no caller reads more). */
class LoginResponse : BaseNetResponse()
