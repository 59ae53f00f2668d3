/*
 * Declares the read side of the business config as named getters, each answered by a subclass; the
 * base class holds only the BizServerConfigCache, which subclasses and callers reach through
 * getCache(). Getters marked @Nullable may return null, so callers need their own default. The
 * int, long and boolean getters cannot signal that a value is absent, so they return whatever
 * value the subclass picks.
 */
package com.didi.sdk.business.config;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * The business config's values by name, read from the config the server last sent
 * (BizServerConfigCache): the app's web links and record numbers, the service number, polling
 * intervals and switches.
 */
public abstract class AbsBizServerConfig {

    /**
     * Set once in the constructor and never replaced. The cache swaps its JSON in place on update,
     * so reads through this field see the config last stored.
     */
    protected final BizServerConfigCache cache;

    protected AbsBizServerConfig(BizServerConfigCache cache) {
        this.cache = cache;
    }

    public BizServerConfigCache getCache() {
        return cache;
    }

    @Nullable
    public abstract String getWechatId();

    @Nullable
    public abstract String getPersonalDataUrl();

    @Nullable
    public abstract String getServiceLink();

    @Nullable
    public abstract String getPersonalShareUrl();

    @Nullable
    public abstract String getUrlByKey(String key);

    @Nullable
    public abstract String getDriverInfoUrl();

    @Nullable
    public abstract String getPersonMsgUrl();

    @Nullable
    public abstract String getServiceNumber();

    public abstract int getVirtualBizType();

    @Nullable
    public abstract String getVoiceEvidenceConf();

    @Nullable
    public abstract String getEmergencyContactSettingUrl();

    @Nullable
    public abstract String getAccountCancellationUrl();

    @Nullable
    public abstract String getChangePhoneAlertContent();

    public abstract boolean isChangePasswordEntranceHidden();

    public abstract long getPollingCheckConfigMillis();

    public abstract long getPollingCheckOrderStatusMillis();

    public abstract long getThermodynamicChartPollingMillis();

    public abstract long getLocUploadInterval();

    public abstract boolean isListenCheckV2();

    /**
     * T is inferred at each call site, so the compiler does not check that the returned list
     * really holds that type. A wrong T shows up only when an element is used.
     */
    @Nullable
    public abstract <T> List<T> getAboutInfo();

    @Nullable
    public abstract String getCardGradientEndColor();

    @Nullable
    public abstract String getCardGradientStarColor();

    @Nullable
    public abstract String getAboutUsContactBrandUrl();

    @Nullable
    public abstract String getPersonalDataRuleUrl();

    @Nullable
    public abstract String getAboutUsAiAlgorithmSecurityRecordNumber();

    @Nullable
    public abstract String getAboutUsPublicSecurityRecordNumber();

    @Nullable
    public abstract String getAboutUsIcpRecordNumber();

    @Nullable
    public abstract String getAboutUsIcpRecordNumberUrl();

    @Nullable
    public abstract String getPayaccountCancellationUrl();
}
