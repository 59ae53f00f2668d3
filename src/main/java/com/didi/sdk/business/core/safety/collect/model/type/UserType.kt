/*
 * Source-only annotation marking Int parameters, fields or functions as a user type, whose allowed
 * values are the companion constants; with source retention it is never checked at runtime.
 */
package com.didi.sdk.business.core.safety.collect.model.type

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**---------------------------------------------------------------
 * <p>
 * 用户类型
 *
 * ---------------------------------------------------------------*/
@MustBeDocumented
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD, AnnotationTarget.FUNCTION)
annotation class UserType {
    companion object {
        /**
         * 乘客端
         */
        const val PSG = 1

        /**
         * 司机端
         */
        const val DRIVER = 2
    }
}
