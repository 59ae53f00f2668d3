/*
 * Turns a tapped message into navigation. handleAction takes the URL and portal type from the
 * message's action button, bottom link or card, according to the tap kind. A non-empty URL opens
 * as a native URI or through openPortalUrl. An empty one goes to dispatchPortal, which maps the
 * portal type to a native screen, settings, an order update parsed from the message's JSON
 * extension, or nothing. openPortalUrl builds web page options from the message and reads its
 * title bar flag from that same extension.
 */
package velvavia;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.didi.sdk.business.api.ToolNavigator;
import com.didi.sdk.business.api.UserManager;
import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.api.AppInfoProvider;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.PageRouter;
import com.didi.sdk.business.api.MapServiceFactory;
import com.didi.sdk.business.api.H5Page;
import com.didi.sdk.business.core.msg.R;
import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.business.core.msg.msgbox.MsgBoxActivity;
import com.didi.sdk.tools.utils.TextUtil;
import com.didichuxing.foundation.util.StringUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dh.ServingManager;

import quickgrab.QuickGrabManager;

import settings.SettingsRouter;

public final class VelvaViaHelper {
    public static final int PORTAL_TYPE_ORDER_DETAIL = 0;
    public static final int PORTAL_TYPE_MSG_LIST = 2;
    public static final int PORTAL_TYPE_TRAFIC = 4;
    public static final int PORTAL_TYPE_NAVI = 5;
    public static final int PORTAL_TYPE_INSTRUCT = 6;
    public static final int PORTAL_TYPE_SET = 7;

    public static final int TYPE_JUMP_DEFAULT = 1;
    /**
     * Shares the value 1 with TYPE_JUMP_DEFAULT, so a default tap takes the button branch in
     * handleAction.
     */
    public static final int TYPE_JUMP_BUTTON = 1;
    public static final int TYPE_JUMP_BOTTOM = 2;
    public static final int TYPE_JUMP_CARD = 3;

    public static final int SCENE_TYPE_DISPATCH = 1001;

    public static final int PORTAL_TYPE_HONOUR = 3;

    public static final int PORTAL_TYPE_HONOUR_2 = 13;
    public static final int PORTAL_TYPE_ORDERMAP = 14;
    public static final int PORTAL_TYPE_MODEL_SET = 15;

    public static final int PORTAL_TYPE_DRIVER_INFO = 11;

    public static final int PORTAL_TYPE_ORDER_DETAIL_DMC = 99;

    /**
     * Same value as SCENE_TYPE_DISPATCH; dispatchPortal sends 1001 to openExtendPage.
     */
    public static final int PORTAL_TYPR_ONE_KEY_REPORT = 1001;

    public static final int PORTAL_TYPR_ADVERT = 16;

    public static final int PORTAL_TYPE_H5 = 1;

    public static final int PORTAL_TYPE_HELPER = 8;

    public static final int PORTAL_TYPE_PAYMENT = 9;

    public static final int PORTAL_TYPE_WEBPAGE = 10;

    public static final int PORTAL_TYPE_VIEW_NATIVE = 18;

    public static final String FLAG_TYPE = "type";
    public static final String FLAG_OID = "oid";

    /**
     * type selects which part of the message supplies the URL; an unrecognized type leaves the URL
     * empty and keeps the message's own portal type, so the call goes straight to dispatchPortal.
     */
    public static void handleAction(Context context, HomeMsg body, int type) {
        if (body == null) {
            return;
        }

        String portalUrl = "";
        int portalType = body.mPortalType;

        switch (type) {
            case TYPE_JUMP_BUTTON:
                portalUrl = (null != body.mActionButton && !TextUtil.isEmpty(body.mActionButton.mUrl)) ? body.mActionButton.mUrl : "";
                // A missing button yields type 0 (PORTAL_TYPE_ORDER_DETAIL), which dispatchPortal
                // treats as a no-op, so the tap does nothing.
                portalType = null != body.mActionButton ? body.mActionButton.mType : 0;
                break;
            case TYPE_JUMP_BOTTOM:
                portalUrl = (null != body.mBottom && !TextUtil.isEmpty(body.mBottom.mUrl)) ? body.mBottom.mUrl : "";
                portalType = null != body.mBottom ? body.mBottom.mType : 0;
                break;
            case TYPE_JUMP_CARD:
                // The card keeps the message's own portal type; only the URL comes from the card.
                portalUrl = body.mPortalUrl;
                break;
        }

        if (!TextUtils.isEmpty(portalUrl)) {
            // Type 18 skips the web page path and hands the parsed URI to the tool navigator.
            if (portalType == PORTAL_TYPE_VIEW_NATIVE) {
                Uri uri = Uri.parse(portalUrl);
                ToolNavigator.getInstance().openUri(uri);
            } else {
                openPortalUrl(portalUrl, portalType, body);
            }
        } else {
            // With no URL the portal type alone decides the action; for example, a card tap on a
            // type 8 message with an empty URL opens the message box with its id.
            dispatchPortal(context, portalType, body);
        }
    }

