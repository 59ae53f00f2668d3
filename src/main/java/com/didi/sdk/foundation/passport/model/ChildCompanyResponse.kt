package com.didi.sdk.foundation.passport.model

import com.didi.sdk.foundation.net.BaseNetResponse

/** Answer of dChangeTicket: the switch to a sub-company (its errno and errmsg; no caller reads more). */
class ChildCompanyResponse : BaseNetResponse()
