/*
 * Routes deep-link URIs to in-app screens and actions, and answers whether a given URI can be
 * handled. processSchemeUri turns the URI's host and path into a jump path with getJumpPath, picks
 * a context, then switches on that path to call the matching service; any path it does not list
 * goes to jumpToPage, which rewrites the old scheme with replaceScheme and fires an ACTION_VIEW
 * intent limited to the package from AbTestConfig. isProcessSchemeUri accepts a fixed set of paths
 * outright and checks the rest with canJumpToPage, which resolves the same kind of intent without
 * launching it. openPage and handleUri are entry points that feed processSchemeUri, and the shared
 * object comes from the lazily created getInstance.
 */
package com.peltelin.driver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.didi.map.outer.model.LatLng;
import com.didi.map.setting.sdk.MapSettingManager;
import com.didi.nav.driving.sdk.navi.SelfNaviDriverInfo;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.business.api.ToolNavigator;
import com.didi.sdk.business.api.BusinessHelper;
import com.didi.sdk.business.api.UserManager;
import com.didi.sdk.business.api.DialogManager;
import com.didi.sdk.business.api.AppInfoProvider;
import com.didi.sdk.business.api.AbTestConfig;
import com.didi.sdk.business.api.ConfigCenter2;
import com.didi.sdk.business.api.PermissionApi;
import com.didi.sdk.business.api.ToastHelper2;
import com.didi.sdk.business.api.LocationProvider;
import com.didi.sdk.business.api.LocationInfo2;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.PageRouter;
import com.didi.sdk.business.api.MapServiceFactory;
import com.didi.sdk.business.api.WebParams;
import com.didi.sdk.business.api.QrScanner;
import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessService;
import com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessServiceProvider;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.home.api.DispatchNavi;
import com.didi.sdk.business.core.home.api.HomeBoomServiceProvider;
import com.didi.sdk.business.core.home.api.HomeBoomService;
import com.didi.sdk.business.core.home.api.model.CalendarNoticeInfo;
import com.peltelin.driver.msg.msgbox.MsgBoxActivity;
import com.didi.sdk.business.core.setting.NotificationSettingsActivity;
import com.didi.sdk.business.core.setting.PermissionManageActivity;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.foundation.hybrid.BitmapUtils;
import com.didi.sdk.foundation.map.navi.DMapNavi;
import com.didi.sdk.foundation.passport.DeviceWrapper;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.utils.ActivityUtils;
import com.didi.sdk.tools.utils.CoordinateValidator;
import com.google.gson.Gson;
import com.peltelin.driver.order_serving.tripend.view.TripEndActivity;

import modesetting.ModeSettingManager;

import navikey.NaviKeyProvider;

/**
 * 处理Scheme 的核心类
 */
public class SchemeManager {
    public static final String TAG = "SchemeManager";
    public  static final int REQUEST_CODE = 3000;
    public boolean runningInBackground = false;

    /**
     * Shared instance, created on the first getInstance call.
     */
    public static SchemeManager instance;
    public static final String URL_KEY = "url";

    /**
     * Synchronized so that two threads making the first call at the same time cannot each create
     * their own instance.
     */
    public synchronized static SchemeManager getInstance() {
        if (instance == null) {
            instance = new SchemeManager();
        }
        return instance;
    }

    /**
     * Only requestCode 1 has an effect: it sends the user to login. resultCode and response are
     * ignored. Any other request code does nothing.
     */
    public static void handleDialogResult(int requestCode, int resultCode, String response) {
        if (requestCode == 1) {
            // 重新登录
            UserManager.getInstance().goToLogin();
        }
    }

