package com.garmetro.finance.hebe;

import java.util.HashMap;
import java.util.Map;

/** Signing the monthly pay's contract. */
public class HebeSign {

    /** The sign request: the payer, the contract, where the pay server reports it, the sign type. */
    public static class SignParams {
        public final String token;
        public final String contractId;
        public final String notifyUrl;
        public final String signType;

        public SignParams(String token, String contractId, String notifyUrl, String signType) {
            this.token = token;
            this.contractId = contractId;
            this.notifyUrl = notifyUrl;
            this.signType = signType;
        }

        public Map<String, Object> toRequest() {
            Map<String, Object> request = new HashMap<>();
            request.put("token", token);
            request.put("contract_id", contractId);
            request.put("notify_url", notifyUrl);
            request.put("sign_type", signType);
            return request;
        }
    }
}
