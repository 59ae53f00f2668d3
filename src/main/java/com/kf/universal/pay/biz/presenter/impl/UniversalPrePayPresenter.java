/*
 * Drives the prepay screen. It turns view intents (protocol link, payment-method toggle, back,
 * pay, sign) into actions, and turns result intents from the payment flow into view updates,
 * callbacks and error screens. The HTTP manager, context, activity and params come from the base
 * presenter; createHttpManager supplies a prepay HTTP client built from that context and those
 * params. When channel 182 is selected and the view offers a FinPay delegate, the delegate's
 * listener sets the pay button and fee line instead of the presenter setting them at once.
 * Failures are routed by action to the prepay, pay or pay-info handlers, and each handler picks a
 * screen whose button retries, pays again, re-fetches or returns to the content.
 */
package com.kf.universal.pay.biz.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.payment.sign.constant.KFSignParms;
import com.didi.payment.sign.sdk.open.param.SignParam;
import com.didi.payment.sign.sdk.sign.SignWithUIFragment;
import com.didi.payment.sign.server.bean.SignInfo;
import com.kf.universal.base.web.WebActivityIntent;
import com.kf.universal.open.callback.PayCallback;
import com.kf.universal.open.callback.PayViewCallback;
import com.kf.universal.open.callback.PrePaySignCall;
import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.manager.UniversalPayChannelManager;
import com.kf.universal.pay.biz.model.ErrorMessage;
import com.kf.universal.pay.biz.model.UniversalPayItemModel;
import com.kf.universal.pay.biz.model.UniversalViewModel;
import com.kf.universal.pay.biz.presenter.IUniversalPayPresenter;
import com.kf.universal.pay.biz.ui.IUniversalPayView;
import com.kf.universal.pay.biz.util.ResourcesHelper;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.manager.IHandleResultIntent;
import com.kf.universal.pay.onecar.manager.IHandleViewIntent;
import com.kf.universal.pay.onecar.manager.impl.UniversalPrePayIntent;
import com.kf.universal.pay.onecar.manager.impl.UniversalPrePayManager;
import com.kf.universal.pay.onecar.manager.impl.UniversalResultIntent;
import com.kf.universal.pay.onecar.view.listener.IUniversalPrepayView;
import com.kf.universal.pay.onecar.view.onecar.FinPayDelegate;
import com.kf.universal.pay.sdk.method.model.GuarantyObject;
import com.kf.universal.pay.sdk.net.UniversalPrePayHttp;

import java.util.List;

import result.KBusinessResult;

import org.jetbrains.annotations.Nullable;

import s40.DeviceInfo;

import yd.SignCallback;

/**
 * 预付Presenter
 */

