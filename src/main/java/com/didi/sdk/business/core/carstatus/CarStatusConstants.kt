/*
 * Groups fixed integer codes for car status flows: response codes under the nested RespCode class
 * and one business code on the outer class. Each is a const val, so callers can compare a response
 * errno against them or use them directly as when branch labels.
 */
package com.didi.sdk.business.core.carstatus

class CarStatusConstants {
    class RespCode {
        companion object {
            /**
             * 收车干预，app退出再次进入时需要拉取订单继续销单
             */
            const val RESPONSE_END_OFF_INTERVENE = -1001

            /**
             * 开车干预，app退出再次进入时需要拉取订单继续开单
             */
            const val RESPONSE_START_OFF_INTERVENE = -1002

            /**
             * 司机要开启一个新的服务，需要重新确认协议, 或者用户需要重新确认新的提现账号，服务端需要司机插入最新的提现账号，系统替换的账号，可传入修改提现账号更改页
             */
            const val RESPONSE_START_OFF_ERR_NEED_CONFIRM_PROTOCOL = -1003

            /**
             * 定位平台和司机身份校验有误
             */
            const val RESPONSE_START_OFF_OCCUPY_ERROR = -1005

            /**
             * 司机上班前准备未完成
             */
            const val RESPONSE_DRIVER_PREPARATION = -1006

            /**
             * 当日抢单数已达到上限
             */
            const val RESPONSE_GRAB_ORDER_NUM_IS_ZERO = -1007

            const val RESPONSE_VERSION_LOW = -1008
            /**
             * 开车失败 （除了1003、1005和收车干预情况以外）
             */
            const val RESPONSE_START_OFF_ERROR = -1009
            /**
             * 开车需要人脸识别
             */
            const val RESPONSE_FACE_VERIFY = -1010

            /**
             * Positive, unlike the -1000 to -1010 codes above, so a test for negative values alone
             * would miss it; the same holds for 2188, 118100 and 118101 below.
             */
            const val RESPONSE_NEED_VERIFY_ID_CARD = 13004

            /**
             * 全局禁封状态中：当前用户被禁封
             */
            const val RESPONSE_ACCOUNT_BANNED = -1000

            /**
             * 开车 需要录音
             */
            const val RESPONSE_START_OFF_ERR_NEED_RECORD_PERMIS = 2188


            /**
             * 下班时抢单拍照失败 error code
             */
            const val RESPONSE_OFFLINE_ORDER_BOOM_ERROR = 118101

            /**
             * 下班消息领取失败 error code
             */
            const val RESPONSE_OFFLINE_RED_ENVELOPE_ERROR = 118100
        }
    }

    companion object {
        /**
         * Sits on the outer companion, so it is read as
         * CarStatusConstants.START_OFF_FACE_VERITY_BIZ_CODE rather than through RespCode.
         */
        const val START_OFF_FACE_VERITY_BIZ_CODE = 80000
    }
}
