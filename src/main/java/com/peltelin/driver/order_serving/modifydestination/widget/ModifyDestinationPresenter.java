/*
 * Runs the card where the driver accepts or rejects a destination change before a countdown runs
 * out. A receiver registered in onCreate takes each request, stores it, binds it to the view,
 * starts the timer and shows the card. A result message, or a request with no time or no content,
 * tears this down through finish. Driver taps and timer expiry both go through sendReply, which
 * keeps one reply request in flight at a time. On success the reply is dispatched through
 * ModifyDestinationHelper; on failure a toast is shown and the card is hidden or its timer paused.
 */
package com.peltelin.driver.order_serving.modifydestination.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.ToastHelper2;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.view.base.IPresenter;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.tools.utils.TextUtil;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.modifydestination.ModifyDestinationHelper;
import com.peltelin.driver.order_serving.modifydestination.api.ModifyDestinationBiz;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationReplyResponse;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationResultModel;
import com.peltelin.driver.order_serving.modifydestination.model.RequestModifyDestinationModel;
import com.peltelin.driver.order_serving.modifydestination.util.PauseEnableLocalCountDownTimer;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.util.TrackEventUtil;

class ModifyDestinationPresenter extends IPresenter<IModifyDestinationCardView>
        implements PauseEnableLocalCountDownTimer.OnTimeTickCallback {

    public static final String LOG_PREFIX = "ModifyDestinationPresenter -> ";

    /**
     * Latest request, set only by onDestinationRequested; sendReply reads its oid and updateId.
     * Null until the first request, and finish does not clear it.
     */
    public RequestModifyDestinationModel mReqModifyModel;

    /**
     * Handle of the reply request in flight; while it is non-null, sendReply returns at once. Both
     * callbacks and cancelPendingReply set it back to null.
     */
    public Object mPendingReply;

    /**
     * Replaced for each request by startCountDown and null after cancelCountDown.
     */
    public PauseEnableLocalCountDownTimer mCountDownTimer;

    public final ModifyDestinationMsgReceiver mModifyDestinationReceiver = new ModifyDestinationMsgReceiver();

    public final ModifyDestinationCardComponent.VisibleController mVisibleController;

    public ModifyDestinationPresenter(Context context, ModifyDestinationCardComponent.VisibleController visibleController) {
        super(context);
        mVisibleController = visibleController;
    }

    /**
     * The click is tracked even when sendReply returns early; the oid is null if no request has
     * arrived.
     */
    public void rejectModification() {
        sendReply(1, 1);
        RequestModifyDestinationModel model = mReqModifyModel;
        TrackEventUtil.trackChangeDestRejectClick(model != null ? model.oid : null);
    }

    public void acceptModification() {
        sendReply(2, 1);
        RequestModifyDestinationModel model = mReqModifyModel;
        TrackEventUtil.trackChangeDestAgreeClick(model != null ? model.oid : null);
    }

    /**
     * state: 1 reject, 2 accept; reason: 1 by the driver, 2 by the count down running out.
     */
    public void sendReply(final int state, final int reason) {
        // Checks run in order: a reply already in flight, no request yet, then a serving order
        // that is missing, belongs to another order or is illegal.
        if (mPendingReply != null) {
            AppLogger.getInstance().info(LOG_PREFIX + "Cancel sendReply. (requesting)");
            return;
        }
        if (mReqModifyModel == null) {
            AppLogger.getInstance().info(LOG_PREFIX + "Cancel sendReply. (empty mReqModifyModel)");
            return;
        }
        NOrderInfo orderInfo = OrderCache.getInstance().getServingOrder();
        if (orderInfo == null || !TextUtils.equals(mReqModifyModel.oid, orderInfo.mOrderId) || orderInfo.isIllegal()) {
            AppLogger.getInstance().info(LOG_PREFIX + "Cancel sendReply. (illegal order)");
            return;
        }

        // The timer is stopped, not released, while the reply is in flight, so it sends no more
        // ticks; mCountDownTimer keeps the object.
        showLoading();
        cancelTimer();

        mPendingReply = new ModifyDestinationBiz()
                .replyModifyDestination(mReqModifyModel.oid, mReqModifyModel.updateId, state, reason, new SendReplyCallback() {
                    @Override
                    public void onSuccess(@NonNull ModifyDestinationReplyResponse replyResModel) {
                        AppLogger.getInstance().info(LOG_PREFIX + "onUpdateDestinationReplySuccess " + replyResModel);
                        mPendingReply = null;
                        hideLoading();
                        ModifyDestinationHelper.dispatchPushReply(replyResModel);
                    }

                    @Override
                    public void onFail(@Nullable ModifyDestinationReplyResponse replyResModel) {
                        AppLogger.getInstance().info(LOG_PREFIX + "onUpdateDestinationReplyFail " + replyResModel);
                        mPendingReply = null;
                        hideLoading();
                        ToastHelper2.getInstance().show(replyResModel != null && !TextUtil.isEmpty(replyResModel.errmsg) ?
                                replyResModel.errmsg : mContext.getString(R.string.hh_main_driver_sdk_local_err_network));
                        // A reply sent by timeout (reason 2) hides the card when it fails. A
                        // driver's reply pauses the timer instead, and because mPendingReply is
                        // null again and mReqModifyModel is kept, a later tap can send the reply
                        // again.
                        if (reason == 2) {
                            mVisibleController.hide();
                        } else {
                            pauseTimer();
                        }
                    }
                });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The receiver lives as long as the presenter; onDestroy unregisters it before releasing
        // the timer, so no late request can start a new one.
        ModifyDestinationHelper.registerReceiver(mModifyDestinationReceiver);
    }

    @Override
    public void onDestroy() {
        ModifyDestinationHelper.unregisterReceiver(mModifyDestinationReceiver);
        cancelCountDown();
        super.onDestroy();
    }

    private void startCountDown(int seconds) {
        // Any earlier timer is released first, so only one timer calls onTimeTick.
        cancelCountDown();
        mCountDownTimer = new PauseEnableLocalCountDownTimer(seconds, this);
        mCountDownTimer.startTimer();
    }

    private void cancelCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.release();
            mCountDownTimer = null;
        }
    }

    private void pauseTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.pause();
        }
    }

    private void cancelTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    public void onTimeTick(long leftTimeMills) {
        // Integer division truncates: 2500 ms gives 2 and the view shows 2, while 999 ms gives 0,
        // which shows 0 and sends a reject with reason 2.
        int left = (int) (leftTimeMills / 1000);
        if (left > 0) {
            mView.updateCountDown(left);
        } else {
            mView.updateCountDown(0);
            sendReply(1, 2);
        }
    }

    private void showLoading() {
        if (mView != null) {
            mView.showLoading();
        }
    }

    public final void hideLoading() {
        if (mView != null) {
            mView.hideLoading();
        }
    }

    public class ModifyDestinationMsgReceiver extends ModifyDestinationHelper.ModifyDestinationReceiver {
        @Override
        public void onDestinationRequested(@NonNull RequestModifyDestinationModel model) {
            if (mView == null) {
                AppLogger.getInstance().info(LOG_PREFIX + "Failed to handle onRequestModify. (mView is null)");
            } else if (model.showTimeInSeconds <= 0 || !model.hasDisplayContent()) {
                finish();
            } else {
                // The model is stored before the timer starts, so a reply sent on timeout can read
                // it.
                mReqModifyModel = model;
                TrackEventUtil.trackChangeDestPopupShow(model.oid);
                mView.bindModel(model);
                startCountDown(model.showTimeInSeconds);
                mVisibleController.show();
            }
        }

        @Override
        public void onDestinationModified(@NonNull ModifyDestinationResultModel modifyResultModel) {
            if (mView == null) {
                AppLogger.getInstance().info(LOG_PREFIX + "Failed to handle onGetModifyResult. (mView is null)");
            } else {
                finish();
            }
        }

        /**
         * Drops any reply in flight and clears mPendingReply, hides the loading state, releases
         * the timer and hides the card. mReqModifyModel is left as it is.
         */
        public final void finish() {
            cancelPendingReply();
            hideLoading();
            cancelCountDown();
            mVisibleController.hide();
        }
    }

    public final void cancelPendingReply() {
        if (mPendingReply != null) {
            new ModifyDestinationBiz().cancelRequest(mPendingReply);
            mPendingReply = null;
        }
    }


    /**
     * Maps raw network results onto two callbacks. For example, a response with errno 0 but null
     * data goes to onFail with that response, so its errmsg, if not empty, is the toast text. A
     * transport error goes to onFail with null, which shows the local network error string.
     */
    public static abstract class SendReplyCallback implements NetRequestCallback<ModifyDestinationReplyResponse> {
        @Override
        public void onReceiveResponse(String requestId, ModifyDestinationReplyResponse replyResModel) {
            if (replyResModel == null || replyResModel.errno != 0 || replyResModel.data == null) {
                onFail(replyResModel);
                return;
            }

            onSuccess(replyResModel);
        }

        @Override
        public void onReceiveError(String requestId, BaseNetResponse exception) {
            onFail(null);
        }

        public abstract void onSuccess(@NonNull ModifyDestinationReplyResponse replyResModel);

        public abstract void onFail(@Nullable ModifyDestinationReplyResponse replyResModel);
    }
}
