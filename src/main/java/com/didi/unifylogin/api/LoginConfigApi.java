/*
 * Applies login configuration by forwarding each setter to static methods of LoginPreferredConfig,
 * LoginNetConstants, ListenerManager or LoginOmegaUtil; the instance holds no fields of its own.
 * Most values pass through unchanged. Only setOmegaParams and setAgreementUrl filter their input,
 * and only setLoginStyle translates a legacy button code into a style resource before storing it
 * through setStyleRes.
 */
package com.didi.unifylogin.api;

import com.didi.one.unifylogin.login.R;
import com.didi.sdk.util.StringUtil;
import com.didi.unifylogin.base.net.LoginNetConstants;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.utils.LoginOmegaUtil;

import java.util.List;
import java.util.Map;

import spi.ServiceProvider;

/**
 * 登录UI配置信息类
 *
 */
@ServiceProvider(ILoginConfigApi.class)
public class LoginConfigApi implements ILoginConfigApi {
    /**
     * Legacy button codes read by setLoginStyle, numbered 0 to 4. setButtonType stores its int as
     * is and does not map it through these codes.
     */
    public static final int GRAY_BUTTON = 0;
    public static final int ONE_KEY_PINK_BUTTON = 4;
    public static final int ONE_KEY_PURPLR_BUTTON = 3;
    public static final int ORANGE_BUTTON = 1;
    public static final int ORANGE_GRADUAL_BUTTON = 2;

    /**
     * Static and not part of ILoginConfigApi, so callers reach it through the class rather than an
     * instance.
     */
    public static void setTextAdapter(LoginTextAdapter adapter) {
        LoginPreferredConfig.setTextAdapter(adapter);
    }

    @Override
    public void setOmegaParams(Map<String, Object> params) {
        // A null map is ignored, and the call then changes nothing.
        if (params != null) {
            LoginOmegaUtil.setCommonParams(params);
        }
    }

    @Override
    public void setGuidePermissionsDelegate(LoginListeners.GuidePermissionsDelegate delegate) {
        ListenerManager.setGuidePermissionsDelegate(delegate);
    }

    @Override
    public void setSmsLoginEnabled(boolean smsLoginEnabled) {
        LoginPreferredConfig.setSmsLoginEnabled(smsLoginEnabled);
    }

    @Override
    public void setEmailVerifyEnabled(boolean enabled) {
        LoginPreferredConfig.setEmailVerifyEnabled(enabled);
    }

    @Override
    public void setNetH5Host(String netH5Host) {
        LoginNetConstants.setNetH5Host(netH5Host);
    }

    @Override
    public void setNetCommonHost(String netHost) {
        LoginNetConstants.setNetCommonHost(netHost);
    }

    @Override
    public void setNetApiHost(String netApiHost) {
        LoginNetConstants.setNetApiHost(netApiHost);
    }

    @Override
    public void setAllowedCountries(List<String> iso) {
        LoginPreferredConfig.setAllowedCountries(iso);
    }

    @Override
    public void setLaws(List<ILoginConfigApi.Law> law) {
        LoginPreferredConfig.setLaws(law);
    }

    @Override
    public void setTextWithColor(String title, int color) {
        LoginPreferredConfig.setTextWithColor(title, color);
    }

    @Override
    public void setPageTitle(String title) {
        LoginPreferredConfig.setPageTitle(title);
    }

    @Override
    public void setLoginBaseActivityDelegate(LoginListeners.LoginBaseActivityDelegate delegate) {
        ListenerManager.setLoginBaseActivityDelegate(delegate);
    }

    @Override
    public void setOneKeyEnabled(boolean oneKeyEnabled) {
        LoginPreferredConfig.setOneKeyEnabled(oneKeyEnabled);
    }

    @Override
    public void setAgreementChecked(boolean agreementChecked) {
        LoginPreferredConfig.setAgreementChecked(agreementChecked);
    }

    @Override
    public void setAutoFillEnabled(boolean autoFillEnabled) {
        LoginPreferredConfig.setAutoFillEnabled(autoFillEnabled);
    }

    @Override
    public void setBizEnabled(boolean bizEnabled) {
        LoginPreferredConfig.setBizEnabled(bizEnabled);
    }

    @Override
    public void setLoginStyle(int loginStyle) {
        // Negative codes are ignored entirely. The style ids come from the imported
        // com.didi.one.unifylogin.login.R, not from com.didi.unifylogin.R.
        if (loginStyle > -1) {
            switch (loginStyle) {
                case GRAY_BUTTON:
                    setStyleRes(R.style.OneLoginStyle);
                    break;
                case ORANGE_BUTTON:
                    setStyleRes(R.style.LoginStyleOrange);
                    break;
                case ORANGE_GRADUAL_BUTTON:
                    setStyleRes(R.style.LoginStyleGeradualOrange);
                    break;
                // Example: setLoginStyle(3) matches ONE_KEY_PURPLR_BUTTON and stores
                // R.style.DOneKeyLoginStyle through setStyleRes.
                case ONE_KEY_PURPLR_BUTTON:
                    setStyleRes(R.style.DOneKeyLoginStyle);
                    break;
                case ONE_KEY_PINK_BUTTON:
                    setStyleRes(R.style.POneKeyLoginStyle);
                    break;
                // Any code of 5 or more lands here and gets the same style as GRAY_BUTTON (0).
                default:
                    setStyleRes(R.style.OneLoginStyle);
            }
        }
    }

    @Override
    public void setOtherLoginEnabled(boolean otherLoginEnabled) {
        LoginPreferredConfig.setOtherLoginEnabled(otherLoginEnabled);
    }

    @Override
    public void setPrivacyCheckEnabled(boolean privacyCheckEnabled) {
        LoginPreferredConfig.setPrivacyCheckEnabled(privacyCheckEnabled);
    }

    @Override
    public void setStyleRes(int styleRes) {
        // setLoginStyle also ends here, so both style APIs write the same stored value, and the
        // last call wins.
        LoginPreferredConfig.setStyleRes(styleRes);
    }

    @Override
    public void setAutoLoginEnabled(boolean autoLoginEnabled) {
        LoginPreferredConfig.setAutoLoginEnabled(autoLoginEnabled);
    }

    @Override
    public void setAccountCheckEnabled(boolean accountCheckEnabled) {
        LoginPreferredConfig.setAccountCheckEnabled(accountCheckEnabled);
    }

    @Override
    public void setNumberCheckEnabled(boolean enabled) {
        LoginPreferredConfig.setNumberCheckEnabled(enabled);
    }

    @Override
    public void setButtonType(int buttonType) {
        LoginPreferredConfig.setButtonType(buttonType);
    }

    @Override
    public void setAgreementUrl(String url) {
        // A URL that StringUtil.isEmpty rejects is ignored rather than stored, so the call then
        // changes nothing.
        if (!StringUtil.isEmpty(url)) {
            LoginPreferredConfig.setAgreementUrl(url);
        }
    }

    @Override
    public void setDebugEnabled(boolean enabled) {
        LoginPreferredConfig.setDebugEnabled(enabled);
    }

    @Override
    public void setGuideEnabled(boolean guideEnabled) {
        LoginPreferredConfig.setGuideEnabled(guideEnabled);
    }

}
