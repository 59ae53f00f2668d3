/*
 * Keeps the SDK's remote configuration and uses it to throttle and switch off API calls. The
 * constructor loads the last saved `ConfigRule` from shared preferences and hands it to the
 * `ConfigStore`. `requestConfig` then fetches a fresh rule through the shared request queue and
 * replaces the cached one when it differs. Each API has a limit rule: `saveLimit` records one call
 * in a per-period counter, and `isLimitReached` compares that counter with the rule's
 * `limit_count`. The demotion checks read flags from the same cached rule.
 */
package com.mobile.auth.config;

import android.content.Context;
import android.text.TextUtils;

import com.mobile.auth.gatewayauth.manager.RequestCallback;
import com.mobile.auth.gatewayauth.manager.VendorSdkInfoManager;
import com.mobile.auth.gatewayauth.model.ConfigRule;
import com.mobile.auth.gatewayauth.network.UTSharedPreferencesHelper;
import com.mobile.auth.response.ConfigResponse;
import com.mobile.auth.util.LimitUtils;
import com.mobile.auth.store.ConfigStore;
import com.mobile.auth.request.ConfigFetcher;
import com.mobile.auth.task.RequestTask;
import com.nirvana.tools.requestqueue.Callback;
import com.nirvana.tools.requestqueue.RequestQueue;
import com.nirvana.tools.requestqueue.strategy.ThreadStrategy;

public class AuthConfigManager {

    /**
     * The current rule, or null until one is cached or fetched. It is volatile because the request
     * callback replaces it on a queue thread while other threads read it.
     */
    private volatile ConfigRule config;

    private ConfigStore configStore;

    private Context context;

    private VendorSdkInfoManager vendorSdkInfoManager;

    /**
     * Only the application context is kept, so the manager does not hold on to the caller's
     * context. A rule saved by an earlier run is usable at once, before any network fetch.
     */
    public AuthConfigManager(Context context,VendorSdkInfoManager vendorSdkInfoManager, ComponentFactory componentFactory) {
        this.context = context.getApplicationContext();
        this.config = UTSharedPreferencesHelper.readSDKConfig(this.context);
        this.vendorSdkInfoManager = vendorSdkInfoManager;
        this.configStore = componentFactory.getConfigStore();

        // On a first run nothing has been saved, so the store is only filled once `requestConfig`
        // succeeds.
        if (config != null){
            configStore.updateConfig(config);
        }
    }

    /**
     * An API counts as limited only when `is_limited` parses as true (case-insensitive) and
     * `limit_time_hour` is positive. For example, "TRUE" with 0 hours is not limited. These
     * helpers dereference `config` without a check, so callers must test `hasConfig()` first.
     */
    private boolean isSlsLimited(){
        return Boolean.parseBoolean(config.getSls().getIs_limited()) && config.getSls().getLimit_time_hour() > 0;
    }

    private boolean isVendorListLimited(){
        return Boolean.parseBoolean(config.getGet_vendor_list().getIs_limited()) && config.getGet_vendor_list().getLimit_time_hour() > 0;
    }

    private boolean isGetConfigLimited(){
        return Boolean.parseBoolean(config.getGet_config().getIs_limited()) && config.getGet_config().getLimit_time_hour() > 0;
    }

    private boolean isAuthTokenLimited(){
        return Boolean.parseBoolean(config.getAuth_token().getIs_limited()) && config.getAuth_token().getLimit_time_hour() > 0;
    }

    private boolean isLoginTokenLimited(){
        return Boolean.parseBoolean(config.getLogin_token().getIs_limited()) && config.getLogin_token().getLimit_time_hour() > 0;
    }

    private boolean isLoginPhoneLimited(){
        return Boolean.parseBoolean(config.getLogin_phone().getIs_limited()) && config.getLogin_phone().getLimit_time_hour() > 0;
    }

    private boolean isLoginPageLimited(){
        return Boolean.parseBoolean(config.getLogin_page().getIs_limited()) && config.getLogin_page().getLimit_time_hour() > 0;
    }

    private boolean hasConfig(){
        return config != null;
    }