    /**
     * 判断能否跳转Page
     */
    public final boolean canJumpToPage(Uri uri) {
        // Checks the URI without launching anything. It builds the same VIEW/DEFAULT intent as
        // jumpToPage, always with NEW_TASK, and returns true only if the package manager finds an
        // activity that matches the rewritten URI in the package from AbTestConfig.
        boolean canJump;
        Uri newUri = replaceScheme(uri);
        AppLogger.getLogger().info("isProcessSchemeUri-jumpToPage,newUrl:" + newUri);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage(AbTestConfig.getInstance().getPackageName());
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(newUri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        canJump = intent.resolveActivity(AppContextProvider.getInstance().getAppContext().getPackageManager()) != null;
        return canJump;
    }

    /**
     * route 为 0 时以网页打开 url，否则按 Scheme 处理
     */
    public void openPage(@Nullable Context context, int route, String url, String title) {
        // route 0 opens url in a web view titled with title. Any other value, such as 1 or -1,
        // parses url as a scheme URI, and a null context is then replaced inside processSchemeUri.
        if (route == 0) {
            BitmapUtils.openWebView(context, url, new WebParams.Options.Builder().setTitle(title).build());
        } else {
            processSchemeUri(context, Uri.parse(url));
        }

    }

    /**
     * Launches the rewritten URI as a VIEW intent in the configured package. Any exception shows
     * the "cannot click" toast instead of crashing, including the one thrown when no activity
     * matches or when the context is null.
     */
    public final void jumpToPage(Context context, Uri uri) {
        AbTestConfig mAbTestConfig;
        Uri newUri = replaceScheme(uri);
        AppLogger.getLogger().info("jumpToPage,newUrl:" + newUri);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            mAbTestConfig = AbTestConfig.getInstance();
            intent.setPackage(mAbTestConfig.getPackageName());
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(newUri);

            // Android requires NEW_TASK when an activity is started from a non-Activity context,
            // such as the application context that processSchemeUri may fall back to.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            AppLogger.getLogger().info("jumpToPage,end");
        } catch (Exception e) {
            ToastHelper2.getInstance().showToast(R.string.hh_main_cannot_click_this_item);
            e.printStackTrace();
        }
    }


