package com.didi.thirdpartylogin.base.onekey;

import com.didi.thirdpartylogin.base.AbsThirdPartyLoginBase;
import com.didi.thirdpartylogin.base.OneKey;

/**
 * A carrier one-key login: it reads the SIM's number from the carrier (prefetch) and turns the
 * user's consent into a token that the passport server signs in with.
 */
public abstract class AbsOneKeyLogin extends AbsThirdPartyLoginBase {

    public OneKeyPhoneModel phoneModel;

    public AbsOneKeyLogin(String channelName) {
        super(channelName);
    }

    public abstract OneKey getChannel();

    public abstract String getSupplier();

    /** True when the device and carrier support one-key login. */
    public abstract boolean isSupport();

    public abstract boolean hasPhoneModel();

    public abstract void getPhoneInfo(OnGetPhoneListener listener);

    public abstract void preGetPhoneInfo(OnGetPhoneListener listener);

    public abstract void setPhoneListener(OnGetPhoneListener listener);

    public abstract void clearPhoneListener();

    public abstract int getIconRes();

    public abstract String getLoginText();

    public OneKeyPhoneModel getPhoneModel() {
        return phoneModel;
    }

    @Override
    public String getChannelId() {
        return getChannel().getChannelId();
    }

    @Override
    public String getLoginName() {
        return getChannel().getChannelId();
    }

    @Override
    public boolean isPrefetchSupported() {
        return true;
    }

    @Override
    public boolean isAvailable() {
        return isSupport();
    }
}
