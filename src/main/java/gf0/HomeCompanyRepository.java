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

/**
 * Keeps home and company addresses per user in local storage and pushes them to the server when
 * the sync switch is open.
 */
public class HomeCompanyRepository {
    public static final int HOME_COMPANY_SWITCH_CLOSE = 0;
    public static final int HOME_COMPANY_SWITCH_OPEN = 1;
    public static final String TAG = "HomeCompanyRepository";
    public static volatile HomeCompanyRepository sInstance;
    public static HomeCompanyRepository sLegacyInstance;
    public BatchUpdateApi batchUpdateApi;
    public Context context;
    /**
     * Process-wide switch state shared by every instance: 1 is open, 0 is closed.
     */
    public static int homeCompanySwitch = 0;

    public HomeCompanyRepository(Context context) {
        // Holds the application context so the singleton does not keep an activity alive.
        this.context = context.getApplicationContext();
    }

    /**
     * Returns null when there is no base info, so callers must skip that address.
     */
    public static RpcCommonPoi convertToCommonPoi(RpcPoi rpcPoi) {
        if (rpcPoi == null || rpcPoi.base_info == null) {
            return null;
        }
        RpcCommonPoi rpcCommonPoi = new RpcCommonPoi();
        RpcPoiBaseInfo rpcDrariTixInfo = rpcPoi.base_info;
        rpcCommonPoi.displayName = rpcDrariTixInfo.displayname;
        rpcCommonPoi.address = rpcDrariTixInfo.address;
        rpcCommonPoi.addressDetail = rpcDrariTixInfo.addressAll;
        rpcCommonPoi.latitude = rpcDrariTixInfo.lat;
        rpcCommonPoi.longitude = rpcDrariTixInfo.lng;
        rpcCommonPoi.cityId = rpcDrariTixInfo.city_id;
        rpcCommonPoi.cityName = rpcDrariTixInfo.city_name;
        rpcCommonPoi.poi_id = rpcDrariTixInfo.poi_id;
        rpcCommonPoi.countryID = rpcDrariTixInfo.countryId;
        rpcCommonPoi.countryCode = rpcDrariTixInfo.countryCode;
        rpcCommonPoi.searchId = rpcPoi.searchId;
        rpcCommonPoi.srcTag = rpcDrariTixInfo.srctag;
        rpcCommonPoi.specialPoiTag = rpcDrariTixInfo.specialPoiTag;
        return rpcCommonPoi;
    }

    /**
     * Double-checked creation; the data source is set inside the lock so no caller gets the
     * instance without one.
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

    public void saveUpdateTime(String str, int i) {
        HomeCompanyStorage.saveUpdateTime(this.context, str, i);
    }

    public int getUpdateTime(String str) {
        return HomeCompanyStorage.getUpdateTime(this.context, str);
    }

    public void saveHomePoi(String str, RpcPoi rpcPoi) {
        HomeCompanyStorage.saveHomePoi(this.context, str, rpcPoi);
    }

    public RpcPoi getHomePoi(String str) {
        return HomeCompanyStorage.getHomePoi(this.context, str);
    }

    public void saveCompanyPoi(String str, RpcPoi rpcPoi) {
        HomeCompanyStorage.saveCompanyPoi(this.context, str, rpcPoi);
    }

    public RpcPoi getCompanyPoi(String str) {
        return HomeCompanyStorage.getCompanyPoi(this.context, str);
    }

    /**
     * Removes all stored data for one user; the listed ids are only queried, and their results are
     * ignored.
     */
    public void clearUserData(String str, List<String> list) {
        HomeCompanyStorage.removeHomePoi(this.context, str);
        HomeCompanyStorage.removeCompanyPoi(this.context, str);
        HomeCompanyStorage.removeHomeAndCompanyLoaded(this.context, str);
        HomeCompanyStorage.removeUpdateTime(this.context, str);
        for (String str2 : list) {
            this.hasHomeCompanyLoaded(str2);
        }
    }

    public boolean isFirstLoad(String str) {
        return HomeCompanyStorage.isHomeAndCompanyLoaded(this.context, str);
    }

