/*
 * Source-only annotation for Int fields, functions or parameters that carry one of the button type
 * codes 1 to 4 defined in its companion object.
 */
package com.didi.sdk.business.core.carstatus.api.boom.model

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER)
@MustBeDocumented
annotation class BoomButtonType{
    companion object{
        const val CLOSE = 1
        const val END_OFF = 2
        const val CONTINUE_LISTEN = 3
        const val REMIND_START_OFF  = 4
    }
}
