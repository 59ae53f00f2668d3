package com.garmetro.finance.hebe.net;

import com.garmetro.finance.hebe.net.response.HebeBaseResponse;

import java.util.HashMap;
import java.util.Map;

/** The auto-pay contract: signed with or without auto deduction. */
public class ContractApi {

    /**
     * A single shared instance that keeps the auto-deduct choice and sends an autopay sign request
     * through HebeApi.
     */
    private static final ContractApi INSTANCE = new ContractApi();

    /**
     * Shared by every caller of the singleton; stays true until set otherwise.
     */
    private boolean autoDeduct = true;

    public static ContractApi getInstance() {
        return INSTANCE;
    }

    public void setAutoDeduct(boolean autoDeduct) {
        this.autoDeduct = autoDeduct;
    }

    public void signContract(ApiCallback<HebeBaseResponse> callback) {
        Map<String, Object> request = new HashMap<>();
        request.put("sign_type", "autopay");
        // Sent as 1 or 0; HebeApi.sign then adds the token and order id.
        request.put("auto_deduct", autoDeduct ? 1 : 0);
        HebeApi.getInstance().sign(request, callback);
    }
}