    /**
     * Home is added before company, with types 3 and 4; a missing address is left out, so the list
     * may be empty.
     */
    public RpcCommon getCommonAddresses(String str) {
        RpcCommon rpcCommon = new RpcCommon();
        if (this.context == null) {
            return rpcCommon;
        }
        rpcCommon.commonAddresses = new ArrayList();
        RpcCommonPoi convertToCommonPoi = convertToCommonPoi(getHomePoi(str));
        if (convertToCommonPoi != null) {
            convertToCommonPoi.name = this.context.getString(R.string.poi_one_address_home);
            convertToCommonPoi.type = 3;
            rpcCommon.commonAddresses.add(convertToCommonPoi);
        }
        RpcCommonPoi convertToCommonPoi2 = convertToCommonPoi(getCompanyPoi(str));
        if (convertToCommonPoi2 != null) {
            convertToCommonPoi2.name = this.context.getString(R.string.poi_one_address_company);
            convertToCommonPoi2.type = 4;
            rpcCommon.commonAddresses.add(convertToCommonPoi2);
        }
        rpcCommon.homeCompanySwitch = homeCompanySwitch;
        return rpcCommon;
    }

    @NonNull
    public AddressModel getAddressModel(String uid) {
        if (this.context == null) {
            return new AddressModel();
        }
        RpcPoi home = getHomePoi(uid);
        RpcPoi company = getCompanyPoi(uid);
        return new AddressModel(home, company, homeCompanySwitch == 1);
    }

    public final void saveLocalPois(RpcRecSug rpcRecSug, String str) {
        rpcRecSug.updateTime = getUpdateTime(str);
        rpcRecSug.home_poi = getHomePoi(str);
        rpcRecSug.company_poi = getCompanyPoi(str);
    }

