/*
 * Parses a register-result push message from JSON with Gson and then asks HomeController to update
 * with code 2.
 */
package com.peltelin.driver.msg_new.model;

import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.peltelin.driver.home.controller.HomeController;

public class NewVersionRegisterResultHomeMsg extends HomeMsg {

    public static NewVersionRegisterResultHomeMsg parseRegisterResultMsg(String json) throws JsonSyntaxException {
        Gson gson = new Gson();
        NewVersionRegisterResultHomeMsg msg = gson.fromJson(json, NewVersionRegisterResultHomeMsg.class);
        // This runs even if Gson returned null. A JsonSyntaxException from fromJson is thrown
        // before this line, so there is no update in that case.
        HomeController.update(2);
        return msg;
    }
}