    /**
     * 更改绑定手机弹框
     */
    public final void showChangePhoneDialog() {
        // With no phone on the account, the user goes to login and no dialog is shown.
        String phone = AppInfoProvider.getInstance().getAccountInfo().getPhone();
        if (TextUtil.isEmpty(phone)) {
            UserManager.getInstance().goToLogin();
            return;
        }
        // The dialog is attached to the current activity, and its strings are read from that same
        // activity. Button type 2 is the cancel button and type 1 is the default confirm button.
        // The result is forwarded to handleDialogResult.
        DialogManager.getInstance().showDialog(BaseRawActivity.getCurrentActivity(), new DialogServiceProvider.DialogInfo.Builder()
                .setTitle(BaseRawActivity.getCurrentActivity().getString(R.string.hh_main_change_number_dialog_title))
                .setMessage(phone)
                .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                        .setType(2)
                        .setText(BaseRawActivity.getCurrentActivity().getString(R.string.hh_main_driver_sdk_cancel))
                        .build())
                .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                        .setType(1)
                        .setDefault(true)
                        .setText(BaseRawActivity.getCurrentActivity().getString(R.string.hh_main_driver_sdk_confirm))
                        .build())
                .build(), (requestCode, resultCode, response) -> {
            handleDialogResult(requestCode, resultCode, response);
        });
    }

    public final String getJumpPath(Uri uri) {
        StringBuilder jumpPathBuilder = new StringBuilder();
        if (uri != null) {
            if (!TextUtil.isEmpty(uri.getHost())) {
                jumpPathBuilder.append(uri.getHost());
            }
            if (!TextUtil.isEmpty(uri.getPath())) {
                jumpPathBuilder.append(uri.getPath());
            }
        }
        return jumpPathBuilder.toString();
    }

    /**
     * 处理 Scheme Uri，context 为空时使用当前页面或 Application
     */
    public void processSchemeUri(@Nullable Context context, Uri uri) {
        String jumpPath = getJumpPath(uri);
        AppLogger.getLogger().debug("processSchemeUri： jumpPath：" + jumpPath + ";uri:" + uri);
        // If the jump path is empty, nothing happens. This also means uri is non-null in every
        // case below.
        if (TextUtil.isEmpty(jumpPath)) {
            return;
        }
        String query;
        // A null context first becomes the current activity. If that activity is finishing, the
        // application context is used instead, so cases below may receive a context that is not an
        // Activity.
        if (context == null) {
            BaseRawActivity topActivity = BaseRawActivity.getCurrentActivity();
            context = topActivity;
            if (ActivityUtils.isFinishing(topActivity)) {
                context = AppContextProvider.getInstance().getAppContext();
            }
        }

        switch (jumpPath) {
            case "permis_settings":
                // 权限设置
                if (!com.didi.sdk.foundation.permission.PermissionChecker.isGranted(ConfigCenter2.getInstance().getPermissionConfig().getPermissionType())) {
                    ConfigCenter2.getInstance().requestPermission(ConfigCenter2.getInstance().getPermissionConfig().getPermissionType(), new PermissionApi.Listener() {
                        @Override
                        public void onGranted(PermissionApi.PermissionInfo permissionInfo) {
                        }

                        @Override
                        public void onDenied(PermissionApi.PermissionInfo permissionInfo) {
                        }
                    });
                } else {
                    FragmentActivity fragmentActivity = AppContextProvider.getInstance().getFragmentActivity();
                    ConfigCenter2.getInstance().openPermissionPage(fragmentActivity, "");
                }
                break;
            case "setting/navigation":
                // The navigation settings open only when the context is a FragmentActivity;
                // otherwise this case does nothing. scene=2 gives route 2, while a missing scene
                // or a value such as "abc" leaves route at 0.
                int route = 0;
                if (null != context && context instanceof FragmentActivity) {
                    try {
                        query = uri.getQueryParameter("scene");
                        if (!TextUtil.isEmpty(query)) {
                            route = Integer.valueOf(query);
                        }
                    } catch (NumberFormatException e) {
                        route = 0;
                        AppLogger.getLogger().error("TYPE_NAVI_SETTING-NumberFormatException");
                    }
                    MapSettingManager.get(context).openSetting(context, route);
                }
                break;
            case "web":
                // Opens a web page only when the "url" query parameter is non-empty.
                query = uri.getQueryParameter(URL_KEY);
                if (!TextUtil.isEmpty(query)) {
                    PageRouter.getInstance().openWebPage(context, query);
                    AppLogger.getLogger().info("processSchemeUri： jump web  ");
                }
                break;
            case "chuche":
                // 开工
                AppLogger.getLogger().debug("scheme = chuche：startOff");
                OnlineStateBusinessService.getInstance().startOff();
                break;
            case "order":
                // -1 marks "no scene". A missing scene makes parseInt(null) throw, and a
                // non-numeric one throws too; both leave -1, so nothing opens. An explicit
                // scene=-1 is ignored the same way. A missing oid is passed on as "", while
                // travel_id is passed on as is.
                int scene = -1;
                try {
                    scene = Integer.parseInt(uri.getQueryParameter("scene"));
                } catch (Exception e) {
                }
                if (scene != -1) {
                    query = uri.getQueryParameter("oid");
                    TripEndActivity.start(context, scene, query != null ? query : "", uri.getQueryParameter("travel_id"));
                }
                break;
            case "UIApplicationOpenSettingsURLString":
                Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                // NEW_TASK is always set, so the system settings screen can open even from the
                // application context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case "home/qrscan":
                QrScanner.getInstance().openQrScan(BaseRawActivity.getCurrentActivity());
                break;
            case "dispatch/navpage":
                goToDispatchTaskNaviPage(context, uri);
                break;
            case "home/boompage":
                HomeBoomService.getInstance().openBoomPage(context);
                break;
            case "home/main":
                //Scheme方式回到首页
                if (UserManager.getInstance().isLogin() && BaseRawActivity.getMainActivity() == null) {
                    Activity top = AppContextProvider.getInstance().getTopActivity();
                    if (top != null) {
                        top.startActivity(com.didi.sdk.business.api.HomeIntentProvider.getInstance().getHomeIntent(top));
                    }
                }
                break;
            case "modesetting":
                // 接单模式设置页
                ModeSettingManager.getInstance().openModeSetting();
                break;
            case "home/changephonenum":
                // 更换手机号
                showChangePhoneDialog();
                break;
            // Both reserve-detail paths are accepted here with no action, which keeps them from
            // reaching the default jumpToPage branch.
            case "orderpick/reservedetail":
            case "orderpick/reservedetail/tograb":
                break;
            case "orderpickhall":
                //跳转订单池
                com.didi.sdk.business.core.orderselector.api.OrderSelectorApi.getInstance().openOrderPickHall(BaseRawActivity.getCurrentActivity());
                break;
            case "heatmap":
                // 司机热力地图
                heatmap.HeatMapNavigator.getInstance().openHeatMap(BaseRawActivity.getCurrentActivity());
                break;
            case "setting/permissionmanager":
                /*权限设置*/
                PermissionManageActivity.start(context);
                break;
            case "setting/notificationmanager":
                /*通知权限设置页*/
                NotificationSettingsActivity.start(context);
                break;
            case "home/addboomnotice":
                try {
                    // The notice comes from JSON in the calendar_notice_info parameter. Any
                    // failure, such as malformed JSON, is swallowed. The home boom view refreshes
                    // only when the query callback reports success.
                    String noticeJson = uri.getQueryParameter("calendar_notice_info");
                    CalendarNoticeInfo noticeInfo = new Gson().fromJson(noticeJson, CalendarNoticeInfo.class);
                    HomeBoomService.getInstance().queryCalendarNotice(noticeInfo, new HomeBoomServiceProvider.ResultCallback() {
                        @Override
                        public void onResult(Boolean success) {
                            if (success) {
                                HomeBoomService.getInstance().refresh();
                            }
                        }
                    });
                } catch (Exception ignored) {
                }
                break;
            case "home/caroutcheck":
                // Defaults to check scene 3 when scene is missing or not a number.
                int type = 3;
                try {
                    type = Integer.parseInt(uri.getQueryParameter("scene"));
                } catch (Exception e) {
                }
                carcheck.CarCheckManager.getInstance().checkScene(context, type);
                break;
            case "home/checkrunningorder":
                // Asks whether an order is still running. On success the user is logged out with
                // logout_scene 1. A network error and a warning each show their own toast, and the
                // user stays logged in.
                BroadOrderBusinessService.getInstance().checkRunningOrder(new BroadOrderBusinessServiceProvider.RecoveryCallback() {
                    @Override
                    public void onSuccess() {
                        // 退出登录
                        Bundle bundle = new Bundle();
                        bundle.putInt("logout_scene", 1);
                        UserManager.getInstance().logout(bundle);
                    }

                    @Override
                    public void onNetworkError() {
                        // 网络异常
                        ToastHelper2.getInstance().showToast(R.string.hh_main_driver_sdk_local_err_network);
                    }

                    @Override
                    public void onWarning() {
                        ToastHelper2.getInstance().showToast(R.string.hh_main_check_order_warning);
                    }
                });
                break;
            case "home/message":
                // 消息中心
                MsgBoxActivity.start(context);
                break;
            case "selectpoi": {
                // Uses the app's FragmentActivity rather than the passed context.
                FragmentActivity fragmentActivity = AppContextProvider.getInstance().getFragmentActivity();
                MapServiceFactory.getInstance().selectPoi(fragmentActivity, 0, "", null, null, "", false);
                break;
            }
            case "drivingnavi":
                // daddr must hold exactly two comma-separated numbers, as in "39.9,116.4", and the
                // first and second parts are passed to Destination in that order. "39.9,116.4,0"
                // or "39.9" returns at once, a non-numeric part is only logged, and a missing or
                // empty daddr does nothing.
                String destAddress = uri.getQueryParameter("daddr");
                if (destAddress != null && !destAddress.isEmpty()) {
                    String[] geoArray = destAddress.split(",");
                    if (geoArray.length != 2) {
                        return;
                    }

                    try {
                        MapServiceProvider.Destination carDestination = new MapServiceProvider.Destination(
                                Double.parseDouble(geoArray[0]),
                                Double.parseDouble(geoArray[1]),
                                null, 4, null);
                        MapServiceFactory.getInstance().startDrivingNavi(BaseRawActivity.getCurrentActivity(), carDestination);
                    } catch (NumberFormatException e) {
                        AppLogger.getLogger().error("drivingnavi-NumberFormatException");
                    }
                }
                break;
            case "home/setting":
                settings.SettingNavigator.getInstance().openSetting(context);
                break;
            case "setting/contactcustomerservice":
                com.peltelin.driver.util.CustomerServiceHelper.contactCustomerService(context);
                break;
            case "driver/llmhome":
                // Opens the home page only when a context could be found.
                if (context != null) {
                    llmhome.LlmHomeNavigator.getInstance().openHome(context);
                }
                break;
            case "loc_toggle_page":
                LocationProvider.getInstance().openLocationTogglePage(context, null);
                break;
            case "passport/modifypwd":
                UserManager.getInstance().openModifyPassword(context);
                break;
            case "float_setting_system":
                floatsetting.FloatSettingManager.getInstance().openFloatSetting(null);
                break;
            case "dispatch/waitorder":
                com.didi.sdk.business.core.home.api.DispatchTaskService.getInstance().openWaitOrderPage(uri.getQueryParameter("dispatch_id"), context);
                break;
            default:
                // Any path not listed above is launched as an external-style VIEW intent, and
                // failures are shown as a toast in jumpToPage.
                jumpToPage(context, uri);
                break;
        }
    }

    /**
     * 是否可以处理
     */
    public boolean isProcessSchemeUri(Uri uri) {
        // An empty jump path means false. Otherwise uri is non-null, which is what replaceScheme
        // needs when it is reached through canJumpToPage.
        String jumpPath = getJumpPath(uri);
        if (TextUtil.isEmpty(jumpPath)) {
            return false;
        }
        AppLogger.getLogger().info("isProcessSchemeUri： jumpPath：" + jumpPath + ";uri:" + uri);
        // These paths count as handled without checking the intent. Every other path, including
        // ones that processSchemeUri handles in code such as "home/main", is true only if an
        // activity resolves for it.
        switch (jumpPath) {
            case "chuche":
            case "driver/llmhome":
            case "web":
            case "order":
            case "setting/navigation":
            case "UIApplicationOpenSettingsURLString":
                return true;
            default:
                return canJumpToPage(uri);
        }
    }

    public void handleUri(Uri data) {
        // Passes no context, so processSchemeUri falls back to the current activity or the
        // application context.
        processSchemeUri(null, data);
    }

    /**
     * 当前App 是否在后台
     */
    public void setRunningInBackground(boolean bRun) {
        runningInBackground = bRun;
    }

    public final Uri replaceScheme(@NonNull Uri uri) {
        // 将旧的 scheme 替换为新的 scheme
        String scheme = uri.getScheme();
        String oldScheme = ToolNavigator.getInstance().getOldScheme();
        if (oldScheme.equals(scheme)) {
            String newUrl = ToolNavigator.getInstance().getNewScheme() + uri.toString().substring(oldScheme.length());
            uri = Uri.parse(newUrl);
        }
        return uri;
    }

    public final void goToDispatchTaskNaviPage(Context context, Uri uri) {
        // 跳转任务导航页
        try {
            // The driver's point comes from the current location. A missing disp_center_lat or
            // disp_center_lng makes parseDouble throw, as does a non-numeric value, and the outer
            // catch only logs it, with no toast.
            LocationInfo2 .GeoPoint driverPoint = new LocationInfo2 .GeoPoint(LocationProvider.getInstance().getLatitude(), LocationProvider.getInstance().getLongitude());
            LocationInfo2 .GeoPoint destPoint = new LocationInfo2 .GeoPoint(Double.parseDouble(uri.getQueryParameter("disp_center_lat")), Double.parseDouble(uri.getQueryParameter("disp_center_lng")));
            String dispatchId = uri.getQueryParameter("dispatch_id");
            // Navigation starts only when both coordinates pass validation and DMapNavi.checkRoute
            // accepts the pair. Otherwise the route error text is stored in BusinessHelper and
            // shown as a toast.
            if (CoordinateValidator.isValid(driverPoint.latitude, driverPoint.longitude) &&
                    CoordinateValidator.isValid(destPoint.latitude, destPoint.longitude) &&
                    DMapNavi.checkRoute(driverPoint, destPoint)) {
                // Fills the navigation driver info from the logged-in user and the device, with
                // source type 6 and an empty extra.
                SelfNaviDriverInfo naviDriverInfo = new SelfNaviDriverInfo();
                naviDriverInfo.setAppKey(NaviKeyProvider.getAppKey());
                naviDriverInfo.setSourceType(6);
                naviDriverInfo.setDriverId(String.valueOf(UserManager.getInstance().getId()));
                naviDriverInfo.setPhone(UserManager.getInstance().getPhone());
                naviDriverInfo.setTicket(UserManager.getInstance().getTicket());
                naviDriverInfo.setDeviceId(DeviceWrapper.getInstance().getDeviceId());
                naviDriverInfo.setExtra("");
                LatLng originPoint = new LatLng(driverPoint.latitude, driverPoint.longitude);
                LatLng endPoint = new LatLng(destPoint.latitude, destPoint.longitude);
                // The driver and destination points become LatLng origin and end. These are
                // bundled with the city ID and the dispatch_id parameter, which may be null, and
                // handed to the dispatch task service through bindCallback.
                DispatchNavi.Params param = new DispatchNavi.Params(context, originPoint, endPoint, "", "", naviDriverInfo, LocationProvider.getInstance().getCityId(), Boolean.FALSE, dispatchId);
                com.didi.sdk.business.core.home.api.DispatchTaskService.getInstance().bindCallback(param);
            } else {
                BusinessHelper.getInstance().setErrorText(context.getString(R.string.nav_route_request_error_code_tts));
                ToastHelper2.getInstance().showToast(context.getString(R.string.nav_route_request_error_code_tts));
            }
        } catch (Exception e) {
            AppLogger.getLogger().error(TAG, "goToDispatchTaskNaviPage -> 类型转换失败");
        }
    }
}
