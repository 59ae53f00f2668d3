package com.didi.sdk.business.core.safety.collect.model

/**
 * The body of the safety collection command push (DMC 991006): the server's back params, which the
 * collection's reports carry back unchanged (ReportMsg.transParams).
 */
class CollectCmdMsg {
    var backParams: String? = null
}
