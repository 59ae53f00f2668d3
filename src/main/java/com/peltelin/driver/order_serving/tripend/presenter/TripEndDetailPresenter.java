/*
 * Drives the trip-end page's detail view or cancel view. It binds order info into whichever sub
 * view it was built with and runs an optional countdown that continues the order on its own at
 * zero. The "finish and continue" action goes through an optional destination reminder dialog,
 * then face verification, voice verification or a pop-up dialog, before the driver goes online and
 * the page closes. Local broadcasts and EventBus events received between onCreate and onDestroy
 * can start, pause or resume these flows. A pause is remembered in LocalStore under
 * COUNTDOWN_PAUSE_RELATED, so a countdown started later begins paused.
 */
package com.peltelin.driver.order_serving.tripend.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.DriverInfoProvider;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.ConfigManager;
import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.api.DialogManager;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.EventTracker;
import com.didi.sdk.business.api.FaceVerifyApi;
import com.didi.sdk.business.api.PageRouter;
import com.didi.sdk.business.api.VerifyManager;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.tools.utils.LocalStore;
import com.didi.sdk.tools.utils.Schedulers;
import com.peltelin.driver.R;
import com.peltelin.driver.app.HHDriverApplication;
import com.peltelin.driver.order_serving.cancel.OrderCancelManager;
import com.peltelin.driver.order_serving.modifydestination.util.PauseEnableLocalCountDownTimer;
import com.peltelin.driver.order_serving.tripend.TripEndContract;
import com.peltelin.driver.order_serving.tripend.component.evaluate.model.CountdownStatusChange;
import com.peltelin.driver.order_serving.tripend.model.TripEndInfo;
import com.peltelin.driver.order_serving.tripend.pojo.SoterDetail;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndDetail;
import com.peltelin.driver.util.StringUtil;

import dh.ServingManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import w80.AppContext;

/**
 * Serves as the detail presenter of the trip-end contract and receives each countdown tick through
 * onTimeTick.
 */
public class TripEndDetailPresenter implements TripEndContract.DetailPresenter, PauseEnableLocalCountDownTimer.OnTimeTickCallback {

    /**
     * Boolean extra read with ACTION_FINISH_TRIP_END_PAGE: true continues the order (going online
     * first if offline), while false or a missing extra only closes the page.
     */
    public static final String PARAMS_NEED_START_OFF = "params_need_start_off";
    /**
     * The three action strings below are the ones actionReceiver handles once onCreate has
     * registered it.
     */
    public static final String FINISH_OR_CONTINUE_ORDER_ACTION = "FINISH_OR_CONTINUE_ORDER_ACTION";
    public static final String ACTION_FINISH_TRIP_END_PAGE_RESUME_COUNTDOWN = "action_finish_trip_end_page_resume_countdown";
    public static final String ACTION_FINISH_TRIP_END_PAGE = "action_finish_trip_end_page";
    /**
     * Prefix put in front of the info-level log messages.
     */
    public static final String TAG_PREFIX = "TripEndDetailPresenter -> ";

    /**
     * 倒计时和询问框 暂停 / 恢复的本地消息
     */
    public static final String COUNTDOWN_PAUSE_RELATED = "COUNTDOWN_PAUSE_RELATED";
    public static final String COUNTDOWN_RESUME_RELATED = "COUNTDOWN_RESUME_RELATED";

    /**
     * Status of a face or voice entry meaning verification must run before the order continues;
     * any other status continues directly.
     */
    public static final int STATUS_VERIFY_PENDING = 4;

    public static final int STATUS_COMPLETED = 4;

    /**
     * Set in the constructor from the sub view's type; decides which view gets the countdown
     * toasts.
     */
    public static final int MODE_DETAIL = 1;
    public static final int MODE_CANCEL = 2;

