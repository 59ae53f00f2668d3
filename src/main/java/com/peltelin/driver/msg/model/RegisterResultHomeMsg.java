/*
 * Parses a registration-result push and then always calls HomeStateManager.update(2), even when
 * Gson returns null. Malformed JSON throws before the update runs.
 */
package com.peltelin.driver.msg.model;

import com.didi.sdk.business.core.home.msg.HHHomeMsg;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.peltelin.driver.home.HomeStateManager;

public class RegisterResultHomeMsg extends HHHomeMsg {

    public static RegisterResultHomeMsg parse(String pushInfo) throws JsonSyntaxException {
        RegisterResultHomeMsg msg = new Gson().fromJson(pushInfo, RegisterResultHomeMsg.class);
        HomeStateManager.update(2);
        return msg;
    }

}
