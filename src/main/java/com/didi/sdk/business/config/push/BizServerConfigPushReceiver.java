/*
 * Handles message type 22 by ignoring the payload and asking the shared config store to refresh,
 * passing null.
 */
package com.didi.sdk.business.config.push;

import com.didi.sdk.business.api.AppInfoProvider;

import bh.MsgHandler;

import spi.ServiceFor;

@ServiceFor(MsgHandler.class)
public final class BizServerConfigPushReceiver implements MsgHandler {

    @Override
    public int getMsgType() {
        return 22;
    }

    @Override
    public void onMessage(String msg) {
        AppInfoProvider.getConfigService().getConfigStore()
                .refresh(null);
    }

}
