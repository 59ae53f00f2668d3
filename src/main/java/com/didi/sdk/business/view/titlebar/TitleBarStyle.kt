/*
 * Declares a source-only annotation for fields, functions and parameters, carrying two integer
 * constants in its companion.
 */
package com.didi.sdk.business.view.titlebar

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention
import kotlin.annotation.Target

@MustBeDocumented
@Target(
        AnnotationTarget.FIELD,
        AnnotationTarget.FUNCTION,
        AnnotationTarget.VALUE_PARAMETER
)
/**
 * With SOURCE retention the annotation is dropped at compilation, so reflection cannot see it at
 * runtime.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class TitleBarStyle {
    companion object {
        const val KF = 1
        const val HH = 2
    }
}
