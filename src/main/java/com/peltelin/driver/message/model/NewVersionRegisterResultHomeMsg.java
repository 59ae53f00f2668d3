/*
 * Parses a registration-result push message and then calls HomeStateManager.update(2), even when
 * Gson returns null; malformed JSON throws before the state update.
 */
package com.peltelin.driver.message.model;

import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.peltelin.driver.home.HomeStateManager;

public class NewVersionRegisterResultHomeMsg extends HomeMsg {

    public static NewVersionRegisterResultHomeMsg fromJson(String data) throws JsonSyntaxException {
        Gson gson = new Gson();
        NewVersionRegisterResultHomeMsg homeMsgRegisterResult = gson.fromJson(data, NewVersionRegisterResultHomeMsg.class);
        HomeStateManager.update(2);
        return homeMsgRegisterResult;
    }
}
