/*
 * Holds the state for a payment settings screen and fetches the user's bank card. A caller stores
 * a token in mToken, then calls fetchBankCard. That sends the token and app id through SignApi and
 * publishes a successful result to mBankInfo for observers. Failures leave mBankInfo unchanged.
 */
package com.didi.payment.sign.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.didi.payment.sign.server.bean.BankCardInfo;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import api.SignApi;

import java.io.IOException;
import java.util.HashMap;

public class PaymentSettingViewModel extends AndroidViewModel {
    public String tag = "PaymentSettingViewModel";
    public MutableLiveData<BankCardInfo> mBankInfo = new MutableLiveData<>();
    public MutableLiveData<String> mToken = new MutableLiveData<>();
    /**
     * Field initializers run after the super(application) call in the constructor, so
     * getApplication() already returns the application here.
     */
    public SignApi signApi = new RpcServiceFactory(getApplication()).createService(SignApi.class,"https://pay.sign-service.example");

    public PaymentSettingViewModel(@NonNull Application application) {
        super(application);
    }

    public void fetchBankCard() {
        String token = mToken.getValue();
        // With no token, or an empty one, no request is sent and mBankInfo keeps its previous
        // value.
        if (token == null || token.length() == 0) {
            return;
        }
        HashMap<String, Object> myMap = new HashMap<>();
        myMap.put("token",token);
        myMap.put("appid","APP_ID_PLACEHOLDER");
        RpcService.Callback<BankCardInfo> callback = new RpcService.Callback<BankCardInfo>() {
            @Override
            public void onSuccess(BankCardInfo result) {
                String message = "onSuccess result:"+result.toString();
                // postValue can be called from any thread, so the result can be published whatever
                // thread the RPC callback runs on.
                mBankInfo.postValue(result);
            }

            @Override
            public void onFailure(IOException exception) {
                String message = "onFailure result:"+exception.getMessage();
            }
        };
        signApi.getBankCardInfo(myMap,callback);
    }
}
