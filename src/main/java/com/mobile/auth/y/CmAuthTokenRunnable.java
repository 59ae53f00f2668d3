/*
 * Fetches a reply through RequestUtil over the given Network and turns its token and encrypted
 * mobile fields into a result for the owning CmAuthHandler$NetworkCallback. A reply with code
 * "0000", a token and an encrypted number succeeds: the number is decrypted, onSuccess fires, and
 * the owner's struct keeps the token and number. Every other outcome goes to one of
 * CmAuthHandler's dispatch methods with the owner's callback, struct and extra.
 */
package com.mobile.auth.y;

import android.net.Network;
import android.text.TextUtils;

import com.mobile.auth.gatewayauth.manager.a_2;
import com.mobile.auth.gatewayauth.network.RequestUtil;
import com.mobile.auth.gatewayauth.utils.AESUtils;

import org.json.JSONException;
import org.json.JSONObject;

class CmAuthTokenRunnable implements Runnable {
    final CmAuthHandler$NetworkCallback owner;
    final Network network;

    public CmAuthTokenRunnable(CmAuthHandler$NetworkCallback authHandler$NetworkCallback, Network network) {
        this.owner = authHandler$NetworkCallback;
        this.network = network;
    }

    @Override
    public void run() {
        // Stays null unless the success branch decrypts the number.
        String mobile = null;
        String cmOpeatorMsg = RequestUtil.getCmOpeatorMsg(CmAuthHandler.getContext(owner.provider), CmAuthHandler.getVendorConfig(owner.provider), network);
        try {
            JSONObject json = new JSONObject(cmOpeatorMsg);
            String code = json.optString("");
            String message = json.optString("");
            if (json.has("token") && json.has("mobile")) {
                String token = json.optString("token");
                String encryptedMobile = json.optString("mobile");
                // All three conditions must hold. A reply that has both fields but another code,
                // or an empty token or number, goes to dispatchTokenFailure with its code and
                // message.
                if ("0000".equals(code) && !TextUtils.isEmpty(token) && !TextUtils.isEmpty(encryptedMobile)) {
                    mobile = AESUtils.decryptByOpeator("", encryptedMobile);
                    // onSuccess gets a value built from the decrypted number, the token,
                    // CmAuthHandler's stored token and a time 270000 ms (4.5 minutes) after now.
                    // The struct is updated only after onSuccess returns.
                    owner.callback.onSuccess(a_2.e_2.i().b(mobile).c("中国移动认证服务条款").d("https://wap.cmpassport.com/resources/html/contract.html").e(token).a(true).a(CmAuthHandler.getCmToken(owner.provider)).f("").a(System.currentTimeMillis() + 270000L).a());
                    owner.struct.setAccessCode(token);
                    owner.struct.setPhoneNumber(mobile);
                    CmAuthHandler.recordResult(owner.provider, code, "", "", true, "", owner.struct);
                    owner.struct.setSuccess(true);
                } else {
                    CmAuthHandler.dispatchTokenFailure(owner.provider, owner.callback, code, message, json.toString(), "", owner.struct, owner.extra);
                }
            } else {
                CmAuthHandler.dispatchMissingFields(owner.provider, owner.callback, code, code, json.toString(), "", owner.struct, owner.extra);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Reached when the reply is not valid JSON. The struct is marked failed before code
            // -10008 is dispatched.
            owner.struct.setSuccess(false);
            owner.struct.setCarrierFailedResultData("");
            CmAuthHandler.dispatchParseError(owner.provider, owner.callback, "-10008", "", "", "", owner.struct, owner.extra);
        } catch (Exception e) {
            // Any other exception from the try block, including one thrown by onSuccess itself,
            // ends the same way but goes through dispatchError.
            owner.struct.setSuccess(false);
            owner.struct.setCarrierFailedResultData("");
            CmAuthHandler.dispatchError(owner.provider, owner.callback, "-10008", "", "", "", owner.struct, owner.extra);
        }
    }
}
