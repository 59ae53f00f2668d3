/*
 * Drives the passenger info panel for the order currently being served. On create it binds itself
 * to the view, listens for local order broadcasts and for status messages from a
 * StatusDataManager, binds the serving order's address, tags and trip-status text, and sets up the
 * contact buttons, while forwarding lifecycle calls to a PassengerCardTopPresenter. Order
 * broadcasts set currentType and request a status message. Returned messages are filtered by
 * sceneId before their text is shown or spoken. The shared state is orderInfo, currentType and the
 * two last-message fields.
 */
package com.peltelin.driver.order_serving.serving.component.passengerinfo.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.api.IMHelper;
import com.didi.sdk.business.api.BusinessHelper;
import com.didi.sdk.business.api.DialogManager;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.VoicePlayer;
import com.didi.sdk.business.view.base.IPresenter;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.OrderServingClient;
import com.peltelin.driver.order_serving.ServingConstant;
import com.peltelin.driver.order_serving.modifydeparture.ModifyDepartureHelper;
import com.peltelin.driver.order_serving.modifydeparture.model.ModifyDepartureResultModel;
import com.peltelin.driver.order_serving.modifydestination.ModifyDestinationHelper;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationResultModel;
import com.peltelin.driver.order_serving.serving.component.bottombar.model.BottomBarModel;
import com.peltelin.driver.order_serving.serving.component.bottombar.model.IBottomBar;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.view.IPassengerInfoView;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.view.PassengerCardTopViewLayout;
import com.peltelin.driver.order_serving.serving.component.statusbar.model.IReqCallBack;
import com.peltelin.driver.order_serving.serving.component.statusbar.model.data.StatusDataManager;
import com.peltelin.driver.order_serving.serving.model.CommonNOrderInfo;
import com.peltelin.driver.order_serving.serving.model.MsgBoxData;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.util.OperateUtils;
import com.peltelin.driver.util.StringUtil;

import w80.AppContext;

public class PassengerInfoPresenter extends IPresenter<IPassengerInfoView> implements ServingConstant {

    /**
     * Message types sent with each status request; the broadcast receiver picks one per action
     * before requesting.
     */
    public static final int TYPE_STATUS_CHANGED = 1;
    public static final int TYPE_CHARGE_END = 2;
    public static final int TYPE_ARRIVAL_REMIND = 5;
    public static final int TYPE_STAY_TIMEOUT = 15;
    public static final int TYPE_DISTANCE_EXCEEDED = 16;

    public static final String TAG = "BottomBarPresenter";

    public IBottomBar bottomBar;
    /**
     * Type for the next status request, overwritten by each broadcast that requests a message, so
     * a request always carries the most recently set type.
     */
    public int currentType = TYPE_STATUS_CHANGED;

    /**
     * Order last passed to bindOrder; while null, updateContactButton, callPassenger and
     * updateIMSessionId return without effect.
     */
    public NOrderInfo orderInfo;

    public final PassengerCardTopPresenter cardTopPresenter;