    /**
     * Reports the outcome through `callback`: `onError(null)` when throttled or when the response
     * has no rule, otherwise `onSuccess` with the rule now in use.
     */
    public void requestConfig(final RequestCallback callback){
        // When throttled, no fetch is queued at all.
        if (isRateLimited()){
            callback.onError(null);
            return;
        }
        // The attempt is counted before the request goes out, so failed or timed-out fetches also
        // use up the get-config quota.
        saveGetConfigLimit();
        ConfigFetcher configFetcher = new ConfigFetcher(context, vendorSdkInfoManager, configStore);
        Callback<ConfigResponse> requestCallback = new Callback<ConfigResponse>(ThreadStrategy.THREAD, 2000) {
            @Override
            public void onResult(ConfigResponse configResponse) {
                if (configResponse.getConfigRule() != null){
                    ConfigRule newConfig = configResponse.getConfigRule();
                    // 配置有变化时更新缓存并重置限流计数
                    if (config == null || !config.toString().equals(newConfig.toString())){
                        // Rules are compared by their string forms. When there is no cached rule,
                        // any fetched rule is accepted.
                        config = newConfig;
                        configStore.updateConfig(config);
                        // Counters are cleared because the new rule may have different periods or
                        // counts, and old tallies should not carry over.
                        UTSharedPreferencesHelper.clearLimitCount(context);
                        UTSharedPreferencesHelper.saveSDKConfig(context, config.toJsonString());
                    }
                    // This is reached even when the fetched rule matches the cached one, and the
                    // cached instance is passed on.
                    callback.onSuccess(config);
                }
                else {
                    callback.onError(null);
                }
            }
        };

        RequestTask requestTask = new RequestTask(requestCallback, configFetcher, 5000L, ConfigResponse.class);
        // The fetch runs asynchronously, so `requestConfig` returns before the callback fires.
        RequestQueue.getInstance().pushRequest(requestTask);
    }

    /**
     * Each save method records a call only when a rule exists and that API is limited. The counter
     * key comes from `LimitUtils.getLimitPeriod(limit_time_hour)`, so counts are kept per time
     * period.
     */
    public void saveSlsLimit(){
        if (hasConfig() && isSlsLimited()) {
            UTSharedPreferencesHelper.saveSLSLimitCount(context, LimitUtils.getLimitPeriod(config.getSls().getLimit_time_hour()));
        }
    }

    public void saveVendorListLimit(){
        if (hasConfig() && isVendorListLimited()) {
            UTSharedPreferencesHelper.saveVendorLimitCount(context, LimitUtils.getLimitPeriod(config.getGet_vendor_list().getLimit_time_hour()));
        }
    }

    public void saveGetConfigLimit(){
        if (hasConfig() && isGetConfigLimited()) {
            UTSharedPreferencesHelper.saveConfigLimitCount(context, LimitUtils.getLimitPeriod(config.getGet_config().getLimit_time_hour()));
        }
    }

    public void saveAuthTokenLimit(){
        if (hasConfig() && isAuthTokenLimited()) {
            UTSharedPreferencesHelper.saveAuthTokenLimitCount(context, LimitUtils.getLimitPeriod(config.getAuth_token().getLimit_time_hour()));
        }
    }

    public void saveLoginTokenLimit(){
        if (hasConfig() && isLoginTokenLimited()) {
            UTSharedPreferencesHelper.saveLoginTokenLimitCount(context, LimitUtils.getLimitPeriod(config.getLogin_token().getLimit_time_hour()));
        }
    }

    public void saveLoginPhoneLimit(){
        if (hasConfig() && isLoginPhoneLimited()) {
            UTSharedPreferencesHelper.saveLoginPhoneLimitCount(context, LimitUtils.getLimitPeriod(config.getLogin_phone().getLimit_time_hour()));
        }
    }

    public void saveLoginPageLimit(){
        if (hasConfig() && isLoginPageLimited()) {
            UTSharedPreferencesHelper.saveLoginPageLimitCount(context, LimitUtils.getLimitPeriod(config.getLogin_page().getLimit_time_hour()));
        }
    }

    /**
     * Codes 1 to 7 map to sls, vendor list, get config, auth token, login token, login phone and
     * login page. Any other code is ignored.
     */
    public void saveLimit(int api){
        switch (api){
            case 1:
                saveSlsLimit();
                break;
            case 2:
                saveVendorListLimit();
                break;
            case 3:
                saveGetConfigLimit();
                break;
            case 4:
                saveAuthTokenLimit();
                break;
            case 5:
                saveLoginTokenLimit();
                break;
            case 6:
                saveLoginPhoneLimit();
                break;
            case 7:
                saveLoginPageLimit();
                break;
        }
    }

    /**
     * Three checks are made in turn, and the first that holds returns true. These are an unexpired
     * stored limit flag, the stored close flag, and the get-config counter having reached its
     * quota. Only the last depends on the cached rule.
     */
    public boolean isRateLimited(){
        // 判断配置限流标识位是否生效
        String readSDKConfigLimitFlag = UTSharedPreferencesHelper.readSDKConfigLimitFlag(context);
        // An empty flag is skipped before `LimitUtils.isInLimitPeriod` is asked to judge it.
        if (!TextUtils.isEmpty(readSDKConfigLimitFlag) && LimitUtils.isInLimitPeriod(readSDKConfigLimitFlag)) {
            return true;
        }

        // 判断接口全限制标识位
        boolean readSDKConfigCloseFlag = UTSharedPreferencesHelper.readSDKConfigCloseFlag(context);
        if (readSDKConfigCloseFlag){
            return true;
        }

        // 判断配置详情接口是否超频
        boolean getConfigLimited = isGetConfigLimitReached();
        // This check is false when no rule is cached, so a first fetch is never blocked by it.
        if (getConfigLimited){
            return true;
        }

        return false;
    }