    public static void dispatchPortal(Context context, int portalType, HomeMsg body) {
        if (body == null || context == null) {
            return;
        }

        // There is no default branch: any portal type not listed, and each case that only breaks,
        // leaves the screen unchanged.
        switch (portalType) {
            case PORTAL_TYPE_ORDER_DETAIL:
            case PORTAL_TYPE_TRAFIC:
            case PORTAL_TYPE_NAVI:
            case PORTAL_TYPE_MSG_LIST:
            case PORTAL_TYPE_PAYMENT:
            case PORTAL_TYPE_HONOUR_2:
            case PORTAL_TYPE_HONOUR:
            case PORTAL_TYPE_ORDERMAP:
                break;

            case PORTAL_TYPE_ORDER_DETAIL_DMC:
                openOrderFromExtend(context, body);
                break;
            case PORTAL_TYPE_HELPER:
                openMsgBox(context, body.mMsgId);
                break;
            case PORTAL_TYPE_DRIVER_INFO:
                openPersonInfo(context);
                break;
            case PORTAL_TYPR_ONE_KEY_REPORT:
                openExtendPage(body);
                break;
            case PORTAL_TYPE_MODEL_SET:
                QuickGrabManager.getInstance().showQuickGrab();
                break;
            case PORTAL_TYPR_ADVERT:
                // Uses the message's card URL, not any button or bottom URL; when that is empty
                // too, openPortalUrl returns without opening anything.
                openPortalUrl(body.mPortalUrl, portalType, body);
                break;

            case PORTAL_TYPE_INSTRUCT:
                break;
            case PORTAL_TYPE_SET:
                SettingsRouter.getInstance().openSettings(context);
                break;

            case PORTAL_TYPE_H5:
            case PORTAL_TYPE_WEBPAGE:
                break;
        }
    }

    public static void openExtendPage(HomeMsg entity) {
        // Hands the message's raw extension string to the map service; callers must pass a
        // non-null message.
        MapServiceFactory.getInstance().handleExtend(entity.mExtendValue);
    }

    public static void openMsgBox(Context context, String id) {
        if (null == context) {
            return;
        }

        Intent intent = new Intent(context, MsgBoxActivity.class);
        // The message box screen receives the message id under the extra key "idx"; a null id is
        // passed through as is.
        intent.putExtra("idx", id);
        context.startActivity(intent);
    }

    public static void openPersonInfo(Context context) {
        if (null == context) {
            return;
        }

        // Opens the person info URL from the app's URL configuration, titled with a localized
        // string resource.
        PageRouter.getInstance().openPage(context, AppInfoProvider.getAppInfo().getUrlConfig().getPersonInfoUrl(), context.getString(R.string.hh_msg_modify_person_info));
    }

    /**
     * Returns true unless the extension JSON has an integer showTitleBar equal to 0; for example
     * {"showTitleBar":0} gives false and {"showTitleBar":1} gives true, while a null, malformed or
     * keyless extension is logged and gives true.
     */
    public static boolean isShowH5TitleBar(HomeMsg body) {
        boolean isShow = false;
        try {
            JsonParser parser = new JsonParser();
            JsonObject data = parser.parse(body.mExtendValue).getAsJsonObject();
            int isHideTitleBar = data.get("showTitleBar").getAsInt();
            isShow = isHideTitleBar == 0;
        } catch (Throwable e) {
            AppLogger.getInstance().logError("Failed to isShowH5TitleBar");
        }
        return !isShow;
    }

    public static void openOrderDetail(Context context, String orderId, String travelId, int jumpDetailType) {
        if (TextUtil.isEmpty(orderId)) {
            return;
        }

        // Only a non-empty order id gets past the guard; the order and travel ids go to the
        // serving service's order update call.
        ServingManager.getInstance().getServingService().onOrderUpdated(orderId, travelId, true, null);
    }


    public static void openOrderFromExtend(Context context, HomeMsg body) {
        try {
            // The extension JSON is mapped onto ExtendInfo; a null extension yields null and is
            // rejected below, while malformed JSON throws and is logged.
            HomeMsg.ExtendInfo extendInfo = new Gson().fromJson(body.mExtendValue, HomeMsg.ExtendInfo.class);
            // isValid decides whether the parsed record is usable; an invalid record is dropped
            // without logging.
            if (null == extendInfo || !extendInfo.isValid()) {
                return;
            }
            openOrderDetail(context, extendInfo.orderId, extendInfo.travelId, extendInfo.jumpType);

        } catch (Exception e) {
            AppLogger.getInstance().logError("Failed to openOrderFromExtend");
        }

    }

    public static void openPortalUrl(String portUrl, int portType, HomeMsg body) {

        if (TextUtil.isEmpty(portUrl)) {
            return;
        }

        // Each non-advert type gets the message title and the title bar flag from
        // isShowH5TitleBar; both branches read body.mTitle, so body must not be null.
        if (PORTAL_TYPR_ADVERT != portType) {
            PageRouter.getInstance().openUrl(AppContextProvider.getInstance().getAppContext(), portUrl,
                    new H5Page.Options.Builder()
                            .setTitle(body.mTitle)
                            .setShowTitleBar(isShowH5TitleBar(body))
                            .build());

        } else {
            // Adverts get the encoded phone number appended as the "t" parameter
            String curToken = UserManager.getInstance().getPhone();
            PageRouter.getInstance().openUrl(AppContextProvider.getInstance().getAppContext(), portUrl,
                    new H5Page.Options.Builder()
                            .setTitle(body.mTitle)
                            .setUrlParams(!TextUtils.isEmpty(curToken) ? "t=" + StringUtil.encode(curToken).toUpperCase() : null)
                            .build());

        }

    }
}
