/*
 * Constants for location reporting: request codes for order-track and basic-info uploads, a
 * default upload count cap, a default location age, and two parameter keys.
 */
package com.didi.sdk.business.core.locationreport

class LocationReportConstants{

    companion object{
        const val REQ_UP_ORDR_TRACK = 10 // 订单位置上传请求code
        const val REQ_UP_BASIC_INFO = 12 // 基础信息上传请求code

        const val DEFAULT_UPLOAD_LOCATION_MAX_NUMBER = 500 // 默认的上传位置的最大条数
        /**
         * Defaults to Int.MAX_VALUE, the largest possible Int.
         */
        const val DEFAULT_MAX_LOC_AGE = Int.MAX_VALUE

        const val PARAMS_OID = "params_oid" // 业务方给的订单id
        const val PARAM_COLLECT_INFO = "param_collect_info" // 业务方给的需要采集信息类型
    }
}