    /**
     * A missing or unparsable `is_demoted` gives false, because `Boolean.parseBoolean` returns
     * false for null or any text other than "true".
     */
    public boolean isDemoted(){
        if(hasConfig()){
            boolean isDemoted = Boolean.parseBoolean(config.getIs_demoted());
            return isDemoted;
        }
        return false;
    }

    /**
     * Global demotion also demotes auth. With no cached rule the result is false.
     */
    public boolean isAuthDemoted(){
        boolean isAuthDemoted = false;
        if(hasConfig()){
            isAuthDemoted = isDemoted() || Boolean.parseBoolean(config.getIs_auth_demoted());
        }
        return isAuthDemoted;
    }

    /**
     * Global demotion also demotes login, which mirrors `isAuthDemoted`.
     */
    public boolean isLoginDemoted(){
        boolean isLoginDemoted = false;
        if(hasConfig()){
            isLoginDemoted = isDemoted() || Boolean.parseBoolean(config.getIs_login_demoted());
        }
        return isLoginDemoted;
    }

    /**
     * Uses the same codes as `saveLimit`. An unknown code is never limited.
     */
    public boolean isLimitReached(int api){
        boolean isLimitReached = false;
        switch (api){
            case 1:
                isLimitReached = isSlsLimitReached();
                break;
            case 2:
                isLimitReached = isVendorListLimitReached();
                break;
            case 3:
                isLimitReached = isGetConfigLimitReached();
                break;
            case 4:
                isLimitReached = isAuthTokenLimitReached();
                break;
            case 5:
                isLimitReached = isLoginTokenLimitReached();
                break;
            case 6:
                isLimitReached = isLoginPhoneLimitReached();
                break;
            case 7:
                isLimitReached = isLoginPageLimitReached();
                break;
            default:
                isLimitReached = false;
        }
        return isLimitReached;
    }

    /**
     * Each `*LimitReached` check compares the count stored for the current period with
     * `limit_count`. With `limit_count` 3, the third recorded call in a period makes the check
     * true. Without a rule, or when the API is not limited, the result is false.
     */
    public boolean isSlsLimitReached(){
        return hasConfig() && isSlsLimited() &&
                UTSharedPreferencesHelper.readSLSLimitCount(context, LimitUtils.getLimitPeriod(config.getSls().getLimit_time_hour())) >= config.getSls().getLimit_count();
    }

    public boolean isVendorListLimitReached(){
        return hasConfig() && isVendorListLimited() &&
                UTSharedPreferencesHelper.readVendorLimitCount(context, LimitUtils.getLimitPeriod(config.getGet_vendor_list().getLimit_time_hour())) >= config.getGet_vendor_list().getLimit_count();
    }

    public boolean isGetConfigLimitReached(){
        return hasConfig() && isGetConfigLimited() &&
                UTSharedPreferencesHelper.readConfigLimitCount(context, LimitUtils.getLimitPeriod(config.getGet_config().getLimit_time_hour())) >= config.getGet_config().getLimit_count();
    }


    public boolean isAuthTokenLimitReached(){
        return hasConfig() && isAuthTokenLimited() &&
                UTSharedPreferencesHelper.readAuthTokenLimitCount(context, LimitUtils.getLimitPeriod(config.getAuth_token().getLimit_time_hour())) >= config.getAuth_token().getLimit_count();
    }

    public boolean isLoginTokenLimitReached(){
        return hasConfig() && isLoginTokenLimited() &&
                UTSharedPreferencesHelper.readLoginTokenLimitCount(context, LimitUtils.getLimitPeriod(config.getLogin_token().getLimit_time_hour())) >= config.getLogin_token().getLimit_count();
    }

    public boolean isLoginPhoneLimitReached(){
        return hasConfig() && isLoginPhoneLimited() &&
                UTSharedPreferencesHelper.readLoginPhoneLimitCount(context, LimitUtils.getLimitPeriod(config.getLogin_phone().getLimit_time_hour())) >= config.getLogin_phone().getLimit_count();
    }

    public boolean isLoginPageLimitReached(){
        return hasConfig() && isLoginPageLimited() &&
                UTSharedPreferencesHelper.readLoginPageLimitCount(context, LimitUtils.getLimitPeriod(config.getLogin_page().getLimit_time_hour())) >= config.getLogin_page().getLimit_count();
    }
}
