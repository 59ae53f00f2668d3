/*
 * Defines a source-only annotation that marks parameters, fields and functions as holding one of
 * seven integer result codes for striving for or refusing an order.
 */
package com.didi.sdk.business.core.broadorder.model

@MustBeDocumented
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD, AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.SOURCE)// 表示该注解信息会被编译器抛弃，不包含在.class文件之中
annotation class StriveResultType {
    /**
     * The codes run 0 through 6 without gaps, and nothing at runtime can check annotated values
     * against them.
     */
    companion object {
        /**
         * 成功
         */
        const val STRIVE_SUCCEED = 0

        /**
         * 主动取消强派
         */
        const val ORDER_CANCEL_API = 1

        /**
         * 强派被取消
         */
        const val ORDER_CANCEL_PUSH = 2

        /**
         * 来晚了
         */
        const val ORDER_STRIVED = 3

        /**
         * 争单失败
         */
        const val STRIVE_FAIL = 4

        /**
         * 拒绝订单 成功
         */
        const val REFUSE_SUCCESS = 5

        /**
         * 拒绝订单 失败
         */
        const val REFUSE_FAIL = 6
    }
}