    /**
     * Ignores failed responses and params for a single home or company type (3 or 4).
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
        // The server's switch value replaces the local one before choosing a direction.
        homeCompanySwitch = rpcRecSug.homeCompanySwitch;

        // With the switch open the newer copy wins. For example, local time 200 and remote 150
        // push local data up; equal times keep the remote data.
        if (1 == homeCompanySwitch) {
            int localTime = getUpdateTime(batchUpdateParam.userId);
            int remoteTime = rpcRecSug.updateTime;
            PoiLog.info(TAG, "checkSaveHomeCompanyData localTime: " + localTime + " remoteTime: " + remoteTime);
            if (localTime > remoteTime) {
                // Local addresses are written into the response so callers see what was kept.
                saveLocalPois(rpcRecSug, batchUpdateParam.userId);
                PoiLog.info(TAG, "checkSaveHomeCompanyData open local homePoi: " + rpcRecSug.home_poi + " companyPoi: " + rpcRecSug.company_poi);
                requestBatchUpdate(fillHomeCompanyInfo(batchUpdateParam), null);
            } else {
                saveRemoteAddresses(batchUpdateParam.userId, rpcRecSug.updateTime, rpcRecSug.home_poi, rpcRecSug.company_poi);
                PoiLog.info(TAG, "checkSaveHomeCompanyData open remote homePoi: " + rpcRecSug.home_poi + " companyPoi: " + rpcRecSug.company_poi);
            }
        } else {
            // With the switch closed, the server copy is never stored; the response shows local
            // data.
            saveLocalPois(rpcRecSug, batchUpdateParam.userId);
            PoiLog.info(TAG, "checkSaveHomeCompanyData close local homePoi: " + rpcRecSug.home_poi + " companyPoi: " + rpcRecSug.company_poi);
        }
    }

    public final void saveRemoteAddresses(String str, int i, RpcPoi rpcPoi, RpcPoi rpcPoi2) {
        saveUpdateTime(str, i);
        saveHomePoi(str, rpcPoi);
        saveCompanyPoi(str, rpcPoi2);
    }

    /**
     * Saves locally and reports success before any upload, so the callback never reflects the
     * network result.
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
        // Only uploads when sync is open; the upload result is not observed.
        if (1 == homeCompanySwitch) {
            requestBatchUpdate(fillHomeCompanyInfo(PoiParamConverter.toBatchUpdateParam(solmeLioParam)), null);
        }
        return true;
    }

    public final void saveHomeCompanyPois(SolmeLioParam solmeLioParam, RpcPoi rpcPoi, RpcPoi rpcPoi2) {
        if (this.context == null || solmeLioParam == null || solmeLioParam.getUserInfoCallback == null) {
            return;
        }
        // Falls back to the param's user id when the callback gives an empty uid.
        String uid = solmeLioParam.getUserInfoCallback.getUid();
        if (TextUtils.isEmpty(uid)) {
            uid = solmeLioParam.userId;
        }
        // Seconds since epoch stored as int, so home, company and update time share one stamp.
        int currentTimeMillis = (int) (System.currentTimeMillis() / 1000);
        if (rpcPoi != null) {
            rpcPoi.curTimeMills = currentTimeMillis;
        }
        if (rpcPoi2 != null) {
            rpcPoi2.curTimeMills = currentTimeMillis;
        }
        saveHomePoi(uid, rpcPoi);
        saveCompanyPoi(uid, rpcPoi2);
        saveUpdateTime(uid, currentTimeMillis);
    }

    public boolean updateAddress(SolmeLioParam solmeLioParam, RpcPoi rpcPoi, SyncCallback callback) {
        if (solmeLioParam == null || rpcPoi == null) {
            return false;
        }
        PoiLog.info(TAG, "batchUpdateHcInfoUpdate param: " + solmeLioParam + " address: " + rpcPoi);
        saveAddressByType(solmeLioParam, rpcPoi);
        if (callback != null) {
            callback.onSuccess(new ApiStatus());
        }
        if (1 == homeCompanySwitch) {
            PoiLog.info(TAG, "batchUpdateHcInfoUpdate open doBatchUpdateRequest...");
            requestBatchUpdate(fillHomeCompanyInfo(PoiParamConverter.toBatchUpdateParam(solmeLioParam)), null);
        }
        return true;
    }

    public String getPoiKey(RpcPoi rpcPoi) {
        return HomeCompanyStorage.buildPoiKey(this.context, rpcPoi);
    }

    /**
     * Unlike saveHomeCompanyPois, uses the callback uid with no fallback. Type 3 writes home, type
     * 4 writes company, and any other type saves nothing.
     */
    public final void saveAddressByType(SolmeLioParam solmeLioParam, RpcPoi rpcPoi) {
        if (this.context == null || solmeLioParam == null || solmeLioParam.getUserInfoCallback == null) {
            return;
        }
        String uid = solmeLioParam.getUserInfoCallback.getUid();
        int currentTimeMillis = (int) (System.currentTimeMillis() / 1000);
        if (rpcPoi != null) {
            rpcPoi.curTimeMills = currentTimeMillis;
        }
        if (solmeLioParam.addressType == 3) {
            saveUpdateTime(uid, currentTimeMillis);
            saveHomePoi(uid, rpcPoi);
        } else if (solmeLioParam.addressType == 4) {
            saveUpdateTime(uid, currentTimeMillis);
            saveCompanyPoi(uid, rpcPoi);
        }
    }

