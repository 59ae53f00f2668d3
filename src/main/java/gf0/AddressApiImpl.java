/*
 * Validates caller parameters and passes reads and writes of a user's home and company addresses
 * to a shared HomeCompanyRepository, then tells an AddressChangeNotifier about each change the
 * repository reports as successful. getInstance builds one shared instance lazily. Each write
 * method needs a non-null param whose getUserInfoCallback is non-null with a non-empty uid;
 * otherwise it returns false without touching the repository. Single-address writes set
 * param.addressType on the caller's own object before delegating, so that param still carries the
 * value afterwards.
 */
package gf0;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.model.RpcPoi;

import df0.PoiLog;

/**
 * 家和公司数据获取接口实现
 */
public class AddressApiImpl implements HomeCompanyDataSource {
    /**
     * Static, so every construction reassigns it from HomeCompanyRepository.getInstance, and all
     * instance methods share it.
     */
    public static HomeCompanyRepository repository;
    public Context context;
    public final AddressChangeNotifier changeNotifier;
    /**
     * Cached instance that getInstance returns; it stays null until the first call.
     */
    public static HomeCompanyDataSource instance;
    public static final String TAG = "AddressApiImpl";

    public AddressApiImpl(Context context) {
        // Keeping the application context avoids holding a shorter-lived caller context, such as
        // an Activity, in an object that a static field keeps alive.
        this.context = context.getApplicationContext();
        changeNotifier = new AddressChangeNotifier();
        repository = HomeCompanyRepository.getInstance(context);
    }

    /**
     * The first null check skips locking once the instance exists. The second, inside the lock,
     * stops two threads that both saw null from each building an instance. After the first call
     * the context argument is ignored.
     */
    public static HomeCompanyDataSource getInstance(Context context) {
        if (instance == null) {
            synchronized (AddressApiImpl.class) {
                if (instance == null) {
                    instance = new AddressApiImpl(context);
                }
            }
        }
        return instance;
    }

    @NonNull
    @Override
    public AddressModel getAddressModelFor(String uid) {
        // Returns an empty model instead of null, so callers can rely on the @NonNull result when
        // no context or uid is available.
        if (context == null) return new AddressModel();

        if (TextUtils.isEmpty(uid)) return new AddressModel();

        PoiLog.info(TAG, "getHomeAndCompany userId: " + uid);
        return repository.getAddressModel(uid);
    }

    @Override
    public boolean deleteHomeCompany(SolmeLioParam param) {
        if (param != null && param.getUserInfoCallback != null &&
                !TextUtils.isEmpty(param.getUserInfoCallback.getUid())) {
            PoiLog.info(TAG, "AddressApiImpl deleteHomeAndCompany param: " + param);
            // Clears both addresses by passing null home and company to the combined update.
            // Listeners get onHomeAndCompanyDeleted only if that call returns true.
            boolean result = repository.updateHomeAndCompany(param, null, null, null);
            if (result) changeNotifier.notifyHomeAndCompanyDeleted();
            return result;
        }
        return false;
    }

    public boolean deleteHome(SolmeLioParam param) {
        if (param != null && param.getUserInfoCallback != null &&
                !TextUtils.isEmpty(param.getUserInfoCallback.getUid())) {
            PoiLog.info(TAG, "AddressApiImpl deleteHome param: " + param);
            // Uses 3, the value updateHome also sets; deleteCompany and updateAddress use 4.
            param.addressType = 3;
            boolean result = repository.deleteHomeCompany(param, null);
            if (result) changeNotifier.notifyHomeDeleted();
            return result;
        }
        return false;
    }

    public boolean deleteCompany(SolmeLioParam param) {
        if (param != null && param.getUserInfoCallback != null &&
                !TextUtils.isEmpty(param.getUserInfoCallback.getUid())) {
            PoiLog.info(TAG, "AddressApiImpl deleteCompany param: " + param);
            param.addressType = 4;
            boolean result = repository.deleteHomeCompany(param, null);
            if (result) changeNotifier.notifyCompanyDeleted();
            return result;
        }
        return false;
    }

    @Override
    public boolean updateHomeAndCompany(SolmeLioParam param, RpcPoi home, RpcPoi company) {
        if (param != null && param.getUserInfoCallback != null &&
                !TextUtils.isEmpty(param.getUserInfoCallback.getUid())) {
            // Rejects a partial pair: with either POI null this returns false and stores nothing.
            if (home != null && company != null) {
                PoiLog.info(TAG, "AddressApiImpl updateHomeAndCompany param: " + param + " home: " + home + " company: " + company);
                boolean result = repository.updateHomeAndCompany(param, home, company, null);
                if (result) changeNotifier.notifyHomeAndCompanyUpdated(home, company);
                return result;
            }
        }
        return false;
    }

    public boolean updateHome(SolmeLioParam param, RpcPoi home) {
        if (param != null && param.getUserInfoCallback != null &&
                !TextUtils.isEmpty(param.getUserInfoCallback.getUid())) {
            if (home != null) {
                PoiLog.info(TAG, "AddressApiImpl updateHome param: " + param + " home: " + home);
                param.addressType = 3;
                boolean result = repository.updateAddress(param, home, null);
                if (result) changeNotifier.notifyHomeUpdated(home);
                return result;
            }
        }
        return false;
    }

    @Override
    public boolean updateAddress(SolmeLioParam param, RpcPoi company) {
        if (param != null && param.getUserInfoCallback != null &&
                !TextUtils.isEmpty(param.getUserInfoCallback.getUid())) {
            if (company != null) {
                PoiLog.info(TAG, "AddressApiImpl updateCompany param: " + param + " company: " + company);
                // Sets 4, as deleteCompany does, and on success fires onCompanyUpdated with the
                // given POI.
                param.addressType = 4;
                boolean result = repository.updateAddress(param, company, null);
                if (result) changeNotifier.notifyCompanyUpdated(company);
                return result;
            }
        }
        return false;
    }

    @Override
    public void syncSwitch(SolmeLioParam solmeLioParam, boolean switchOn, SyncCallback callback) {
        // No parameter checks here. The param goes to the repository as given, and the outcome
        // reaches the caller only through the callback.
        PoiLog.info(TAG, "AddressApiImpl batchUpdateHcInfoSync param: " + solmeLioParam + " switchOn: " + switchOn);
        repository.syncSwitch(solmeLioParam, switchOn, callback);
    }

    @NonNull
    @Override
    public AddressChangeNotifier getListeners() {
        return changeNotifier;
    }

    @Override
    public boolean hasHomeCompanyLoaded(SolmeLioParam param) {
        // Unlike the write methods, this does not check the uid for emptiness before the
        // repository lookup. A null param or callback yields false.
        return param != null && param.getUserInfoCallback != null
                && repository.hasHomeCompanyLoaded(param.getUserInfoCallback.getUid());
    }

    @Override
    public boolean isFirstLoad(SolmeLioParam param) {
        return param != null && param.getUserInfoCallback != null
                && repository.isFirstLoad(param.getUserInfoCallback.getUid());
    }

    @Override
    public boolean saveAddressByType(SolmeLioParam param, RpcPoi address) {
        // Returns true whenever the param and its callback are present, whatever the repository
        // call does, and fires no listener notification.
        if (param == null || param.getUserInfoCallback == null) return false;
        repository.saveAddressByType(param, address);
        return true;
    }
}
