package com.peltelin.driver.app.third.net

/**
 * The privacy rule of one url (from the "hhdriver_request_params_control" config): the params and
 * headers filtered out of its requests, and those appended from the app's own values.
 */
class PrivacyParamHandled {
    var filtered: Fields? = null
    var appended: Fields? = null

    class Fields {
        var params: MutableList<String?>? = null
        var headers: MutableList<String?>? = null
    }
}
