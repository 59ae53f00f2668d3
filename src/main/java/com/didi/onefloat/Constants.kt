/*
 * Holds the fixed error message strings for the float-window code, covering overload, missing
 * init, duplicate tag, missing layout and wrong context.
 */
package com.didi.onefloat

const val ERROR_OVERLOAD = "overload error, please remove other float dialog"

const val ERROR_UNINITIALIZED = "uninitialized error, please init first"

const val ERROR_TAG_DUPLICATED = "tag duplicated error, please change tag"

const val ERROR_NO_LAYOUT = "no layout error, please set the layout file or custom view"

const val ERROR_CONTEXT_TYPE = "context error, please use activity context"
