/*
 * Opens the address, confirm, common-address, city and commute screens as AddressApi entry points,
 * and also serves city and common-address data. Most launchers share one pattern. They drop a
 * detached or null caller, put the param under "ExtraAddressParam" (or "ExtraCityParam"), add the
 * optional theme under "extraTheme", and add CLEAR_TOP|SINGLE_TOP when asked. They then start for
 * result and pick a transition animation. Short overloads forward to the full variant with
 * clearTop true. The theme set at construction is read by the launchers, while mAllCities is
 * shared with the background city task queued by saveCitiesAsync. The data calls validate through
 * AddressParamUtil and then delegate to CityStore or a fresh PoiAddressPresenter.
 */
package com.sdk.address;

import df0.PoiParamConverter;
import ae0.AddressApi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import androidx.fragment.app.Fragment;

import com.sdk.address.address.AddressException;
import com.sdk.address.address.DidiAddressTheme;
import com.sdk.address.address.view.AddressActivity;
import com.sdk.address.address.view.CommonAddressActivity;
import com.sdk.address.address.view.SolmeLioActivity;
import com.sdk.address.city.CityParam;
import com.sdk.address.city.view.CityActivity;
import com.sdk.address.util.AddressParamUtil;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.city.RpcCities;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.common.RpcCommon;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;

import df0.PoiLog;
import df0.PoiCallback;

import fe0.PoiAddressPresenter;

import gf0.HomeCompanyRepository;

import citystore.CityStore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Executor;

public class SolmeLioServiceImpl implements AddressApi {

    public static final int DEFAULT_REQUEST_CODE_OF_NO_CURRENT_CITY = 1112;
    /**
     * Read by the callback built in saveCitiesAsync, which hands its current value to
     * CityStore.saveCities and then sets it to null. The CitiesLoadTask receives this instance, so
     * it can reach this field as well.
     */
    public RpcCities mAllCities;
    /**
     * When null, no "extraTheme" extra is added, and the SolmeLio pages fall back to the right-in
     * animation instead of theme.enterPageAnim and theme.exitPageAnim.
     */
    public DidiAddressTheme theme = null;
    /**
     * Runs the CitiesLoadTask from saveCitiesAsync, by default on AsyncTask's shared pool. An
     * executor that runs on the caller's thread would make saveCitiesAsync block until the task
     * finishes.
     */
    public Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;

    public SolmeLioServiceImpl() {
        this(null);
    }

    public SolmeLioServiceImpl(DidiAddressTheme theme) {
        this.theme = theme;
    }

    @Override
    public void launchSolmeLioPage(Context context, SolmeLioParam param) {
        // Starts no activity itself; it only hands the param to the HomeCompanyRepository instance
        // obtained for this context.
        HomeCompanyRepository.getInstance(context).fetchHomeCompany(param);
    }

    @Override
    public void launchSolmeLioPageWithCode(Context context, int requestCode, SolmeLioParam param) {
        // The city task is only queued here and runs in the background, so it has usually not
        // finished when launchSolmeLioPage runs right after.
        saveCities(context, requestCode);
        launchSolmeLioPage(context, param);
    }

    @Override
    public void saveCities(Context context, int requestCode) {
        saveCitiesAsync(context, requestCode);
    }

    /**
     * A null context returns silently. One CityStore instance is shared by the task and its
     * callback, so both work on the same store.
     */
    public final void saveCitiesAsync(Context context, int requestCode) {
        if (context == null) {
            return;
        }
        final CityStore cache = new CityStore(context);
        // 任务结束后把 mAllCities 写入缓存并释放
        Runnable callback = new Runnable() {
            @Override
            public void run() {
                cache.saveCities(mAllCities);
                // Clearing the field after the save means a later callback run without a new value
                // passes null to saveCities.
                mAllCities = null;
            }
        };
        CitiesLoadTask task = new CitiesLoadTask(this, context, cache, requestCode, callback);
        // Returns at once; any failure inside the task does not reach this caller.
        executor.execute(task);
    }

    @Override
    public void startSolmeLioWithLimit(Activity activity, SolmeLioParam param, int requestCode, boolean clearTop) throws AddressException {
        // Returns silently on a null activity, even though the method declares AddressException.
        if (activity == null) {
            return;
        }
        openSolmeLio(activity, param, requestCode, clearTop);
    }

