package com.didi.thirdpartylogin.base.onekey;

import com.didi.thirdpartylogin.base.AbsThirdPartyLoginBase;
import com.didi.thirdpartylogin.base.OneKey;

/**
 * A carrier one-key login: it reads the SIM's number from the carrier (prefetch) and turns the
 * user's consent into a token that the passport server signs in with.
 */
public abstract class AbsOneKeyLogin extends AbsThirdPartyLoginBase {

    public OneKeyPhoneModel phoneModel;
    /** Icon and text of the one-key entrance. */
    public int iconRes;
    public String loginText;
    /** Whether the number is fetched from the carrier at start-up. */
    public boolean prefetchOneKey;
    /** A number fetch is running. */
    public boolean isGettingPhone;
    /** The extra value handed with the token to the login listener. */
    public String baseValue;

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

    public int getIconRes() {
        return iconRes;
    }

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