    public  TripEndContract.TripEndPresenter tripEndPresenter;
    public TripEndContract.DetailView detailView;
    public TripEndContract.SubView subView;
    public TripEndContract.CancelView cancelView;
    /**
     * Exists only while a countdown is running or paused: onReviewClick creates it, stopCountDown
     * nulls it, and pauseCountDown keeps it so onPayClick can resume it.
     */
    public PauseEnableLocalCountDownTimer countDownTimer;
    /**
     * Whole seconds left, updated on each tick. stopCountDown does not reset it, so
     * getReloadCountdownSeconds still sees the last remaining value.
     */
    public int mSeconds = 0;
    public int viewMode;
    /**
     * Kept as one Runnable instance so Schedulers.removeCallbacks can cancel exactly the task that
     * onOrderClick posted.
     */
    public final Runnable autoContinueTask = this::continueOrderAuto;

    public final BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            // A broadcast with a null or empty action is ignored.
            if (!TextUtils.isEmpty(action)) {
                switch (action) {
                    case FINISH_OR_CONTINUE_ORDER_ACTION:
                        AppLogger.getLogger().info(TAG_PREFIX + "continue order source = broadcast");
                        onFinishAndContinueClick();
                        break;
                    case ACTION_FINISH_TRIP_END_PAGE_RESUME_COUNTDOWN:
                        // Only resumes a paused countdown that still has seconds left; it does not
                        // close the page.
                        onPayClick();
                        break;
                    case ACTION_FINISH_TRIP_END_PAGE:
                        if (intent.getBooleanExtra(PARAMS_NEED_START_OFF, false)) {
                            continueOrder(TripEndDetailPresenter.this);
                        } else {
                            finishPage(TripEndDetailPresenter.this);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * A null view leaves subView, detailView and cancelView null. A view of neither contract type
     * leaves viewMode at 0. showData hands this presenter to the view during construction.
     */
    public TripEndDetailPresenter(TripEndContract.SubView view, TripEndContract.TripEndPresenter presenter) {
        if (view != null) {
            subView = view;
            if (view instanceof TripEndContract.DetailView) {
                viewMode = MODE_DETAIL;
                detailView = (TripEndContract.DetailView) view;
                detailView.showData(this);
            } else if (view instanceof TripEndContract.CancelView) {
                viewMode = MODE_CANCEL;
                cancelView = (TripEndContract.CancelView) view;
                cancelView.showData(this);
            }
        }
        this.tripEndPresenter=presenter;
    }


    @Override
    public TripEndContract.TripEndPresenter getParent() {
        return tripEndPresenter;
    }

    /**
     * Callback for voice verification. Success continues the order; failure takes the driver
     * offline with the voice-failed reason and closes the page.
     */
    public final void onEndOffResult(boolean success) {
        if (success) {
            performContinueOrder();
        } else {
            OnlineStateBusinessService.getInstance().endOff(OnlineStateBusinessServiceProvider.EndOffParams.voiceVerifyFailed());
            closePage();
        }
    }
    /**
     * Callback for face verification. It mirrors onEndOffResult, but failures are logged with the
     * result code and use the face-failed offline reason.
     */
    public final void onFaceVerifyResult(FaceVerifyApi.FaceResult result) {
        if (result.isSuccess()) {
            performContinueOrder();
        } else {
            AppLogger.getLogger().warn(TAG_PREFIX, "face verify fail, faceResultCode is " + result.faceResultCode);
            OnlineStateBusinessService.getInstance()
                    .endOff(OnlineStateBusinessServiceProvider.EndOffParams.faceVerifyFailed());
            closePage();
        }
    }
    /**
     * A pending face entry with a non-empty guidePage opens that page and closes this one without
     * verifying here. Without a guidePage, a face request is built from the entry's fields. A face
     * entry that is missing or not pending continues at once.
     */
    public final void handleFaceVerify() {
        SoterDetail.Face face = getParent().getInfo().getFace();
        if (face != null && face.status == STATUS_VERIFY_PENDING) {
            if (!TextUtils.isEmpty(face.guidePage)) {
                PageRouter.getInstance().openPage(AppContextProvider.getInstance().getAppContext(), face.guidePage);
                closePage();
            } else {
                FaceVerifyApi.FaceRequest request = new FaceVerifyApi.FaceRequest.Builder()
                        .setTitle(face.title)
                        .setContent(face.content)
                        .setBizCode(face.bizCode)
                        .setFaceSession(face.faceSession)
                        .build();
                VerifyManager.getInstance().verifyFace(request, this::onFaceVerifyResult);
            }
        } else {
            performContinueOrder();
        }
    }

    /**
     * A pending voice entry starts voice verification with the driver's token, and its result goes
     * to onEndOffResult. Otherwise the order continues directly.
     */
    public final void handleVoiceVerify() {
        SoterDetail.Voice voice = getParent().getInfo().getVoice();
        if (voice != null && voice.status == STATUS_VERIFY_PENDING) {
            FaceVerifyApi.VoiceRequest request = new FaceVerifyApi.VoiceRequest();
            request.bizCode = voice.bizCode;
            request.voiceSession = voice.voiceSession;
            request.token = DriverInfoProvider.getInstance().getToken();
            VerifyManager.getInstance().verifyVoice(request, this::onEndOffResult);
        } else {
            performContinueOrder();
        }
    }

    /**
     * With no popInfo the order continues at once. In the dialog, only button type 1 with scheme 9
     * continues, and type 2 resumes the countdown. For example, (1, 9) continues, while (1, 3)
     * does nothing and leaves the page open.
     */
    public final void showPopInfoDialog() {
        TripEndDetail.PopInfo popInfo = getParent().getInfo().getTripEndDetail().popInfo;
        if (popInfo == null) {
            performContinueOrder();
        } else {
            Context context = HHDriverApplication.getInstance();
            DialogManager.getInstance().showDialog(context, popInfo.hookInfo, new DialogServiceProvider.ButtonClickListener() {
                @Override
                public void onButtonClick(int btnType, int scheme, @Nullable String link) {
                    if (btnType == 1 && scheme == 9) {
                        continueOrder(TripEndDetailPresenter.this);
                    } else if (btnType == 2) {
                        onPayClick();
                    }
                }
            });
        }
    }

    /**
     * Asks the online-state service to end off with the discard-order reason. The outcome is
     * handled by TripEndDetailPresenterClosure2, which is given this presenter.
     */
    public final void endOffWithCallback() {
        OnlineStateBusinessService.getInstance().requestEndOff(OnlineStateBusinessServiceProvider.EndOffParams.discardOrder(),
                new TripEndDetailPresenterClosure2(this));
    }

    /**
     * Resets the serving handler, then passes the travel id to OrderCancelManager; the id is empty
     * when there is no parent presenter.
     */
    public final void clearCancelState() {
        ServingManager.getInstance().getServingHandler().reset(null);
        String travelId = tripEndPresenter != null ? tripEndPresenter.getInfo().getTravelId() : "";
        OrderCancelManager.getInstance().showPendingTripEnd(travelId);
    }

    /**
     * Removes the pending auto-continue task first, so the delayed task cannot trigger a second
     * continuation after this one. startOff is requested only when currently offline, and then the
     * page closes.
     */
    public final void performContinueOrder() {
        Schedulers.removeCallbacks(autoContinueTask);
        boolean isOnline = OnlineStateBusinessService.getInstance().isOnline();
        AppLogger.getLogger().info(TAG_PREFIX + "performOnContinueOrder, isOnline = " + isOnline
                + ", activity = " + (subView == null || subView.getActivity() == null ? "null" : subView.getActivity().getClass().getName() + "@" + System.identityHashCode(subView.getActivity()))
                + ", presenter = " + System.identityHashCode(this)
                + ", thread = " + Thread.currentThread().getName());
        if (!isOnline) {
            AppLogger.getLogger().info(TAG_PREFIX + "performOnContinueOrder：startOff");
            OnlineStateBusinessService.getInstance().startOff();
        }
        closePage();
    }

    /**
     * Body of autoContinueTask: it takes the same path as a tap on the finish-and-continue button.
     */
    private void continueOrderAuto() {
        AppLogger.getLogger().info(TAG_PREFIX + "continue order source = face_auto");
        onFinishAndContinueClick();
    }

    /**
     * Finishes the activity and then clears serving and cancel state. Every verification failure,
     * discard and continue path ends here.
     */
    public final void closePage() {
        finishActivity();
        clearCancelState();
    }

    /**
     * Unlike pauseCountDown, this discards the timer, so a later onPayClick has nothing to resume.
     */
    private void stopCountDown() {
        if (countDownTimer != null) {
            countDownTimer.stop();
            countDownTimer = null;
            AppLogger.getLogger().d("TripEndDetailPresenter - stopCountDown");
        }
    }

    @Override
    public void pauseCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            AppLogger.getLogger().d("TripEndDetailPresenter - pauseCountDown");
        }
    }

    @Override
    public void onTimeTick(long millisUntilFinished) {
        // Integer division truncates. For example, 4999 ms gives 4 and 999 ms gives 0, so the last
        // sub-second tick already counts as finished.
        mSeconds = (int) (millisUntilFinished / 1000);
        if (mSeconds > 0) {
            if (viewMode == MODE_DETAIL && detailView != null) {
                // countdownTitle is used as a format string with the remaining seconds as its
                // single argument.
                detailView.showToast(String.format(getParent().getInfo().getTripEndDetail().countdownTitle, mSeconds));
            } else {
                cancelView.showToast(String.format(getParent().getInfo().getTripEndDetail().countdownTitle, mSeconds));
            }
        } else {
            if (viewMode == MODE_DETAIL && detailView != null) {
                // A null toast clears the countdown text before the order auto-continues.
                detailView.showToast(null);
            } else {
                cancelView.showToast(null);
            }
            AppLogger.getLogger().info(TAG_PREFIX + "countdown finish, auto continue order. viewMode = " + viewMode);
            AppLogger.getLogger().info(TAG_PREFIX + "continue order source = countdown");
            onFinishAndContinueClick();
        }
    }

    @Override
    public void onPayClick() {
        // Resumes only when a timer exists and seconds remain. Broadcasts, the pop-up dialog and
        // the resume event all reach this method.
        if (countDownTimer != null && mSeconds > 0) {
            countDownTimer.resume();
            AppLogger.getLogger().d("TripEndDetailPresenter - resumeCountDown");
        }
    }

    private void finishActivity() {
        // Guards against a missing view or an activity that is no longer attached.
        if (subView != null && subView.getActivity() != null) {
            subView.getActivity().finish();
        }
    }

    @Override
    public void onCreate() {
        // The EventBus and local-broadcast registrations made here must be matched by onDestroy.
        EventBus.getDefault().register(this);
        IntentFilter filter = new IntentFilter(FINISH_OR_CONTINUE_ORDER_ACTION);
        filter.addAction(ACTION_FINISH_TRIP_END_PAGE);
        filter.addAction(ACTION_FINISH_TRIP_END_PAGE_RESUME_COUNTDOWN);
        LocalBroadcastManager.getInstance(AppContextProvider.getInstance().getAppContext()).registerReceiver(actionReceiver, filter);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        LocalBroadcastManager.getInstance(AppContext.getApplication()).unregisterReceiver(actionReceiver);
        // Also cancels the auto-continue task and stops the countdown, so neither fires after the
        // page is destroyed.
        Schedulers.removeCallbacks(autoContinueTask);
        stopCountDown();
    }

    public static void reportOnlineStatusDisagree() {
        EventTracker.getInstance().track("tech_trip_end_online_status_disagree");
    }

    public static boolean isOnlineStatusRemedyEnabled() {
        // The remedy switch counts as off when the config has no value for it.
        return ConfigManager.getInstance().getSwitch("hhdriver_trip_end_online_status_remedy", false).isOn();
    }

    /**
     * Static wrappers used from the receiver and dialog callbacks, where this presenter is passed
     * explicitly.
     */
    public static void finishPage(TripEndDetailPresenter presenter) {
        presenter.closePage();
    }

    public static void continueOrder(TripEndDetailPresenter presenter) {
        presenter.performContinueOrder();
    }

    /**
     * Runs after the destination reminder dialog returns, or right away when no dialog is needed.
     */
    public interface FinishOrContinueListener {
        void onFinish();
    }

    /**
     * Any button result runs the listener; btnType, scheme and link do not affect it.
     */
    public static void onDialogResult(FinishOrContinueListener listener, int btnType, int scheme, String link) {
        listener.onFinish();
    }

    /**
     * Requires detailView, so it is only valid when the presenter was built with a DetailView.
     */
    public void bindDetailView(@NonNull TripEndInfo tripEndInfo, int scene) {
        detailView.setOrderIds(tripEndInfo.getOrderId(), tripEndInfo.getTravelId());
        detailView.showScene(scene);
        detailView.showDetail(tripEndInfo.getTripEndDetail());
        detailView.showOrderDetail(tripEndInfo.getTripEndDetail());
        detailView.setCustomerLink(tripEndInfo.getTripEndDetail().customerLink);
    }

    /**
     * Requires cancelView, and takes the scene from the parent presenter.
     */
    public void bindCancelView(@NonNull TripEndInfo tripEndInfo) {
        cancelView.setOrderInfo(tripEndInfo.getOrderId(), tripEndInfo.getTravelId());
        cancelView.showCancelInfo(tripEndInfo.getTripEndDetail());
        cancelView.showCancelDetail(tripEndInfo.getTripEndDetail(), getParent().getScene());
        cancelView.setCustomerLink(tripEndInfo.getTripEndDetail().customerLink);
    }

    /**
     * Delivered on the main thread. A pause stores the flag so countdowns created later start
     * paused; a resume removes the flag and resumes only if seconds remain.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDialogEvent(CountdownStatusChange event) {
        if (event == null || StringUtil.isEmpty(event.action)) {
            return;
        }
        if (COUNTDOWN_PAUSE_RELATED.equals(event.action)) {
            LocalStore.getInstance().put(COUNTDOWN_PAUSE_RELATED, true);
            pauseCountDown();
        } else if (COUNTDOWN_RESUME_RELATED.equals(event.action)) {
            LocalStore.getInstance().remove(COUNTDOWN_PAUSE_RELATED);
            onPayClick();
        }
    }

    @Override
    public void onReviewClick() {
        // The countdown starts only when the detail has a non-empty countdownTitle and
        // countdownSeconds above zero. Any earlier timer is stopped first, so calling this again
        // restarts the countdown.
        if (getParent() != null
                && getParent().getInfo().getTripEndDetail() != null
                && !StringUtil.isEmpty(getParent().getInfo().getTripEndDetail().countdownTitle)
                && getParent().getInfo().getTripEndDetail().countdownSeconds > 0) {
            stopCountDown();
            int seconds = getParent().getInfo().getTripEndDetail().countdownSeconds;
            mSeconds = seconds;
            countDownTimer = new PauseEnableLocalCountDownTimer(seconds, this);
            countDownTimer.startTimer();
            // For example, with countdownSeconds 10 and a stored pause flag, mSeconds becomes 10
            // and the timer is paused right away until a resume event arrives.
            if (LocalStore.getInstance().get(COUNTDOWN_PAUSE_RELATED) != null) {
                pauseCountDown();
            }
            AppLogger.getLogger().d("TripEndDetailPresenter - startCountDown, seconds = " + seconds);
        }
    }

    @Override
    public void onOrderClick() {
        if (getParent() == null || getParent().getInfo() == null) {
            return;
        }
        SoterDetail.Face face = getParent().getInfo().getFace();
        if (face == null) {
            return;
        }
        long autoDelay = face.autoJumpIn;
        // Delays under one second are ignored. For example, autoJumpIn 3000 continues the order
        // after three seconds unless performContinueOrder, onCallClick or onDestroy removes the
        // task first.
        if (autoDelay >= 1000) {
            Schedulers.postDelayed(autoContinueTask, autoDelay);
        }
    }

    @Override
    public void onFinishAndContinueClick() {
        AppLogger.getLogger().info(TAG_PREFIX + "onClickFinishAndContinueOrderBtn, isOnline = "
                + OnlineStateBusinessService.getInstance().isOnline()
                + ", activity = " + (subView == null || subView.getActivity() == null ? "null" : subView.getActivity().getClass().getName() + "@" + System.identityHashCode(subView.getActivity()))
                + ", presenter = " + System.identityHashCode(this)
                + ", thread = " + Thread.currentThread().getName());
        // 暂停倒计时并标记
        pauseCountDown();
        // The countdown is paused and the flag stored before the dialog opens, so the timer cannot
        // auto-continue while the reminder is on screen.
        LocalStore.getInstance().put(COUNTDOWN_PAUSE_RELATED, true);
        showDestRemind(AppContext.getApplication().getString(R.string.hh_main_trip_end_order_dest_desc_done),
                this::onContinueClick);
    }

    @Override
    public void onContinueClick() {
        // Face takes priority: if a face entry exists, even one that is not pending, the voice
        // entry is never checked. A parent presenter is required here.
        if (getParent().getInfo().getFace() != null) {
            handleFaceVerify();
        } else if (getParent().getInfo().getVoice() != null) {
            handleVoiceVerify();
        } else {
            showPopInfoDialog();
        }
    }

    @Override
    public void onCallClick() {
        // Discard path: it pauses the countdown, stores the flag and cancels auto-continue before
        // the dialog leads to endOffWithCallback.
        pauseCountDown();
        LocalStore.getInstance().put(COUNTDOWN_PAUSE_RELATED, true);
        Schedulers.removeCallbacks(autoContinueTask);
        showDestRemind(AppContext.getApplication().getString(R.string.hh_main_trip_end_order_discard),
                this::endOffWithCallback);
    }

    public final void showDestRemind(String buttonText, FinishOrContinueListener listener) {
        String destRemind;
        if (getParent() != null && getParent().getInfo().getTripEndDetail() != null) {
            destRemind = getParent().getInfo().getTripEndDetail().destRemind;
        } else {
            destRemind = "";
        }
        // Without reminder text or a detail view, the listener runs immediately and no dialog is
        // shown, which is always the case in cancel mode.
        if (StringUtil.isEmpty(destRemind) || detailView == null) {
            listener.onFinish();
            return;
        }
        DialogServiceProvider.DialogInfo.Builder builder = buildDestRemindDialog(buttonText, destRemind);
        DialogManager.getInstance().showDialog(detailView.getActivity(),
                builder.build(),
                (btnType, scheme, link) -> onDialogResult(listener, btnType, scheme, link));
        // 本地只弹一次
        getParent().getInfo().getTripEndDetail().destRemind = null;
    }

    /**
     * Builds a cancelable dialog with the reminder text and a single primary button of type 2 that
     * carries the given label.
     */
    public final DialogServiceProvider.DialogInfo.Builder buildDestRemindDialog(String buttonText, String destRemind) {
        DialogServiceProvider.DialogInfo.Builder builder = new DialogServiceProvider.DialogInfo.Builder()
                .setDestRemind(destRemind)
                .setCancelable(true);
        DialogServiceProvider.DialogInfo.DialogButtonInfo buttonInfo = new
                DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                .setText(buttonText)
                .setPrimary(true)
                .setButtonType(2)
                .build();
        builder.addButton(buttonInfo);
        return builder;
    }

    public int getReloadCountdownSeconds() {
        // Returns the seconds a reloaded page should reuse: the remaining seconds when positive
        // (for example, 7 returns 7), 1 when a timer still exists but mSeconds is 0, and 0 when
        // there is no timer.
        if (mSeconds > 0) {
            AppLogger.getLogger().info(TAG_PREFIX + "getReloadCountdownSeconds use remain seconds = " + mSeconds);
            return mSeconds;
        }
        if (countDownTimer != null) {
            AppLogger.getLogger().info(TAG_PREFIX + "getReloadCountdownSeconds use zero fallback, mSeconds = " + mSeconds);
            return 1;
        }
        AppLogger.getLogger().info(TAG_PREFIX + "getReloadCountdownSeconds no reusable countdown, mSeconds = " + mSeconds);
        return 0;
    }

    @Override
    public void onEndOffClick() {
        // Ends off with no confirmation and no toast, then closes the page.
        OnlineStateBusinessServiceProvider.EndOffParams params = new OnlineStateBusinessServiceProvider.EndOffParams()
                .setShowConfirm(false)
                .setShowToast(false)
                .setEndOffType(1)
                .setSource(20);
        OnlineStateBusinessService.getInstance().endOff(params);
        closePage();
    }

    @Override
    public void onCloseClick() {
        // Closes without going online or changing the online state.
        closePage();
    }


}