    @Override
    public void startDepartureConfirm(Activity activity, SolmeLioParam param, int requestCode, boolean clearTop) throws AddressException {
        if (activity == null) {
            return;
        }
        // The target is named by a string. If that class is not in the app, the failure only shows
        // up when startActivityForResult throws ActivityNotFoundException.
        Intent intent = new Intent().setClassName(activity, "com.sdk.address.address.confirm.departure.DepartureConfirmActivity");
        intent.putExtra("ExtraAddressParam", param);
        if (theme != null) {
            intent.putExtra("extraTheme", theme);
        }

        if (clearTop) {
            // With both flags, an instance already on the task stack has the activities above it
            // finished and gets the intent in onNewIntent, instead of a second instance being
            // created.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        activity.startActivityForResult(intent, requestCode);
        // overridePendingTransition must follow the start call to apply to this transition. An
        // exit animation of 0 leaves the current page unanimated.
        activity.overridePendingTransition(R.anim.poi_one_address_right_in, 0);
    }

    @Override
    public void startDepartureConfirmFromFragment(Fragment fragment, SolmeLioParam param, int requestCode, boolean clearTop) throws AddressException {
        // getActivity() is only usable while the fragment is attached, so a detached fragment is
        // dropped before any intent is built.
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        Intent intent = new Intent().setClassName(fragment.getActivity(), "com.sdk.address.address.confirm.departure.DepartureConfirmActivity");
        intent.putExtra("ExtraAddressParam", param);
        if (theme != null) {
            intent.putExtra("extraTheme", theme);
        }

        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        // Starting from the fragment delivers the result to the fragment's onActivityResult rather
        // than the host activity's.
        fragment.startActivityForResult(intent, requestCode);
        fragment.getActivity().overridePendingTransition(R.anim.poi_one_address_right_in, 0);
    }

    @Override
    public void startSearchConfirm(Activity activity, SolmeLioParam param, int requestCode, String choosePoiWay) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent().setClassName(activity, "com.sdk.address.address.confirm.search.SearchConfirmActivity");
        intent.putExtra("ExtraAddressParam", param);
        // This page gets the pick mode string but no theme and no clear-top flags.
        intent.putExtra("map_choose_type_param", choosePoiWay);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.poi_one_address_right_in, 0);
    }

    @Override
    public void startSolmeLioForResult(Activity activity, SolmeLioParam param, int requestCode, boolean clearTop) throws AddressException {
        Intent intent = new Intent().setClassName(activity, "com.sdk.address.waypoint.view.WayPointActivity");
        // the way point page reads the older AddressParam
        intent.putExtra("ExtraAddressParam", PoiParamConverter.toAddressParam(param));
        // The request code also travels as an extra, so the opened page can read which code it was
        // started with.
        intent.putExtra(POI_CONFIRM_TO_SUG_REQUEST_CODE_EXTRA, requestCode);
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.poi_one_address_right_in, 0);
    }

    /**
     * Assumes a non-null activity; startSolmeLioWithLimit checks that before calling. The theme
     * decides both the "extraTheme" extra and the transition animation.
     */
    public final void openSolmeLio(Activity activity, SolmeLioParam param, int requestCode, boolean clearTop) throws AddressException {
        Intent intent = new Intent(activity, SolmeLioActivity.class);
        intent.putExtra("ExtraAddressParam", param);
        // The opened page always receives false for this flag from both SolmeLio launchers.
        intent.putExtra("status_bar_transparent_listener", false);
        if (theme != null) {
            intent.putExtra("extraTheme", theme);
        }
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        activity.startActivityForResult(intent, requestCode);
        if (theme != null) {
            activity.overridePendingTransition(theme.enterPageAnim, theme.exitPageAnim);
        } else {
            activity.overridePendingTransition(R.anim.poi_one_address_right_in, 0);
        }
    }

    @Override
    public void startSolmeLioFromFragment(Fragment fragment, SolmeLioParam param, int requestCode, boolean clearTop) throws AddressException {
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        openSolmeLioFromFragment(fragment, param, requestCode, clearTop);
    }

    /**
     * Assumes an attached fragment, because getActivity() is dereferenced.
     * startSolmeLioFromFragment checks isAdded first, and any other caller must do the same.
     */
    public final void openSolmeLioFromFragment(Fragment fragment, SolmeLioParam param, int requestCode, boolean clearTop) throws AddressException {
        Intent intent = new Intent(fragment.getActivity(), SolmeLioActivity.class);
        intent.putExtra("ExtraAddressParam", param);
        intent.putExtra("status_bar_transparent_listener", false);
        if (theme != null) {
            intent.putExtra("extraTheme", theme);
        }
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        fragment.startActivityForResult(intent, requestCode);
        if (theme != null) {
            fragment.getActivity().overridePendingTransition(theme.enterPageAnim, theme.exitPageAnim);
        } else {
            fragment.getActivity().overridePendingTransition(R.anim.poi_one_address_right_in, 0);
        }
    }

    @Override
    public void startCommonAddress(Activity activity, SolmeLioParam param, int requestCode) throws AddressException {
        // Always uses clear-top; call startCommonAddressActivity to choose.
        startCommonAddressActivity(activity, param, requestCode, true);
    }

    @Override
    public void startCommonAddressActivity(Activity activity, SolmeLioParam param, int requestCode, boolean clearTop) throws AddressException {
        // A null param is also dropped silently here, unlike the SolmeLio launchers, which forward
        // it.
        if (activity == null || param == null) {
            return;
        }

        Intent intent = new Intent(activity, CommonAddressActivity.class);
        intent.putExtra("ExtraAddressParam", param);
        if (theme != null) {
            intent.putExtra("extraTheme", theme);
        }
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.poi_one_address_right_in, 0);
    }

    @Override
    public void startCommonAddressPage(Fragment fragment, SolmeLioParam param, int requestCode) throws AddressException {
        startCommonAddressFromFragment(fragment, param, requestCode, true);
    }

    @Override
    public void startCommonAddressFromFragment(Fragment fragment, SolmeLioParam param, int requestCode,
                                               boolean clearTop) throws AddressException {
        // Logs both guard results before the check. For example, a detached fragment with a
        // non-null param prints "is setCommonAddress ==trueparam == nullfalse".
        PoiLog.info("map-address",
                "is setCommonAddress ==" + (fragment == null || !fragment.isAdded()) + "param == null" + (param == null));
        if (fragment == null || !fragment.isAdded() || param == null) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), CommonAddressActivity.class);
        intent.putExtra("ExtraAddressParam", param);
        if (theme != null) {
            intent.putExtra("extraTheme", theme);
        }
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        fragment.startActivityForResult(intent, requestCode);
        fragment.getActivity().overridePendingTransition(R.anim.poi_one_address_right_in, 0);
    }

    @Override
    public void startAddressSelectFromFragment(Fragment fragment, AddressParam param, int requestCode, RpcRecSug rpcRecSug) throws AddressException {
        // Always clear-top; startAddressFromFragment takes the flag explicitly.
        startAddressFromFragment(fragment, param, requestCode, true, rpcRecSug);
    }

    @Override
    public void startAddressFromFragment(Fragment fragment, AddressParam param, int requestCode, boolean clearTop, RpcRecSug rpcRecSug) throws AddressException {
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        openAddressFromFragment(fragment, param, requestCode, clearTop, rpcRecSug);
    }

    public final void openAddressFromFragment(Fragment fragment, AddressParam param, int requestCode, boolean clearTop, RpcRecSug rpcRecSug) throws AddressException {
        // Validation runs before the intent is built, so if it throws, nothing is started. Also
        // assumes an attached fragment.
        AddressParamUtil.checkSdkParam(param);

        Intent intent = new Intent(fragment.getActivity(), AddressActivity.class);
        intent.putExtra("ExtraAddressParam", param);
        if (theme != null) {
            intent.putExtra("extraTheme", theme);
        }
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        // Unlike openAddressActivity, this fragment path also sends the request code under
        // POI_CONFIRM_TO_SUG_REQUEST_CODE_EXTRA.
        intent.putExtra(POI_CONFIRM_TO_SUG_REQUEST_CODE_EXTRA, requestCode);
        intent.putExtra("rec_sug_result", rpcRecSug);

        fragment.startActivityForResult(intent, requestCode);
        // Address and city pages slide in from the bottom, while the other pages here slide in
        // from the right.
        fragment.getActivity().overridePendingTransition(R.anim.poi_one_address_bottom_in, 0);
    }

    @Override
    public void startAddressSelect(Activity activity, AddressParam param, int requestCode, RpcRecSug rpcRecSug) throws AddressException {
        startAddressSelectForResult(activity, param, requestCode, true, rpcRecSug);
    }

    @Override
    public void startAddressSelectForResult(Activity activity, AddressParam param, int requestCode, boolean clearTop, RpcRecSug rpcRecSug) throws AddressException {
        if (activity == null) {
            return;
        }
        openAddressActivity(activity, param, requestCode, clearTop, rpcRecSug);
    }

    @Override
    public void startAddressActivity(Activity activity, AddressParam param, int requestCode) throws AddressException {
        // Forwards to startAddressSelectActivity, which opens the commute settings page, with its
        // flag set to true.
        startAddressSelectActivity(activity, param, requestCode, true);
    }

    /**
     * Same steps as openAddressFromFragment, but started from an activity and without the
     * request-code extra.
     */
    public final void openAddressActivity(Activity activity, AddressParam param, int requestCode, boolean clearTop, RpcRecSug rpcRecSug) throws AddressException {
        AddressParamUtil.checkSdkParam(param);
        Intent intent = new Intent(activity, AddressActivity.class);
        intent.putExtra("ExtraAddressParam", param);
        if (theme != null) {
            intent.putExtra("extraTheme", theme);
        }

        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        intent.putExtra("rec_sug_result", rpcRecSug);

        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.poi_one_address_bottom_in, 0);
    }

    @Override
    public void addCommonPoi(Context context, AddressParam param, RpcPoi addPoi, PoiCallback<RpcCommon> callback) throws AddressException {
        // Data calls throw on a null context, while the launchers return silently on a null
        // caller.
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        // Validation must come before param.isGlobalRequest is read on the next line.
        AddressParamUtil.checkAddressParam(param, addPoi);
        // A new presenter is built for each call from the param's global flag, so no presenter
        // state carries over between calls.
        new PoiAddressPresenter(context, param.isGlobalRequest).addCommonPoi(param, addPoi, callback);
    }

    @Override
    public void startCitySelectPage(Fragment fragment, CityParam param, int requestCode) {
        startCitySelectFromFragment(fragment, param, requestCode, true);
    }

    @Override
    public void startCitySelectFromFragment(Fragment fragment, CityParam param, int requestCode, boolean clearTop) {
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        // param must be non-null. Its requestCode is overwritten on the caller's own object before
        // it is packed, so the city page sees the same code that startActivityForResult uses.
        param.requestCode = requestCode;
        Intent intent = buildCityIntent(fragment.getActivity(), param, clearTop);
        fragment.startActivityForResult(intent, requestCode);
        fragment.getActivity().overridePendingTransition(R.anim.poi_one_address_bottom_in, 0);
    }

    @Override
    public void startCitySelect(Activity activity, CityParam param, int requestCode) {
        startCityPicker(activity, param, requestCode, true);
    }

    @Override
    public void startCityPicker(Activity activity, CityParam param, int requestCode, boolean clearTop) {
        if (activity == null) {
            return;
        }
        param.requestCode = requestCode;
        Intent intent = buildCityIntent(activity, param, clearTop);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.poi_one_address_bottom_in, 0);
    }

    /**
     * Shared by both city launchers. It sets no animation, so each caller applies the bottom-in
     * transition after starting.
     */
    public final Intent buildCityIntent(Activity activity, CityParam param, boolean clearTop) {
        Intent intent = new Intent(activity, CityActivity.class);
        intent.putExtra("ExtraCityParam", param);
        if (theme != null) {
            intent.putExtra("extraTheme", theme);
        }
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        return intent;
    }

    @Override
    public void loadCities(final Context context, final int cityType, final boolean showkAll, final boolean showLocate, int currentCityVersion, final PoiCallback<ArrayList<RpcCity>> callback) {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        final CityStore cache = new CityStore(context);
        // The cache is read synchronously on the calling thread, before the request is made.
        final RpcCities localCities = cache.readCachedCities();

        // With no cache the local version is 0. With a cached version of 5 and currentCityVersion
        // 7, requestCities receives 5 and 7.
        int localVersion = localCities == null ? 0 : localCities.version;
        // A second CityStore issues the request, while the first one (cache) is kept for the
        // fallback and the save.
        new CityStore(context).requestCities(localVersion, currentCityVersion, new PoiCallback<RpcCities>() {
            @Override
            public void onSuccess(RpcCities cities) {
                // Only a response with at least one group replaces the data. A null response or
                // empty groups falls back to the cached list, or to an empty ArrayList if there is
                // no cache, so onSuccess never gets null here.
                if (cities != null && !ad0.CollectionUtils.isEmpty(cities.groups)) {
                    if (callback != null) {
                        callback.onSuccess(cities.toCityList(context, cityType, showkAll, showLocate));
                    }
                    // The caller is notified before the cache write, so an exception thrown from
                    // the callback skips the save.
                    cache.saveCities(cities);
                } else {
                    if (callback != null) {
                        callback.onSuccess(localCities == null ? new ArrayList<RpcCity>()
                                : localCities.toCityList(context, cityType, showkAll, showLocate));
                    }
                }
            }

            @Override
            public void onFailure(IOException e) {
                // A null callback is allowed throughout; results are then dropped, but a new list
                // is still saved to the cache.
                if (callback != null) {
                    callback.onFailure(e);
                }
            }
        });
    }

    @Override
    public void startCommuteSettings(Fragment fragment, AddressParam param, int requestCode) throws AddressException {
        startCommuteSettingsFromFragment(fragment, param, requestCode, true);
    }

    @Override
    public void startCommuteSettingsFromFragment(Fragment fragment, AddressParam param, int requestCode,
                                                 boolean clearTop) throws AddressException {

        // Logs the same message as startCommonAddressFromFragment, with the same pair of
        // true/false values.
        PoiLog.info("map-address",
                "is setCommonAddress ==" + (fragment == null || !fragment.isAdded()) + "param == null" + (param == null));
        if (fragment == null || !fragment.isAdded() || param == null) {
            return;
        }
        // Validation runs only after the null guard, so a null param returns quietly instead of
        // failing validation.
        AddressParamUtil.checkSdkParam(param);
        Intent intent = new Intent().setClassName(fragment.getActivity(), "com.sdk.address.commute.CommuteSettingsActivity");
        intent.putExtra("ExtraAddressParam", param);
        if (theme != null) {
            intent.putExtra("extraTheme", theme);
        }
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        fragment.startActivityForResult(intent, requestCode);
        fragment.getActivity().overridePendingTransition(R.anim.poi_one_address_right_in, 0);
    }

    @Override
    public void startAddressSelectActivity(Activity activity,
                                           AddressParam param, int requestCode, boolean removeHome) throws AddressException {
        // removeHome is used only as the CLEAR_TOP|SINGLE_TOP switch. This path validates with
        // checkTokenParam rather than checkSdkParam.
        if (activity == null || param == null) {
            return;
        }
        AddressParamUtil.checkTokenParam(param);
        Intent intent = new Intent().setClassName(activity, "com.sdk.address.commute.CommuteSettingsActivity");
        intent.putExtra("ExtraAddressParam", param);
        if (theme != null) {
            intent.putExtra("extraTheme", theme);
        }
        if (removeHome) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.poi_one_address_right_in, 0);
    }

    @Override
    public void fetchCommonAddressList(Context context, AddressParam param, final PoiCallback<ArrayList<RpcCommonPoi>> callback) throws AddressException {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        AddressParamUtil.checkBaseParam(param);
        // Wraps the caller's callback to pass on only the commonAddresses list from the RpcCommon
        // response.
        new PoiAddressPresenter(context, param.isGlobalRequest).fetchCommonAddressList(param, new PoiCallback<RpcCommon>() {
            @Override
            public void onSuccess(RpcCommon rpcCommon) {
                // A null response becomes onSuccess(null), so callers must handle a null list as
                // well as an empty one.
                if (rpcCommon == null) {
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                } else {
                    if (callback != null) {
                        callback.onSuccess(rpcCommon.commonAddresses);
                    }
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

    @Override
    public void fetchCommonAddressesByName(Context context, AddressParam param, String preUid, final PoiCallback<RpcCommon> poiCallbacks) throws AddressException {
        if (context == null) {
            throw new NullPointerException("context is null");
        }

        // Validation has to run before param.isGlobalRequest is read. The caller's callback is
        // passed through unwrapped, so it receives the full RpcCommon.
        AddressParamUtil.checkAddressName(param, preUid);
        new PoiAddressPresenter(context, param.isGlobalRequest).fetchCommonAddresses(param, preUid, poiCallbacks);
    }

    /**
     * Extra key also set by startSolmeLioForResult and openAddressFromFragment, which lets the
     * opened page read its request code.
     */
    public static final String POI_CONFIRM_TO_SUG_REQUEST_CODE_EXTRA = "poi_confirm_to_sug_request_code_extra";
    public static final int REQUEST_DESTINATION_MAP_SELECT = 11135;
    public static final int REQUEST_DROP_OFF_POI_MAP_SELECT = 11140;
    /**
     * REQUEST_DROP_OFF_POI_MAP_SELECT + 40 gives 11180.
     */
    public static final int REQUEST_DROP_OFF_TO_SUG_ACTIVITY_WITH_EDIT_CLICK = REQUEST_DROP_OFF_POI_MAP_SELECT + 40;
    /**
     * 11180 + 10 gives 11190, which keeps it distinct from 11135, 11140 and 11180.
     */
    public static final int REQUEST_DROP_OFF_TO_SUG_ACTIVITY_WITH_BACK_CKICK = REQUEST_DROP_OFF_TO_SUG_ACTIVITY_WITH_EDIT_CLICK + 10;
    public static final String DESTINATION_MAP_ADDRESS_EXTRA = "poi_confirm_map_select_address";
    public static final String POI_CONFIRM_QUERY_ADDRESS_EXTRA = "poi_confirm_query_address";
}
