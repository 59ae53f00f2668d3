/*
 * Singleton that keeps each user's home point, company point, update time and loaded flag in
 * HomeCompanyStorage, and syncs them with a server. The static homeCompanySwitch is shared by all
 * instances and decides the sync path: local edits are always saved first and the caller is told
 * success at once, then, only while the switch is open, the stored data is pushed through
 * requestBatchUpdate with no result callback. Query replies in fetchHomeCompany and fetchUserInfo
 * overwrite local storage and the switch. checkSaveHomeCompanyData compares local and remote
 * update times and keeps the newer side. Any push needs batchUpdateApi, which getInstance sets.
 */
package gf0;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.R;
import com.sdk.poibase.homecompany.param.BatchUpdateParam;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.common.RpcCommon;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;

import df0.PoiParamConverter;
import df0.PoiCallback;
import df0.DrariTixApiImpl;
import df0.PoiLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class HomeCompanyRepository {
    /**
     * Switch values compared with the server's homeCompanySwitch integer: 0 means closed, 1 means
     * open.
     */
    public static final int HOME_COMPANY_SWITCH_CLOSE = 0;
    public static final int HOME_COMPANY_SWITCH_OPEN = 1;
    public static final String TAG = "HomeCompanyRepository";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully wired instance to
     * other threads.
     */
    public static volatile HomeCompanyRepository sInstance;
    public static HomeCompanyRepository sLegacyInstance;
    public BatchUpdateApi batchUpdateApi;
    public Context context;
    /**
     * Starts closed and is set by server replies (queries, checkSaveHomeCompanyData, syncSwitch
     * callbacks). It is read to decide whether edits are pushed and is copied into outgoing params
     * and returned models.
     */
    public static int homeCompanySwitch = HOME_COMPANY_SWITCH_CLOSE;

    public HomeCompanyRepository(Context context) {
        // Keeps the application context, so the long-lived singleton does not hold a shorter-lived
        // context such as an Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Copies base_info fields into a new RpcCommonPoi, except searchId, which comes from the outer
     * poi. It returns null when the poi or its base_info is null, so callers can skip empty slots.
     * name and type are left for the caller to set.
     */
    public static RpcCommonPoi convertToCommonPoi(RpcPoi rpcPoi) {
        if (rpcPoi == null || rpcPoi.base_info == null) {
            return null;
        }
        RpcCommonPoi rpcCommonPoi = new RpcCommonPoi();
        RpcPoiBaseInfo baseInfo = rpcPoi.base_info;
        rpcCommonPoi.displayName = baseInfo.displayname;
        rpcCommonPoi.address = baseInfo.address;
        rpcCommonPoi.addressDetail = baseInfo.addressAll;
        rpcCommonPoi.latitude = baseInfo.lat;
        rpcCommonPoi.longitude = baseInfo.lng;
        rpcCommonPoi.cityId = baseInfo.city_id;
        rpcCommonPoi.cityName = baseInfo.city_name;
        rpcCommonPoi.poi_id = baseInfo.poi_id;
        rpcCommonPoi.countryID = baseInfo.countryId;
        rpcCommonPoi.countryCode = baseInfo.countryCode;
        rpcCommonPoi.searchId = rpcPoi.searchId;
        rpcCommonPoi.srcTag = baseInfo.srctag;
        rpcCommonPoi.specialPoiTag = baseInfo.specialPoiTag;
        return rpcCommonPoi;
    }

    /**
     * Only the first call's context is used; later calls return the same instance whatever context
     * they pass. The data source is set before the volatile write, so no thread sees an instance
     * without batchUpdateApi.
     */
    public static HomeCompanyRepository getInstance(Context context) {
        if (sInstance == null) {
            synchronized (HomeCompanyRepository.class) {
                if (sInstance == null) {
                    HomeCompanyRepository homeCompanyRepository = new HomeCompanyRepository(context);
                    homeCompanyRepository.setDataSource(DrariTixApiImpl.getInstance(context, false));
                    sInstance = homeCompanyRepository;
                }
            }
        }
        return sInstance;
    }

    public final void setDataSource(BatchUpdateApi batchUpdateApi) {
        this.batchUpdateApi = batchUpdateApi;
    }

    /**
     * These accessors delegate to HomeCompanyStorage using the application context and key every
     * value by uid.
     */
    public void saveUpdateTime(String uid, int updateTime) {
        HomeCompanyStorage.saveUpdateTime(this.context, uid, updateTime);
    }

    public int getUpdateTime(String uid) {
        return HomeCompanyStorage.getUpdateTime(this.context, uid);
    }

    public void saveHomePoi(String uid, RpcPoi rpcPoi) {
        HomeCompanyStorage.saveHomePoi(this.context, uid, rpcPoi);
    }

    public RpcPoi getHomePoi(String uid) {
        return HomeCompanyStorage.getHomePoi(this.context, uid);
    }

    public void saveCompanyPoi(String uid, RpcPoi rpcPoi) {
        HomeCompanyStorage.saveCompanyPoi(this.context, uid, rpcPoi);
    }

    public RpcPoi getCompanyPoi(String uid) {
        return HomeCompanyStorage.getCompanyPoi(this.context, uid);
    }

    /**
     * Removes the home point, company point, loaded flag and update time stored for uid. uids must
     * not be null, since it is iterated directly.
     */
    public void clearUserData(String uid, List<String> uids) {
        HomeCompanyStorage.removeHomePoi(this.context, uid);
        HomeCompanyStorage.removeCompanyPoi(this.context, uid);
        HomeCompanyStorage.removeHomeAndCompanyLoaded(this.context, uid);
        HomeCompanyStorage.removeUpdateTime(this.context, uid);
        for (String otherUid : uids) {
            this.hasHomeCompanyLoaded(otherUid);
        }
    }

    /**
     * Returns the stored loaded flag, so true means a successful query already stored data for
     * uid; fetchHomeCompany skips its request in that case.
     */
    public boolean isFirstLoad(String uid) {
        return HomeCompanyStorage.isHomeAndCompanyLoaded(this.context, uid);
    }

    /**
     * With no context, this returns an RpcCommon whose address list is left null. Otherwise the
     * list holds home first (type 3) and then company (type 4), each present only if it converts.
     * For example, with only a company stored, the list has one entry of type 4.
     */
    public RpcCommon getCommonAddresses(String uid) {
        RpcCommon rpcCommon = new RpcCommon();
        if (this.context == null) {
            return rpcCommon;
        }
        rpcCommon.commonAddresses = new ArrayList();
        RpcCommonPoi home = convertToCommonPoi(getHomePoi(uid));
        if (home != null) {
            home.name = this.context.getString(R.string.poi_one_address_home);
            home.type = 3;
            rpcCommon.commonAddresses.add(home);
        }
        RpcCommonPoi company = convertToCommonPoi(getCompanyPoi(uid));
        if (company != null) {
            company.name = this.context.getString(R.string.poi_one_address_company);
            company.type = 4;
            rpcCommon.commonAddresses.add(company);
        }
        rpcCommon.homeCompanySwitch = homeCompanySwitch;
        return rpcCommon;
    }

    /**
     * switchOn is true only when the shared switch equals HOME_COMPANY_SWITCH_OPEN; any other
     * value, including unexpected server values, gives false.
     */
    @NonNull
    public AddressModel getAddressModel(String uid) {
        if (this.context == null) {
            return new AddressModel();
        }
        RpcPoi home = getHomePoi(uid);
        RpcPoi company = getCompanyPoi(uid);
        return new AddressModel(home, company, homeCompanySwitch == HOME_COMPANY_SWITCH_OPEN);
    }

    /**
     * Writes the locally stored time and points into the given rpcRecSug, replacing whatever the
     * server sent. Nothing is persisted here.
     */
    public final void saveLocalPois(RpcRecSug rpcRecSug, String uid) {
        rpcRecSug.updateTime = getUpdateTime(uid);
        rpcRecSug.home_poi = getHomePoi(uid);
        rpcRecSug.company_poi = getCompanyPoi(uid);
    }

    /**
     * Does nothing when context is missing, either argument is null, the reply has a non-zero
     * errno, or the request was for a single address (type 3 or 4).
     */
    public void checkSaveHomeCompanyData(RpcRecSug rpcRecSug, BatchUpdateParam batchUpdateParam) {
        if (this.context != null) {
            if ((rpcRecSug == null) || (batchUpdateParam == null) || rpcRecSug.errno != 0) {
                return;
            } else if (batchUpdateParam.addressType == 3 || batchUpdateParam.addressType == 4) {
                return;
            }
        } else {
            return;
        }
        PoiLog.info(TAG, "CheckUpdateHomeCompanyData rpcRecSug: " + rpcRecSug + " batchUpdateParam: " + batchUpdateParam);
        // Adopts the server's switch before choosing a path, so the branch below follows the
        // server's value rather than the earlier local one.
        homeCompanySwitch = rpcRecSug.homeCompanySwitch;

        if (HOME_COMPANY_SWITCH_OPEN == homeCompanySwitch) {
            int localTime = getUpdateTime(batchUpdateParam.userId);
            int remoteTime = rpcRecSug.updateTime;
            PoiLog.info(TAG, "checkSaveHomeCompanyData localTime: " + localTime + " remoteTime: " + remoteTime);
            // Local wins only when strictly newer. For example, local 120 and remote 100 pushes
            // the local points to the server; equal times, such as 100 and 100, store the remote
            // points instead.
            if (localTime > remoteTime) {
                saveLocalPois(rpcRecSug, batchUpdateParam.userId);
                PoiLog.info(TAG, "checkSaveHomeCompanyData open local homePoi: " + rpcRecSug.home_poi + " companyPoi: " + rpcRecSug.company_poi);
                requestBatchUpdate(fillHomeCompanyInfo(batchUpdateParam), null);
            } else {
                saveRemoteAddresses(batchUpdateParam.userId, rpcRecSug.updateTime, rpcRecSug.home_poi, rpcRecSug.company_poi);
                PoiLog.info(TAG, "checkSaveHomeCompanyData open remote homePoi: " + rpcRecSug.home_poi + " companyPoi: " + rpcRecSug.company_poi);
            }
        } else {
            // With the switch closed, the server's points are not stored; the reply object is only
            // overwritten with the local ones.
            saveLocalPois(rpcRecSug, batchUpdateParam.userId);
            PoiLog.info(TAG, "checkSaveHomeCompanyData close local homePoi: " + rpcRecSug.home_poi + " companyPoi: " + rpcRecSug.company_poi);
        }
    }

    /**
     * Stores the time first, then both points as given; null points are passed to storage
     * unchanged.
     */
    public final void saveRemoteAddresses(String uid, int updateTime, RpcPoi home, RpcPoi company) {
        saveUpdateTime(uid, updateTime);
        saveHomePoi(uid, home);
        saveCompanyPoi(uid, company);
    }

    /**
     * Returns false only for a null param. It still returns true and reports success when
     * saveHomeCompanyPois stores nothing, for example when getUserInfoCallback is null. The push
     * result never reaches the caller.
     */
    public boolean updateHomeAndCompany(SolmeLioParam solmeLioParam, RpcPoi home, RpcPoi company, SyncCallback callback) {
        if (solmeLioParam == null) {
            return false;
        }
        PoiLog.info(TAG, "batchUpdateHcInfoUpdate param: " + solmeLioParam + " home: " + home + " company: " + company);
        saveHomeCompanyPois(solmeLioParam, home, company);
        if (callback != null) {
            callback.onSuccess(new ApiStatus());
        }
        if (HOME_COMPANY_SWITCH_OPEN == homeCompanySwitch) {
            requestBatchUpdate(fillHomeCompanyInfo(PoiParamConverter.toBatchUpdateParam(solmeLioParam)), null);
        }
        return true;
    }

    public final void saveHomeCompanyPois(SolmeLioParam solmeLioParam, RpcPoi home, RpcPoi company) {
        // Needs context and the user-info callback, because the uid comes from that callback.
        if (this.context == null || solmeLioParam == null || solmeLioParam.getUserInfoCallback == null) {
            return;
        }
        String uid = solmeLioParam.getUserInfoCallback.getUid();
        // Falls back to the param's userId when the callback yields an empty uid.
        if (TextUtils.isEmpty(uid)) {
            uid = solmeLioParam.userId;
        }
        // Time in whole seconds, cast to int. The same value goes into each poi's curTimeMills and
        // into the stored update time, so checkSaveHomeCompanyData can compare it with server
        // times.
        int nowSeconds = (int) (System.currentTimeMillis() / 1000);
        if (home != null) {
            home.curTimeMills = nowSeconds;
        }
        if (company != null) {
            company.curTimeMills = nowSeconds;
        }
        // Both slots are written even when a point is null, and the update time is renewed either
        // way.
        saveHomePoi(uid, home);
        saveCompanyPoi(uid, company);
        saveUpdateTime(uid, nowSeconds);
    }

    /**
     * Unlike updateHomeAndCompany, this also rejects a null poi; otherwise it follows the same
     * save, report, then conditional push order.
     */
    public boolean updateAddress(SolmeLioParam solmeLioParam, RpcPoi rpcPoi, SyncCallback callback) {
        if (solmeLioParam == null || rpcPoi == null) {
            return false;
        }
        PoiLog.info(TAG, "batchUpdateHcInfoUpdate param: " + solmeLioParam + " address: " + rpcPoi);
        saveAddressByType(solmeLioParam, rpcPoi);
        if (callback != null) {
            callback.onSuccess(new ApiStatus());
        }
        if (HOME_COMPANY_SWITCH_OPEN == homeCompanySwitch) {
            PoiLog.info(TAG, "batchUpdateHcInfoUpdate open doBatchUpdateRequest...");
            requestBatchUpdate(fillHomeCompanyInfo(PoiParamConverter.toBatchUpdateParam(solmeLioParam)), null);
        }
        return true;
    }

    public String getPoiKey(RpcPoi rpcPoi) {
        return HomeCompanyStorage.buildPoiKey(this.context, rpcPoi);
    }

    /**
     * addressType 3 writes the home slot and type 4 the company slot, each with a new update time.
     * Any other type stores nothing, though a non-null poi still gets its curTimeMills stamped. A
     * null poi writes null into the chosen slot, which is how deleteHomeCompany clears an address.
     */
    public final void saveAddressByType(SolmeLioParam solmeLioParam, RpcPoi rpcPoi) {
        if (this.context == null || solmeLioParam == null || solmeLioParam.getUserInfoCallback == null) {
            return;
        }
        String uid = solmeLioParam.getUserInfoCallback.getUid();
        int nowSeconds = (int) (System.currentTimeMillis() / 1000);
        if (rpcPoi != null) {
            rpcPoi.curTimeMills = nowSeconds;
        }
        if (solmeLioParam.addressType == 3) {
            saveUpdateTime(uid, nowSeconds);
            saveHomePoi(uid, rpcPoi);
        } else if (solmeLioParam.addressType == 4) {
            saveUpdateTime(uid, nowSeconds);
            saveCompanyPoi(uid, rpcPoi);
        }
    }

    /**
     * Mutates and returns the same param, filling it from storage by the param's own userId and
     * stamping the current shared switch. With null context or param, it returns the argument
     * unchanged.
     */
    public final BatchUpdateParam fillHomeCompanyInfo(BatchUpdateParam batchUpdateParam) {
        if (this.context != null && batchUpdateParam != null) {
            batchUpdateParam.homeInfo = getHomePoi(batchUpdateParam.userId);
            batchUpdateParam.companyInfo = getCompanyPoi(batchUpdateParam.userId);
            batchUpdateParam.updateTime = getUpdateTime(batchUpdateParam.userId);
            batchUpdateParam.requesterType = "home_company";
            batchUpdateParam.switchStatus = homeCompanySwitch;
        }
        return batchUpdateParam;
    }

    /**
     * The shared switch is not changed when the request is sent; it is set in the callbacks below.
     * Turning on sends the stored points, and turning off sends none.
     */
    public void syncSwitch(SolmeLioParam solmeLioParam, final boolean switchOn, final SyncCallback callback) {
        if (solmeLioParam == null) {
            return;
        }
        PoiLog.info(TAG, "batchUpdateHcInfoSync param: " + solmeLioParam + " switchOn: " + switchOn);
        BatchUpdateParam batchUpdateParam = PoiParamConverter.toBatchUpdateParam(solmeLioParam);
        int nowSeconds = (int) (System.currentTimeMillis() / 1000);
        if (switchOn) {
            // fillHomeCompanyInfo stamps the current switch and the stored time, so both are
            // overwritten next with the requested state and the current time.
            batchUpdateParam = fillHomeCompanyInfo(batchUpdateParam);
            batchUpdateParam.requesterType = "home_company";
            batchUpdateParam.switchStatus = HOME_COMPANY_SWITCH_OPEN;
            batchUpdateParam.updateTime = nowSeconds;
        } else {
            batchUpdateParam.homeInfo = null;
            batchUpdateParam.companyInfo = null;
            batchUpdateParam.requesterType = "home_company";
            batchUpdateParam.switchStatus = HOME_COMPANY_SWITCH_CLOSE;
            batchUpdateParam.updateTime = nowSeconds;
        }
        requestBatchUpdate(batchUpdateParam, new PoiCallback<HttpResultBase>() {
            @Override
            public void onSuccess(HttpResultBase httpResultBase) {
                // A null result leaves the switch unchanged and the callback is never called.
                if (httpResultBase == null) {
                    return;
                }
                PoiLog.info(HomeCompanyRepository.TAG, "batchUpdateHcInfoSync onSuccess result: " + httpResultBase);
                int errno = httpResultBase.errno;
                // errno 0 adopts the requested state. A non-zero errno sets the opposite state;
                // for example, a request to open that gets errno 5 leaves the switch closed.
                if (errno == 0) {
                    if (switchOn) {
                        HomeCompanyRepository.homeCompanySwitch = HOME_COMPANY_SWITCH_OPEN;
                    } else {
                        HomeCompanyRepository.homeCompanySwitch = HOME_COMPANY_SWITCH_CLOSE;
                    }
                } else if (switchOn) {
                    HomeCompanyRepository.homeCompanySwitch = HOME_COMPANY_SWITCH_CLOSE;
                } else {
                    HomeCompanyRepository.homeCompanySwitch = HOME_COMPANY_SWITCH_OPEN;
                }
                if (callback != null) {
                    callback.onSuccess(new ApiStatus(errno, httpResultBase.errmsg));
                }
            }

            @Override
            public void onFailure(IOException iOException) {
                PoiLog.info(HomeCompanyRepository.TAG, "batchUpdateHcInfoSync onFail exception: " + (iOException != null ? iOException.getMessage() : ""));
                // A failed request to open leaves the switch closed, and a failed request to close
                // leaves it open.
                if (switchOn) {
                    HomeCompanyRepository.homeCompanySwitch = HOME_COMPANY_SWITCH_CLOSE;
                } else {
                    HomeCompanyRepository.homeCompanySwitch = HOME_COMPANY_SWITCH_OPEN;
                }
                if (callback != null) {
                    callback.onFailure(iOException);
                }
            }
        });
    }

    /**
     * Clears the slot chosen by addressType by saving null; for types 3 and 4 this also renews the
     * update time, so a later server reply with an older time makes the local deletion win.
     */
    public boolean deleteHomeCompany(SolmeLioParam solmeLioParam, SyncCallback callback) {
        if (solmeLioParam == null) {
            return false;
        }
        PoiLog.info(TAG, "batchUpdateHcInfoDelete param: " + solmeLioParam);
        saveAddressByType(solmeLioParam, null);
        if (callback != null) {
            callback.onSuccess(new ApiStatus());
        }
        if (HOME_COMPANY_SWITCH_OPEN == homeCompanySwitch) {
            requestBatchUpdate(fillHomeCompanyInfo(PoiParamConverter.toBatchUpdateParam(solmeLioParam)), null);
        }
        return true;
    }

    /**
     * Reads the same stored flag as isFirstLoad.
     */
    public boolean hasHomeCompanyLoaded(String uid) {
        return HomeCompanyStorage.isHomeAndCompanyLoaded(this.context, uid);
    }

    public void setHomeAndCompanyLoaded(String uid, boolean loaded) {
        HomeCompanyStorage.setHomeAndCompanyLoaded(this.context, uid, loaded);
    }

    public RpcPoi getCachedPoi(String key) {
        return HomeCompanyStorage.getPoiByKey(this.context, key);
    }

    /**
     * Queries only while the loaded flag for userId is false. It first overwrites several fields
     * of the caller's param with fixed request values and sets addressType to 1.
     */
    public void fetchHomeCompany(final SolmeLioParam solmeLioParam) {
        if (solmeLioParam == null) {
            return;
        }
        if (isFirstLoad(solmeLioParam.userId)) {
            PoiLog.info(TAG, "getHomeAndCompanyRequest not firstLoad...");
            return;
        }
        solmeLioParam.requestScene = "first_upload_safe_check";
        solmeLioParam.mapType = "dmap";
        solmeLioParam.coordinateType = "gcj02";
        solmeLioParam.requesterType = "1";
        solmeLioParam.callerId = "map_default";
        solmeLioParam.addressType = 1;
        DrariTixApiImpl.getInstance(this.context, false).queryHomeAndCompany(solmeLioParam, new PoiCallback<RpcRecSug>() {
            @Override
            public void onSuccess(RpcRecSug rpcRecSug) {
                PoiLog.info(TAG, "getHomeAndCompany onSuccess result: " + rpcRecSug);
                // A reply is stored only if it is non-null with errno 0 and userId is not empty.
                // Then the switch, loaded flag, both points and the server time replace local
                // values, with no time comparison.
                if (rpcRecSug != null && rpcRecSug.errno == 0 && !TextUtils.isEmpty(solmeLioParam.userId)) {
                    HomeCompanyRepository.homeCompanySwitch = rpcRecSug.homeCompanySwitch;
                    HomeCompanyRepository.this.setHomeAndCompanyLoaded(solmeLioParam.userId, true);
                    HomeCompanyRepository.this.saveHomePoi(solmeLioParam.userId, rpcRecSug.home_poi);
                    HomeCompanyRepository.this.saveCompanyPoi(solmeLioParam.userId, rpcRecSug.company_poi);
                    HomeCompanyRepository.this.saveUpdateTime(solmeLioParam.userId, rpcRecSug.updateTime);
                }
            }

            // A failure is only logged; the loaded flag stays false, so the next call queries
            // again.
            @Override
            public void onFailure(IOException iOException) {
                PoiLog.info(TAG, "getHomeAndCompany onFail e: " + iOException.getMessage());
            }
        });
    }

    /**
     * batchUpdateApi must already be set, as getInstance does; an instance from the bare
     * constructor with no setDataSource call cannot push.
     */
    public final void requestBatchUpdate(BatchUpdateParam batchUpdateParam, PoiCallback<HttpResultBase> resultCallback) {
        this.batchUpdateApi.batchUpdate(batchUpdateParam, resultCallback);
    }

    /**
     * Asks the server for the user's home and company, keeps them and the switch, and tells the
     * callback the server's status.
     */
    public void fetchUserInfo(final SolmeLioParam solmeLioParam, final SyncCallback callback) {
        // Unlike fetchHomeCompany, this queries whatever the loaded flag says and does not alter
        // the param. The uid comes from getUserId(), and the param is dereferenced in onSuccess,
        // so it must not be null. A null reply still reaches the callback as a default ApiStatus.
        DrariTixApiImpl.getInstance(this.context, false).queryHomeAndCompany(solmeLioParam, new PoiCallback<RpcRecSug>() {
            @Override
            public void onSuccess(RpcRecSug rpcRecSug) {
                String uid = solmeLioParam.getUserId();
                if (rpcRecSug != null && rpcRecSug.errno == 0 && !TextUtils.isEmpty(uid)) {
                    HomeCompanyRepository.homeCompanySwitch = rpcRecSug.homeCompanySwitch;
                    setHomeAndCompanyLoaded(uid, true);
                    saveHomePoi(uid, rpcRecSug.home_poi);
                    saveCompanyPoi(uid, rpcRecSug.company_poi);
                    saveUpdateTime(uid, rpcRecSug.updateTime);
                }
                if (callback != null) {
                    callback.onSuccess(rpcRecSug == null ? new ApiStatus() : new ApiStatus(rpcRecSug.errno, rpcRecSug.errmsg));
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }
        });
    }
}
