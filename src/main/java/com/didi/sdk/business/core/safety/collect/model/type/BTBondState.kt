/*
 * Gives Bluetooth bond states as Int constants: 0 unbonded, 1 bonded, 2 bonding. With source
 * retention the annotation only tags parameters, fields and functions while compiling.
 */
package com.didi.sdk.business.core.safety.collect.model.type

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Target(
        AnnotationTarget.VALUE_PARAMETER,
        AnnotationTarget.FIELD,
        AnnotationTarget.FUNCTION
)
@Retention(AnnotationRetention.SOURCE)
@MustBeDocumented
annotation class BTBondState {
    companion object {
        const val UN_BONDED  = 0
        const val BONDED  = 1
        const val BONDING  = 2
    }
}
