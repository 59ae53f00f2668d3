/*
 * Turns the raw string returned by PayTask.pay into an error code. The string is split on
 * semicolons into key={value} segments, resultStatus, result and memo are extracted, the status is
 * mapped onto the CODE_ constants, and memo becomes errStr. The no-argument constructor gives a
 * result that AliPayImpl fills in directly.
 */
package com.kf.universal.pay.sdk.channel.alipay;

import android.text.TextUtils;

/**
 * 支付状态返回码<br/>
 * 9000	订单支付成功 <br/>
 * 8000	正在处理中 <br/>
 * 4000	订单支付失败 <br/>
 * 5000	重复请求 <br/>
 * 6001	用户中途取消 <br/>
 * 6002	网络连接出错 <br/>
 * 6000	操作进行中 <br/>
 * 6004	未知错误 <br/>
 */
public class AliPayResult {

    /**
     * Only 9000, 6001, 4000 and 6002 are mapped; 8000 and 6004 leave errCode at CODE_UNKNOWN.
     */
    public static final String STATUS_SUCCESS = "9000";
    public static final String STATUS_PROCESSING = "8000";
    public static final String STATUS_ERROR = "4000";
    public static final String STATUS_CANCELLED = "6001";
    public static final String STATUS_NETWORK_ERROR = "6002";
    public static final String STATUS_UNKNOWN_RESULT = "6004";

    public static final int CODE_OK = 0;
    public static final int CODE_UNKNOWN = -9999999;
    public static final int CODE_CANCEL = -1;
    public static final int CODE_FAILURE = -2;

    public int errCode = CODE_UNKNOWN;
    public String errStr = "";
    public String resultStatus;
    public String result;
    public String memo;

    public AliPayResult(String originResult) {
        // Empty input returns early, leaving errCode CODE_UNKNOWN and errStr empty.
        if (TextUtils.isEmpty(originResult)) {
            return;
        }
        String[] resultParams = originResult.split(";");
        for (String resultParam : resultParams) {
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = parseValue(resultParam, "resultStatus");
            }
            if (resultParam.startsWith("result")) {
                result = parseValue(resultParam, "result");
            }
            if (resultParam.startsWith("memo")) {
                memo = parseValue(resultParam, "memo");
            }
        }
        if (TextUtils.equals(resultStatus, STATUS_SUCCESS)) {
            errCode = CODE_OK;
        } else if (TextUtils.equals(resultStatus, STATUS_CANCELLED)) {
            errCode = CODE_CANCEL;
        } else if (TextUtils.equals(resultStatus, STATUS_ERROR) || TextUtils.equals(resultStatus, STATUS_NETWORK_ERROR)) {
            errCode = CODE_FAILURE;
        }
        // Overwrites the empty default, so errStr is null when no memo segment was present.
        errStr = memo;
    }

    /**
     * Takes the text between the key's "={" and the last closing brace; e.g. memo={ok} gives
     * substring(6, 8), which is "ok".
     */
    public final String parseValue(String data, String key) {
        String prefix = key + "={";
        return data.substring(data.indexOf(prefix) + prefix.length(),
                data.lastIndexOf("}"));
    }

    public AliPayResult() {
    }

}