@Keep
public class UniversalPrePayPresenter extends UniversalPayBasePresenter
        implements IHandleViewIntent<UniversalPrePayIntent>,
        IHandleResultIntent<UniversalResultIntent> {

    private static final String TAG = UniversalPrePayManager.class.getSimpleName();

    /**
     * Same object that is passed to the base constructor, kept here with its prepay-specific type.
     */
    private IUniversalPrepayView mPrepayView;

    /**
     * Receives success and cancel; it may be null, and every use checks for that.
     */
    private PayCallback mCallBack;

    /**
     * Told only when signing succeeds in doSign.
     */
    private PrePaySignCall mPrePaySignCallBack;

    /**
     * Optional. While it is null, the launches in handleResultIntent are dropped and every error
     * gets the default handling.
     */
    private IUniversalPayPresenter.Interceptor mInterceptor;

    //构造函数
    public UniversalPrePayPresenter(Activity activity, UniversalPayParams params, IUniversalPrepayView prepayView) {
        super(activity, params, prepayView);
        mPrepayView = prepayView;
    }

    public UniversalPrePayPresenter(Fragment fragment, UniversalPayParams params, IUniversalPrepayView prepayView) {
        super(fragment, params, prepayView);
        mPrepayView = prepayView;
    }

    @Override
    public void createHttpManager() {
        // Reads mContext and mParams from the base presenter, so both must be set before this is
        // called.
        mHttpManager = new UniversalPrePayHttp(mContext, mParams);
    }

    @Override
    public void setInterceptor(IUniversalPayPresenter.Interceptor interceptor) {
        mInterceptor = interceptor;
    }

    @Override
    public void addCallBack(PayCallback callBack) {
        mCallBack = callBack;
    }

    /**
     * The view callback is not stored, so the argument has no effect.
     */
    @Override
    public void addPayViewCallBack(PayViewCallback payViewCallback) {

    }

    /**
     * Sets the callback that doSign reports a successful signing to.
     */
    public void addPrePaySignCallBack(PrePaySignCall prePaySignCall) {
        mPrePaySignCallBack = prePaySignCall;
    }

    @Override
    public void handleViewIntent(UniversalPrePayIntent intent) {
        // Unlike the launches in handleResultIntent, the protocol page is started directly from
        // mActivity and not through the interceptor.
        if (intent instanceof UniversalPrePayIntent.ProtocolBtnClick) {
            final String url = ((UniversalPrePayIntent.ProtocolBtnClick) intent).getUrl();
            if (TextUtils.isEmpty(url)) {
                return;
            }
            try {
                WebActivityIntent webIntent = new WebActivityIntent();
                webIntent.setWebUrl(url);
                webIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // The target package is fixed to the device's web package. If it cannot be
                // resolved, startActivity throws and the catch below logs it, so the click
                // opens nothing.
                webIntent.setPackage(DeviceInfo.getWebPackage(mActivity));
                mActivity.startActivity(webIntent);
            } catch (Exception ex) {
                // A failed launch is logged but not shown to the user.
                Log.e(TAG, new StringBuilder().append("could't find action:mvppassenger.webview:").append(ex.toString()).toString(), ex);
            }
        } else if (intent instanceof UniversalPrePayIntent.PayMethodChange) {
            UniversalPrePayIntent.PayMethodChange methodChange = (UniversalPrePayIntent.PayMethodChange) intent;
            int payMethod = methodChange.getPayMethod();
            boolean isChecked = methodChange.isChecked();
            // The second argument is empty. changePayInfo then gets 3 when the method is checked
            // and 4 when it is unchecked.
            setPayMethod(payMethod, "");
            changePayInfo(isChecked ? 3 : 4);
        } else if (intent instanceof UniversalPrePayIntent.BackClick) {
            // The presenter quits first, then the caller learns of the cancel.
            doQuit(true);
            if (null != mCallBack) {
                mCallBack.onCancel();
            }
        } else if (intent instanceof UniversalPrePayIntent.PayBtnClick) {
            doPay(IUniversalPayView.Action.CLICK_PAY_BTN);
        } else if (intent instanceof UniversalPrePayIntent.SignClick) {
            UniversalPrePayIntent.SignClick signClick = (UniversalPrePayIntent.SignClick) intent;
            // The sign info and guaranty object come from the click intent; the guaranty may be
            // null.
            doSign(signClick.getSignInfo(), signClick.getGuarantyObject());
        }

    }

    @Override
    public void handleResultIntent(UniversalResultIntent intent) {
        // Both launch branches depend on the interceptor; without one, the intent is dropped.
        if (intent instanceof UniversalResultIntent.StartActivity) {
            Intent mIntent = ((UniversalResultIntent.StartActivity) intent).getIntent();
            if (mInterceptor != null) {
                mInterceptor.startActivity(mIntent);
            }
        } else if (intent instanceof UniversalResultIntent.StartActivityForResult) {
            Intent mIntent = ((UniversalResultIntent.StartActivityForResult) intent).getIntent();
            int code = ((UniversalResultIntent.StartActivityForResult) intent).getRequestCode();
            if (mInterceptor != null) {
                mInterceptor.startActivityForResult(mIntent, code);
            }
        } else if (intent instanceof UniversalResultIntent.PayInfoSuccess) {
            final UniversalViewModel viewModel
                    = ((UniversalResultIntent.PayInfoSuccess) intent).getViewModel();
            // A null view model ends handling: neither the interceptor nor the view is updated.
            if (viewModel == null) {
                return;
            }
            if (mInterceptor != null) {
                mInterceptor.onPayInfoUpdated(viewModel);
            }

            List<UniversalPayItemModel> payChannels = viewModel.paychannelsModel;
            boolean aljpdPayChannel = false;
            if (payChannels != null) {
                // The loop stops at the first non-null channel with id 182 and selected state 1.
                // For example, channels (182, 0) then (182, 1) set the flag on the second.
                for (UniversalPayItemModel payModel : payChannels) {
                    if (payModel == null) {
                        continue;
                    }
                    if (payModel.id == 182 && payModel.getSelectedState() == 1) {
                        aljpdPayChannel = true;
                        break;
                    }
                }
            }

            // On the FinPay path the fee line is shown at once with an empty amount, and the pay
            // button changes only from the listener callbacks below.
            if (aljpdPayChannel && mPrepayView.getFinPayDelegate() != null) {
                mPrepayView.updateFeeInfo(viewModel, "");
                mPrepayView.getFinPayDelegate().setFinPayListener(new FinPayDelegate.FinPayListener() {
                    @Override
                    public void onResultReady(@Nullable KBusinessResult info) {
                        // The button text comes from the FinPay result and replaces the text in
                        // the view model.
                        viewModel.mPayModel.text = info.pay_btn_desc;
                        // Button status after FinPay: 1 when loaded, 3 while a changed plan
                        // loads, 2 when FinPay cannot pay. On a load, the FinPay amount is shown only if a total
                        // discount is present.
                        viewModel.mPayModel.status = 1;
                        mPrepayView.updatePayButton(viewModel);
                        mPrepayView.updateFeeInfo(viewModel,
                                TextUtils.isEmpty(info.total_discount_amount) ? "" : info.pay_amount);
                    }

                    @Override
                    public void onDataChanged() {
                        viewModel.mPayModel.status = 3;
                        mPrepayView.updatePayButton(viewModel);
                    }

                    @Override
                    public void onResultUnavailable() {
                        viewModel.mPayModel.status = 2;
                        mPrepayView.updatePayButton(viewModel);
                        mPrepayView.updateFeeInfo(viewModel, "");
                    }
                });
            } else {
                // Without FinPay, the button and the fee line are set at once, with no FinPay
                // amount.
                mPrepayView.updatePayButton(viewModel);
                mPrepayView.updateFeeInfo(viewModel, "");
            }
            // Runs after either branch, so the rest of the view is refreshed even while FinPay is
            // still loading.
            mPrepayView.update(viewModel);

        } else if (intent instanceof UniversalResultIntent.ThirdPayComplete) {
            int payId = ((UniversalResultIntent.ThirdPayComplete) intent).getChannelId();
            // When the interceptor reports that it has taken over, no polling starts.
            if (mInterceptor != null && mInterceptor.isIntercepted()) {
                return;
            }
            // 渠道为0或平台渠道时按点击支付轮询，否则按获取支付信息轮询
            if (payId == 0
                    || UniversalPayChannelManager.isPlatformPayChannel(payId)) {
                doPoll(IUniversalPayView.Action.CLICK_PAY_BTN);
            } else {
                doPoll(IUniversalPayView.Action.GET_PAY_INFO);
            }
        } else if (intent instanceof UniversalResultIntent.PaySuccess) {
            // The view shows success before the caller is told.
            mPrepayView.showSuccess();
            if (null != mCallBack) {
                mCallBack.onSuccess();
            }
        } else if (intent instanceof UniversalResultIntent.Fail) {
            UniversalResultIntent.Fail failIntent = (UniversalResultIntent.Fail) intent;
            IUniversalPayPresenter.Action action = failIntent.getAction();
            com.kf.universal.base.http.model.Error error = failIntent.getError();
            // An interceptor that returns true consumes the error. Otherwise the action picks the
            // handler, and any action other than PREPAY or PAY goes to pay-info handling.
            if (mInterceptor == null || !mInterceptor.interceptError(action, error)) {
                if (action == IUniversalPayPresenter.Action.PREPAY) {
                    doPrepayError(error);
                } else if (action == IUniversalPayPresenter.Action.PAY) {
                    doPayError(error);
                } else {
                    doGetPayInfoError(error);
                }
            }
        } else if (intent instanceof UniversalResultIntent.PayLoading) {
            UniversalResultIntent.PayLoading payLoading = (UniversalResultIntent.PayLoading) intent;
            IUniversalPayView.Action action = payLoading.getAction();
            String message = payLoading.getMessage();
            // The action and message from the intent are passed to the view as they are.
            mPrepayView.showLoading(action, message);
        } else if (intent instanceof UniversalResultIntent.ShowPayContent) {
            mPrepayView.showContent();
        }
    }

    /**
     * 获取数据失败处理
     *
     * @param error 错误信息
     */
    private void doGetPayInfoError(com.kf.universal.base.http.model.Error error) {
        // The retry button re-fetches pay info through showReGetPayInfoErrorDialog.
        Context context = mContext;
        showReGetPayInfoErrorDialog(error.code,
                error.msg,
                context.getResources().getString(R.string.universal_retry));
    }

    private void doPayError(com.kf.universal.base.http.model.Error error) {
        int code = error.code;
        switch (code) {
            // Code 1 only restores the content, with no dialog.
            case 1:
                mPrepayView.showContent();
                break;
            case 2://无可用支付渠道
                // An empty server message falls back to a local string. Cases 4 and 5 follow the
                // same rule with their own strings.
                if (TextUtils.isEmpty(error.msg)) {
                    String message = mContext.getResources().getString(R.string.universal_pay_not_support);
                    showConfirmErrorDialog(error.code, message, null);
                } else {
                    showConfirmErrorDialog(error.code, error.msg, null);
                }
                break;
            case 3:
                // Unlike cases 2, 4 and 5, the server message is used even when it is empty.
                showConfirmErrorDialog(code, error.msg, null);
                break;
            case 4://没有选择支付方式
                if (TextUtils.isEmpty(error.msg)) {
                    String message = mContext.getResources().getString(R.string.universal_select_channel);
                    showConfirmErrorDialog(error.code, message, null);
                } else {
                    showConfirmErrorDialog(error.code, error.msg, null);
                }
                break;
            case 5:
                if (TextUtils.isEmpty(error.msg)) {
                    String message = mContext.getResources().getString(R.string.universal_pay_fail_title);
                    showConfirmErrorDialog(error.code, message, null);
                } else {
                    showConfirmErrorDialog(error.code, error.msg, null);
                }
                break;
            case 6:
                // Code 6 is reported to the caller as a success, and the view is left as it is.
                if (null != mCallBack) {
                    mCallBack.onSuccess();
                }
                break;
            default:
                // Every other code gets a retry dialog that calls doPay again. For example, code 7
                // with an empty message shows the pay-fail title and a retry button.
                if (TextUtils.isEmpty(error.msg)) {
                    String errorTitle = ResourcesHelper.getString(mContext, R.string.universal_pay_fail_title);
                    String errorButton = ResourcesHelper.getString(mContext, R.string.universal_retry);
                    showRepayErrorDialog(error.code, errorTitle, errorButton);
                } else {
                    showRepayErrorDialog(error.code, error.msg, ResourcesHelper.getString(mContext, R.string.universal_retry));
                }
                break;
        }
    }

    private void doSign(SignInfo signInfo, GuarantyObject guarantyObject) {
        final SignParam param = new SignParam();
        param.channelId = signInfo.channelId;
        // The bind type is fixed at 36. callBackParams is set only when a guaranty object is
        // given.
        param.bindType = 36;
        param.upgradeChannelId = signInfo.upgradeChannelId;
        if (guarantyObject != null) {
            param.callBackParams = guarantyObject.getCallBackParams();
        }
        KFSignParms signParms = new KFSignParms();
        // The signing token comes from the pay params.
        signParms.token = mParams.outToken;

        // The signing UI is shown only when the activity is a FragmentActivity; otherwise nothing
        // happens and no callback fires.
        if (mActivity instanceof FragmentActivity) {
            SignWithUIFragment.Companion.show(signParms, (FragmentActivity) mActivity, param,
                    true, new SignCallback() {
                        @Override
                        public void onSignResult(boolean b, int i) {
                            // A failed signing (false) is ignored, and the integer argument is not
                            // used.
                            if (b) {
                                //签约成功
                                if (mPrePaySignCallBack != null) {
                                    mPrePaySignCallBack.onSuccess();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 下单失败处理
     */
    private void doPrepayError(com.kf.universal.base.http.model.Error error) {
        int errCode = error.code;
        switch (errCode) {
            case 11:
                // Code 11 only restores the content.
                mPrepayView.showContent();
                break;
            case 82153:
            case 500101:
                // Codes 82153 and 500101 show an error view whose button re-fetches pay info. Any
                // other code gets a confirm dialog.
                showReGetPayInfoErrorDialog(errCode,
                        error.msg,
                        mContext.getResources().getString(R.string.universal_iknow));
                break;
            default: //其他
                showConfirmErrorDialog(errCode, error.msg, null);
                break;
        }
    }

    /**
     * 只有确定按钮提示弹窗
     *
     * @param errCode 错误码
     * @param msg     提示文本内容
     */
    private void showConfirmErrorDialog(int errCode, String msg, View.OnClickListener onClickListener) {
        // When no listener is given, the confirm button returns to the content.
        showOneButtonErrorDialog(errCode,
                msg,
                ResourcesHelper.getString(mContext, R.string.universal_iknow),
                v -> {
                    if (onClickListener == null) {
                        mPrepayView.showContent();
                    } else {
                        onClickListener.onClick(v);
                    }
                });
    }

    /**
     * 只有一个按钮的错误页，点击后重新获取支付信息
     *
     * @param errCode        错误码
     * @param msg            文本内容
     * @param buttonMessage  底部按钮文本
     */
    private void showReGetPayInfoErrorDialog(int errCode, String msg, String buttonMessage) {
        ErrorMessage message = new ErrorMessage();
        message.message = msg;
        message.errorCode = errCode;
        View.OnClickListener onClickListener = v -> doGetPayInfo();
        message.confirmBtn = message.new ErrorButton(buttonMessage, onClickListener);
        // Shown with showErrorView, while the other helpers use showErrorDialog; the button calls
        // doGetPayInfo.
        mPrepayView.showErrorView(message);
    }

    /**
     * 只有一个按钮的自定义错误
     *
     * @param errCode          错误码
     * @param msg              文本内容
     * @param buttonMessage    底部按钮文本
     * @param onClickListener  按钮点击实现
     */
    private void showOneButtonErrorDialog(int errCode, String msg, String buttonMessage, View.OnClickListener onClickListener) {
        ErrorMessage message = new ErrorMessage();
        message.message = msg;
        message.errorCode = errCode;
        // ErrorButton is an inner class, so it is created through the message instance.
        message.confirmBtn = message.new ErrorButton(buttonMessage, onClickListener);
        mPrepayView.showErrorDialog(message);
    }

    /**
     * 只有一个按钮（重试）的错误弹框
     *
     * @param error error
     * @param msg   文本内容
     */
    private void showRepayErrorDialog(int error, String msg, String buttonMessage) {
        // The retry button pays again with the CLICK_ERROR_DIALOG action.
        View.OnClickListener onClickListener = v -> doPay(IUniversalPayView.Action.CLICK_ERROR_DIALOG);
        showOneButtonErrorDialog(error, msg, buttonMessage, onClickListener);
    }
}
