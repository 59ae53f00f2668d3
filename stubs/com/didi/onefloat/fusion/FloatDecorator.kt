/*
 * Stands in for the OneFloat SDK's decorator base (not in the tree): a decorator of one float type
 * fills the float's builder and updates or dismisses the float it drew.
 */
package com.didi.onefloat.fusion

import com.didi.onefloat.OneFloat
import org.json.JSONObject

abstract class FloatDecorator(val type: String) {

    abstract fun decorate(params: JSONObject?, builder: OneFloat.Builder): OneFloat.Builder

    abstract fun update(params: JSONObject?)

    abstract fun dismiss(params: JSONObject?)
}
