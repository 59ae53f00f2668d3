package com.didi.payment.sign.sdk.open.param;

import java.io.Serializable;

/** What to sign: the channel, the kind of binding, and what the channel hands back. */
public class SignParam implements Serializable {

    public int channelId;
    /** Where the contract is signed from (24 the verify page, 36 the prepay page...). */
    public int bindType;
    /** The channel to sign in place of channelId (0: none). */
    public int upgradeChannelId;
    public String callBackParams;
    /** The channel's app id; empty for the app's own. */
    public String appId;
    /** Where the channel's page returns to. */
    public String returnUrl;
}
