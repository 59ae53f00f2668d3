/*
 * Supplies message-center identity and environment values by forwarding each getter to SpiDepsApi,
 * registered as the nimble DataGenerator service.
 */
package com.didi.sdk.foundation.push.thirdparty;

import com.didi.drouter.annotation.Service;
import com.didi.sdk.foundation.push.SpiDepsApi;
import com.didi.sdk.messagecenter.MessageCenterDataGenerator;

import generator.DataGenerator;

import java.util.Objects;

@Service(alias = "nimble", function = DataGenerator.class)
public class DMessageCenterDataGenerator extends MessageCenterDataGenerator {


    @Override
    public String getToken() {
        return SpiDepsApi.getToken();
    }

    @Override
    public String getUid() {
        // A uid of "0" is returned as an empty string; any other value, including null, passes
        // through unchanged.
        return Objects.equals(SpiDepsApi.getUid(), "0") ? "" : SpiDepsApi.getUid();
    }

    @Override
    public String getPhone() {
        return SpiDepsApi.getPhone();
    }

    @Override
    public String getAppType() {
        // String.valueOf gives the app type as text, so an int 3 becomes "3".
        return String.valueOf(SpiDepsApi.getAppType());
    }

    @Override
    public boolean isDebug() {
        return SpiDepsApi.isDebug();
    }
}