    /**
     * The child presenter exists from construction, but its view is attached only when
     * bindCardTopView is called.
     */
    public PassengerInfoPresenter(Context context) {
        super(context);
        cardTopPresenter = new PassengerCardTopPresenter(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mView.setPresenter(this);
        registerReceiver3();
        registerStatusListener();
        loadBottomBarModel();
        updateContactButton();
        if (cardTopPresenter != null) {
            cardTopPresenter.onCreate();
        }
    }

    @Override
    public void onResume() {
        // Each resume pushes the cached current order to the IM helper so chat follows the active
        // order.
        NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
        if (order != null) {
            IMHelper.getInstance().updateOrder(order);
        }
        if (cardTopPresenter != null) {
            cardTopPresenter.onResume();
        }
    }

    @Override
    public void onDestroy() {
        if (cardTopPresenter != null) {
            cardTopPresenter.onDestroy();
        }
        mView.onDestroy();
        // Must pair with the registration in registerReceiver3, otherwise the receiver stays
        // registered on the application context.
        LocalBroadcastManager.getInstance(AppContext.getContext()).unregisterReceiver(orderActionReceiver);
        statusDataManager.destroy();
        mView = null;
    }

    /**
     * If reading the serving order throws, nothing is bound and orderInfo keeps its previous
     * value. Binding happens only when fillTripStatus returns a model. For example, status 3
     * yields null, so the view keeps the address and text from the last bound status.
     */
    private void loadBottomBarModel() {
        NOrderInfo orderInfo;
        try {
            orderInfo = OrderServingClient.getCurrentServingOrder();
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }

        BottomBarModel model = new BottomBarModel();
        model.mIsSlide = true;

        model = fillTripStatus(model, orderInfo);
        if (model == null) {
            return;
        }

        bindOrder(orderInfo, model);
    }

    /**
     * Maps order status 1, 2 or 4 to its trip-status string resource; any other status returns
     * null, which the caller treats as "do not bind".
     */
    private BottomBarModel fillTripStatus(BottomBarModel model, NOrderInfo orderInfo) {
        switch (orderInfo.getOrderStatus()) {
            case 1: {
                model.mTripStatus = StringUtil.getString(mContext, R.string.hh_main_trip_status_get_psnger_txt);
                break;
            }
            case 2: {
                model.mTripStatus = StringUtil.getString(mContext, R.string.hh_main_trip_status_wait_psnger_txt);
                break;
            }
            case 4: {
                model.mTripStatus = StringUtil.getString(mContext, R.string.hh_main_trip_status_send_psnger_txt);
                break;
            }
            default:
                return null;
        }
        return model;
    }

    /**
     * Stores the order even when it is null. For statuses 1 and 2 the address shown is mFromAddr,
     * and for 4 it is mToAddr; other statuses leave the address untouched but still refresh late
     * control, tags, icon and the order-changed hook.
     */
    public final void bindOrder(NOrderInfo orderInfoRes, BottomBarModel model) {
        orderInfo = orderInfoRes;

        if (orderInfoRes != null) {
            AppLogger.getInstance().debug(TAG, orderInfo.getOrderStatus() + "");
            switch (orderInfo.getOrderStatus()) {
                case 1:
                case 2: {
                    mView.setToAddress(orderInfo.mFromAddr);
                    break;
                }
                case 4: {
                    mView.setToAddress(orderInfo.mToAddr);
                    break;
                }
                default:
                    break;
            }

            mView.updateLateControl(orderInfoRes.lateControl);
            mView.setTagList(orderInfoRes.tagInfoList);

            mView.setCategoryIcon(orderInfoRes.orderCategoryIcon);

            mView.onOrderInfoChanged(orderInfo);

        }

        // A null model stops here, skipping both the trip-status text and the serial broadcast.
        if (model == null) {
            return;
        }

        // Empty status text keeps whatever the view showed before.
        if (!StringUtil.isEmpty(model.mTripStatus)) {
            mView.setTripStatus(model.mTripStatus);
        }

        // When the cached order carries a serialOid, a local broadcast announces it under
        // "param_serial_strive_oid"; the id is copied to a final local so the lambda can capture
        // it.
        final CommonNOrderInfo currentOrder = OrderCache.getInstance().getCurrentOrder();
        if (currentOrder != null && !TextUtils.isEmpty(currentOrder.serialOid)) {
            final String poolOid = currentOrder.serialOid;
            BroadcastUtil.sendLocalBroadcast("action_serial_received_view_show",
                    intent -> addSerialOidExtra(poolOid, intent));

        }
    }

    // 根据 IM 是否可用设置联系按钮
        public final void updateContactButton() {
            // When IM is unavailable, a new ContactBtnControlInfo(3) replaces the order's own
            // control info. The session id is refreshed only on the available branch.
            if (orderInfo == null) {
                return;
            }

            IMServiceProvider.ContactBtnControlInfo controlInfo;
            if (IMHelper.getInstance().isIMAvailable()) {
                controlInfo = orderInfo.imControlInfo;
                updateIMSessionId();
            } else {
                controlInfo = new IMServiceProvider.ContactBtnControlInfo(3);
            }
            mView.showContactButtons(controlInfo);
        }

        /**
         * 订单相关广播
         */
        public final BroadcastReceiver orderActionReceiver = new BroadcastReceiver() {
            // A null intent or an empty action is ignored.
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }

                String action = intent.getAction();
                AppLogger.getInstance().info(TAG, "广播action：" + action);

                if (StringUtil.isEmpty(action)) {
                    return;
                }

                switch (action) {
                    case "action_order_status_pre_changed": {
                        // Clears the navigating flag ahead of the actual status change.
                        mView.setNaving(false);

                        break;
                    }

                    case "action_order_status_changed": {
                        // Hides the old message text and resets the type to status-changed before
                        // requesting a fresh message. updateContactButton runs after
                        // loadBottomBarModel so it sees the newly bound order.
                        mView.setMsgBoxTextVisibility(false);
                        //获取最新状态
                        currentType = TYPE_STATUS_CHANGED;
                        requestCurrentMsgBox();
                        loadBottomBarModel();
                        updateContactButton();
                        AppLogger.getInstance().debug("BottomBarPresenter --->>>BroadcastReceiver : action = action_order_status_changed");
                        // The card is rebuilt from the current order in every status, not from
                        // orderInfo, which loadBottomBarModel binds only for statuses 1, 2 and 4.
                        NOrderInfo current = OrderCache.getInstance().getCurrentOrder();
                        CommonNOrderInfo.CardData cardData = current != null ? current.toCardData() : null;
                        getCardTopPresenter(PassengerInfoPresenter.this).getCardModel().setCardData(cardData);
                        getCardTopPresenter(PassengerInfoPresenter.this).getCardView().updateCard(cardData);
                        break;
                    }
                    case "action_refresh_passenger_card_view":

                        mView.onOrderInfoChanged(OrderCache.getInstance().getCurrentOrder());
                        break;

                    case "action_destination_modified_by_passenger":
                        // A null parse result leaves the view unchanged.
                        ModifyDestinationResultModel model = ModifyDestinationHelper.getResultModel(intent);
                        if (model != null) {
                            // Only an accepted change resets the card top action, and it shows the
                            // new destination only once the passenger is aboard (status 4); a
                            // rejected one leaves both as they were.
                            if (model.isAccept) {
                                // 目的地修改成功
                                if (orderInfo != null && orderInfo.getOrderStatus() == 4) {
                                    mView.setToAddress(model.toAddress);
                                }
                                getCardTopPresenter(PassengerInfoPresenter.this).getCardTopAction().reset();
                            }
                        }


                        break;

                    case "action_departure_modified_by_passenger":
                        // The new departure address is applied whenever departure info is present,
                        // regardless of order status.
                        ModifyDepartureResultModel departureResultModel = ModifyDepartureHelper.parseModifyResult(intent);
                        if (departureResultModel != null) {
                            if (departureResultModel.getDepartureInfo() != null) {
                                // 出发点修改成功
                                mView.setToAddress(departureResultModel.getDepartureInfo().getAddress());
                            }
                        }

                        break;


                    case "action_end_charge_success": {
                        // Unlike the status-changed case, these paths use requestOrderStatus,
                        // which passes no callback here, so nothing in this class refreshes the
                        // view from its result.
                        currentType = TYPE_CHARGE_END;
                        requestOrderStatus();
                        break;
                    }


                    case "action_arrival_destination_remind": {
                        currentType = TYPE_ARRIVAL_REMIND;
                        requestOrderStatus();


                        break;
                    }

                    case "action_end_charge_behavior_timeout": {
                        // A missing extra defaults to 3, which matches neither branch, so it is
                        // only logged. For example, behavior 1 sets type 15 and behavior 2 sets
                        // type 16.
                        int behavior = intent.getIntExtra("behavior", 3);
                        AppLogger.getInstance().info(TAG, "上报：behaviorEnum" + behavior);
                        if (behavior == 1) {
                            // 停留时长超过n min
                            currentType = TYPE_STAY_TIMEOUT;
                            AppLogger.getInstance().info(TAG, "在订单终点的距离阈值范围内连续停留了指定时长，未结束计费，type=" + currentType);
                            requestOrderStatus();


                        } else if (behavior == 2) {
                            // 距离超过x m
                            currentType = TYPE_DISTANCE_EXCEEDED;
                            AppLogger.getInstance().info(TAG, "与订单终点的距离超过了阈值，未结束计费，type=" + currentType);
                            requestOrderStatus();


                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        };

        /**
         * Created with the presenter; registerStatusListener hooks it up and onDestroy destroys
         * it.
         */
        public StatusDataManager statusDataManager = new StatusDataManager();


        /**
         * 请求状态栏文案
         */
        public final void requestOrderStatus() {
            // Sends whatever currentType the receiver set just before. A failure to read the
            // serving order aborts without a request.
            CommonNOrderInfo commonOrderInfo = null;
            try {
                commonOrderInfo = OrderServingClient.getCurrentServingOrder();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            statusDataManager.fetchMsgFromNet(currentType, commonOrderInfo.mOrderId);
        }



    /**
     * 注册订单相关广播
     */
    private void registerReceiver3() {
        // The eight actions here match the receiver's switch cases one for one. A case added to
        // the switch never fires unless its action is also added to this filter.
        IntentFilter filter = new IntentFilter();

        // 订单状态前置改变的广播
        filter.addAction("action_order_status_pre_changed");
        // 订单状态改变的广播
        filter.addAction("action_order_status_changed");
        // 结束计费成功
        filter.addAction("action_end_charge_success");
        // 修改目的地
        filter.addAction("action_destination_modified_by_passenger");
        // 结束计费行为超时
        filter.addAction("action_end_charge_behavior_timeout");
        // 到达目的地提醒
        filter.addAction("action_arrival_destination_remind");
        // 修改出发点
        filter.addAction("action_departure_modified_by_passenger");
        // 刷新卡片
        filter.addAction("action_refresh_passenger_card_view");

        LocalBroadcastManager.getInstance(AppContext.getContext()).registerReceiver(orderActionReceiver, filter);

    }

    /**
     * Returns the same intent so it can serve directly as the broadcast builder lambda.
     */
    public static Intent addSerialOidExtra(String serialOid, Intent intent) {
        intent.putExtra("param_serial_strive_oid", serialOid);
        return intent;
    }

    public void callPassenger() {
        // Uses the bound orderInfo and casts mContext to Activity, so the presenter must be built
        // with an Activity context.
        if (orderInfo == null) {
            return;
        }
        AppLogger.getInstance().warn("PassengerInfoPresenter tel call:  " + orderInfo.mOrderId);
        OperateUtils.getInstance().requestVirtualPhone((Activity) mContext, orderInfo.mOrderId);
    }

    public void contactPassenger() {
        // Reads the cached current order rather than orderInfo. Without IM, a single-button dialog
        // is shown instead of opening chat.
        NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
        if (order == null) {
            return;
        }

        if (!IMHelper.getInstance().isIMAvailable()) {
            DialogManager.getInstance().showDialog(mContext, new DialogServiceProvider.DialogInfo.Builder().setTitle(mContext.getString(R.string.hh_main_driver_sdk_donot_im_msg)).setMessage(mContext.getString(R.string.hh_main_driver_sdk_donot_call_tips)).addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder().setType(2).setText(mContext.getString(R.string.i_know)).setDismissOnClick(true).build()).build());
        } else {
            IMHelper.getInstance().openChat(mContext, order);
        }
    }

    public void setNavingState(boolean isNaving) {
        mView.setNaving(isNaving);
    }

    /**
     * Session id comes from the IM helper keyed by the bound order.
     */
    public final void updateIMSessionId() {
        if (orderInfo != null) {
            mView.setIMSessionId(IMHelper.getInstance().getSessionId(orderInfo));
        }
    }

    public void bindCardTopView(PassengerCardTopViewLayout cardView) {
        this.cardTopPresenter.bindView(cardView);
    }

    /**
     * Static accessors used from the anonymous receiver through PassengerInfoPresenter.this.
     */
    public static PassengerCardTopPresenter getCardTopPresenter(PassengerInfoPresenter presenter) {
        return presenter.cardTopPresenter;
    }

    public static int getCurrentType(PassengerInfoPresenter presenter) {
        return presenter.currentType;
    }

    public static NOrderInfo getOrder(PassengerInfoPresenter presenter) {
        return presenter.orderInfo;
    }

    public static void setCurrentType(PassengerInfoPresenter presenter, int currentType) {
        presenter.currentType = currentType;
    }




    /**
     * Each incoming message goes through the TTS check and then the status-view check. They keep
     * separate last-message fields, so one message can be spoken but not shown, or the reverse.
     */
    private StatusDataManager.OnReceiveNewMsgListener onReceiveNewMsgListener = new StatusDataManager.OnReceiveNewMsgListener() {
        @Override
        public void onReceiveNewMsg(MsgBoxData.GetMsgBox msgBox) {
            AppLogger.getInstance().info(TAG, "onReceiveNewMsg " + msgBox);
            playTtsMsg(msgBox);
            refreshStatusView(msgBox);
        }
    };

    /**
     * Last message accepted for the status view and for speech; new messages are compared against
     * these by sceneId.
     */
    public MsgBoxData.GetMsgBox lastStatusMsgBox;
    public MsgBoxData.GetMsgBox lastTtsMsgBox;

    /**
     * 注册行程状态栏监听
     */
    public final void registerStatusListener() {
        // Registers the manager's own receiver, then attaches the listener that speaks and shows
        // incoming messages.
        statusDataManager.registerReceiver();
        statusDataManager.setOnReceiveNewMsgListener(onReceiveNewMsgListener);
    }

    /**
     * Null is never new. While lastTtsMsgBox is null, any message counts as new. With a last
     * sceneId of 7, another message with sceneId 7 is rejected.
     */
    public final boolean isNewTtsMsg(MsgBoxData.GetMsgBox newMsg) {
        if (newMsg == null) {
            return false;
        }
        if (isSameScene(newMsg, lastTtsMsgBox)) {
            return false;
        }
        return true;
    }

    /**
     * True only when both messages are non-null and share a sceneId; a null on either side counts
     * as a different scene.
     */
    public final boolean isSameScene(MsgBoxData.GetMsgBox newMsg, MsgBoxData.GetMsgBox oldMsg) {
        if (newMsg != null && oldMsg != null) {
            if (newMsg.sceneId == oldMsg.sceneId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts a message only if its status is at least the serving order's mStatus and its scene
     * differs from the last shown. With order status 4, a message with status 2 is dropped as
     * stale. A message with status 4 and scene 9, after scene 8 was shown, is accepted.
     */
    public final boolean shouldRefreshStatus(MsgBoxData.GetMsgBox response) {
        if (response == null) {
            return false;
        }
        CommonNOrderInfo orderInfo = null;
        try {
            orderInfo = OrderServingClient.getCurrentServingOrder();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (response.status >= orderInfo.mStatus) {
            if (!isSameScene(response, lastStatusMsgBox)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only accepted messages become lastStatusMsgBox, so rejected ones never block later scenes.
     */
    public final void refreshStatusView(MsgBoxData.GetMsgBox response) {
        if (shouldRefreshStatus(response)) {
            lastStatusMsgBox = response;
            AppLogger.getInstance().debug("StatusBarPresenter refreshStatusView");
            AppLogger.getInstance().warn("StatusBarPresenter refreshStatusView");
            String text = StringUtil.formatText(response.text, true);
            mView.setMsgBoxText(text);
        }
    }

    /**
     * Type 0 speaks the tts text, type 2 plays voiceUrl, and every other type is ignored.
     */
    public final void dispatchMsgBox(MsgBoxData.GetMsgBox response) {
        if (response == null) {
            return;
        }

        switch (response.broadcast_type) {
            case 0: //文案
                playTts(response);
                break;


            case 2: //语音地址
                playVoice(response);
                break;
            default:
                break;
        }
    }

    /////////////语音播报及状态栏方法/////////////
    public final void requestCurrentMsgBox() {
        // Unlike requestOrderStatus, this passes a callback that routes the result through the
        // status-view filter. A failure changes nothing, so text hidden by the status-changed
        // broadcast stays hidden.
        CommonNOrderInfo orderInfo = null;
        try {
            orderInfo = OrderServingClient.getCurrentServingOrder();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        statusDataManager.getMsg(currentType, orderInfo.mOrderId, new IReqCallBack<MsgBoxData.GetMsgBox>() {
            @Override
            public void success(MsgBoxData.GetMsgBox node) {
                refreshStatusView(node);
            }

            @Override
            public void failed() {

            }
        });
    }

    /**
     * A missing statistics_content sends empty strings for both the event id and the params.
     */
    public final void playTts(MsgBoxData.GetMsgBox response) {
        BusinessHelper.getInstance().speak(response.tts, 3, null, response.statistics_content == null ? "" : response.statistics_content.msg_event_id
                , response.statistics_content == null ? "" : response.statistics_content.statis_params);
    }

    /**
     * Same empty-string fallback for statistics as playTts, but plays the remote voiceUrl.
     */
    public final void playVoice(MsgBoxData.GetMsgBox response) {
        VoicePlayer.getInstance().play(response.voiceUrl
                , 3, response.statistics_content == null ? "" : response.statistics_content.msg_event_id
                , response.statistics_content == null ? "" : response.statistics_content.statis_params);
    }

    public final void playTtsMsg(MsgBoxData.GetMsgBox newMsg) {
        // The message is recorded before dispatch, so later messages with the same sceneId are not
        // spoken again.
        if (isNewTtsMsg(newMsg)) { //去重处理
            lastTtsMsgBox = newMsg;
            AppLogger.getInstance().debug("StatusBarPresenter playTTS");
            AppLogger.getInstance().warn("StatusBarPresenter playTTS");
            dispatchMsgBox(newMsg);  //分发语音
        }
    }

}
