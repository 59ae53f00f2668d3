/*
 * Opens a page of the fin pay page SDK from a request that holds an integer page type and a token.
 * open maps the integer to the first PageType whose getType matches, falling back to UNKNOW. It
 * packs the bind-card scene, utm tags and channel into a string map, then passes the SDK's
 * completion to the caller as a plain integer code.
 */
package com.didi.payment.sign;

import android.content.Context;

import com.fin.pay.pay.FinPayPageSDK;
import com.fin.pay.pay.model.pay.FinPaySDKCode;
import com.fin.pay.pay.model.pay.FinPaySDKPageParams;
import com.fin.pay.pay.model.pay.PageType;

import java.util.HashMap;
import java.util.Map;

public class FinPayApi {

    public interface ResultCallback {
        void onResult(int code, String message, Map result);
    }

    public static class PayRequest {
        public int bindCardScene;
        public String channelId;
        public String token;
        public int type;
        public String utmCampaign;
        public String utmContent;
        public String utmMedium;
        public String utmSource;

        /**
         * Defaults are bind-card scene 0 and a fixed utm source and medium; campaign, content and
         * channel stay null until the public fields are set.
         */
        public PayRequest(int type, String token) {
            this.bindCardScene = 0;
            this.utmSource = "pigApp";
            this.utmMedium = "pigPay";
            this.type = type;
            this.token = token;
        }

        public static String getToken(PayRequest payRequest) {
            return payRequest.token;
        }

        public static int getType(PayRequest payRequest) {
            return payRequest.type;
        }
    }

    public static void open(Context context, PayRequest payRequest, final ResultCallback resultCallback) {
        // Stays UNKNOW when no value matches, so a type no PageType reports still opens a page
        // with UNKNOW.
        PageType pageType = PageType.UNKNOW;
        PageType[] values = PageType.values();
        int length = values.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                break;
            }
            PageType candidate = values[i];
            if (PayRequest.getType(payRequest) == candidate.getType()) {
                pageType = candidate;
                break;
            }
            i++;
        }
        FinPaySDKPageParams sdkParams = new FinPaySDKPageParams() {
        };
        sdkParams.pageType = pageType;
        sdkParams.token = PayRequest.getToken(payRequest);
        HashMap extInfo = new HashMap();
        // The scene is stored as a string, so 0 becomes "0".
        extInfo.put("bindCardScene", payRequest.bindCardScene + "");
        extInfo.put("utmSource", payRequest.utmSource);
        extInfo.put("utmMedium", payRequest.utmMedium);
        // Optional tags are left out of the map when null, rather than stored with null values.
        if (payRequest.utmCampaign != null) {
            extInfo.put("utmCampaign", payRequest.utmCampaign);
        }
        if (payRequest.utmContent != null) {
            extInfo.put("utmContent", payRequest.utmContent);
        }
        if (payRequest.channelId != null) {
            extInfo.put("channelId", payRequest.channelId);
        }
        sdkParams.extInfo = extInfo;
        FinPayPageSDK.openPageWithParams(context, sdkParams, new FinPayPageSDK.PageCallback() {
            @Override
            public final void onComplete(FinPaySDKCode finPaySDKCode, String message, Map result) {
                // The callback may be null, in which case the result is dropped.
                if (resultCallback != null) {
                    resultCallback.onResult(finPaySDKCode.getCode(), message, result);
                }
            }
        });
    }
}
