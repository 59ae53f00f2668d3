/*
 * Holds the input values for the NFC guide flow: session id, user token, business code, SDK
 * version and two free-form extra strings, plus DataJson with a typed secBizCode and card list.
 * toString prints only oneId, token, bizCode and sdkVersion, so extra and dataJson never show in
 * its output.
 */
package com.didi.security.diface.appeal.eid;

import androidx.annotation.Keep;

import com.didi.safety.onesdk.http.SystemParam;
import com.didichuxing.dfbasesdk.data.BaseInnerResult;

import java.util.List;

/**
 * 输入参数
 *
 */
@Keep
public class FaceNfcGuideParam extends BaseInnerResult {

    public String oneId;


    /**
     * 用户Token
     */
    public String token;

    public int bizCode;

    /**
     * 当前sdk版本号
     */
    public String sdkVersion;

    /**
     * 额外参数
     */
    public String extra;

    /**
     * JSON 格式的额外参数
     */
    public String dataJson;

    @Override
    public String toString() {
        return "GuideParam{"
                + "oneId" + oneId
                + "'token='" + token + '\''
                + ", bizCode=" + bizCode + '\''
                + ", sdkVersion='" + sdkVersion + '\''
                + '}';
    }

    /**
     * secBizCode：安全bizCode。
     * cardArray：需要采集的证件列表。
     */
    @Keep
    public static class DataJson extends SystemParam {
        public int secBizCode; //安全bizCode
        public List<String> cardArray; //需要采集的证件列表
    }

}