    /**
     * Fills the request from stored data for the param's user id; null input is returned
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
     * Sends the switch change first; the local switch is only set after the response.
     */
    public void syncSwitch(SolmeLioParam solmeLioParam, final boolean z, final SyncCallback callback) {
        if (solmeLioParam == null) {
            return;
        }
        PoiLog.info(TAG, "batchUpdateHcInfoSync param: " + solmeLioParam + " switchOn: " + z);
        BatchUpdateParam batchUpdateParam = PoiParamConverter.toBatchUpdateParam(solmeLioParam);
        int currentTimeMillis = (int) (System.currentTimeMillis() / 1000);
        // Opening uploads the stored addresses; closing sends none. Both stamp the current time.
        if (z) {
            batchUpdateParam = fillHomeCompanyInfo(batchUpdateParam);
            batchUpdateParam.requesterType = "home_company";
            batchUpdateParam.switchStatus = 1;
            batchUpdateParam.updateTime = currentTimeMillis;
        } else {
            batchUpdateParam.homeInfo = null;
            batchUpdateParam.companyInfo = null;
            batchUpdateParam.requesterType = "home_company";
            batchUpdateParam.switchStatus = 0;
            batchUpdateParam.updateTime = currentTimeMillis;
        }
        requestBatchUpdate(batchUpdateParam, new PoiCallback<HttpResultBase>() {
            @Override
            public void onSuccess(HttpResultBase httpResultBase) {
                if (httpResultBase == null) {
                    return;
                }
                PoiLog.info(HomeCompanyRepository.TAG, "batchUpdateHcInfoSync onSuccess result: " + httpResultBase);
                int i2 = httpResultBase.errno;
                // On success the switch takes the requested value; on a server error it is set to
                // the opposite value.
                if (i2 == 0) {
                    if (z) {
                        HomeCompanyRepository.homeCompanySwitch = 1;
                    } else {
                        HomeCompanyRepository.homeCompanySwitch = 0;
                    }
                } else if (z) {
                    HomeCompanyRepository.homeCompanySwitch = 0;
                } else {
                    HomeCompanyRepository.homeCompanySwitch = 1;
                }
                SyncCallback homeCompanyCallback = callback;
                if (homeCompanyCallback != null) {
                    homeCompanyCallback.onSuccess(new ApiStatus(i2, httpResultBase.errmsg));
                }
            }

            @Override
            public void onFailure(IOException iOException) {
                PoiLog.info(HomeCompanyRepository.TAG, "batchUpdateHcInfoSync onFail exception: " + (iOException != null ? iOException.getMessage() : ""));
                // A network failure also sets the switch to the opposite of the requested value.
                if (z) {
                    HomeCompanyRepository.homeCompanySwitch = 0;
                } else {
                    HomeCompanyRepository.homeCompanySwitch = 1;
                }
                SyncCallback homeCompanyCallback = callback;
                if (homeCompanyCallback != null) {
                    homeCompanyCallback.onFailure(iOException);
                }
            }
        });
    }

    /**
     * Saving null by type clears only the home or company entry named by the param's type.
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
        if (1 == homeCompanySwitch) {
            requestBatchUpdate(fillHomeCompanyInfo(PoiParamConverter.toBatchUpdateParam(solmeLioParam)), null);
        }
        return true;
    }

    public boolean hasHomeCompanyLoaded(String str) {
        return HomeCompanyStorage.isHomeAndCompanyLoaded(this.context, str);
    }

    public void setHomeAndCompanyLoaded(String str, boolean z) {
        HomeCompanyStorage.setHomeAndCompanyLoaded(this.context, str, z);
    }

    public RpcPoi getCachedPoi(String str) {
        return HomeCompanyStorage.getPoiByKey(this.context, str);
    }

    public void fetchHomeCompany(final SolmeLioParam solmeLioParam) {
        if (solmeLioParam == null) {
            return;
        }
        // Fetches only when isFirstLoad is false; a true result returns early.
        if (isFirstLoad(solmeLioParam.userId)) {
            PoiLog.info(TAG, "getHomeAndCompanyRequest not firstLoad...");
            return;
        }
        // Fixed request settings for this fetch; they overwrite the caller's param.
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
                // Needs a user id so the results are stored under a real key.
                if (rpcRecSug != null && rpcRecSug.errno == 0 && !TextUtils.isEmpty(solmeLioParam.userId)) {
                    HomeCompanyRepository.homeCompanySwitch = rpcRecSug.homeCompanySwitch;
                    HomeCompanyRepository.this.setHomeAndCompanyLoaded(solmeLioParam.userId, true);
                    HomeCompanyRepository.this.saveHomePoi(solmeLioParam.userId, rpcRecSug.home_poi);
                    HomeCompanyRepository.this.saveCompanyPoi(solmeLioParam.userId, rpcRecSug.company_poi);
                    HomeCompanyRepository.this.saveUpdateTime(solmeLioParam.userId, rpcRecSug.updateTime);
                }
            }

            @Override
            public void onFailure(IOException iOException) {
                PoiLog.info(TAG, "getHomeAndCompany onFail e: " + iOException.getMessage());
            }
        });
    }

    /**
     * Requires setDataSource to have been called first; getInstance always does this.
     */
    public final void requestBatchUpdate(BatchUpdateParam batchUpdateParam, PoiCallback<HttpResultBase> resultCallback) {
        this.batchUpdateApi.batchUpdate(batchUpdateParam, resultCallback);
    }

    /**
     * Asks the server for the user's home and company, keeps them and the switch, and tells the
     * callback the server's status.
     */
    public void fetchUserInfo(final SolmeLioParam solmeLioParam, final SyncCallback callback) {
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
