/*
 * Drives a payment screen made of a main view, a bill-detail panel and a bottom bar, turning
 * screen actions, payment-flow results and bill-panel actions into calls on the base presenter and
 * updates of those views. Screen actions arrive at handleViewIntent, pay-flow results at
 * handleResultIntent and bill actions at handleBillIntent, and each one dispatches on the intent
 * subtype with an instanceof chain. Every pay-info load also refetches the bill detail. Failures
 * are routed by action and error code to a dialog or an error view, whose button restores content,
 * retries payment or reloads pay info. Activity launches go through the interceptor, and the
 * explain page opened with request code 9 can trigger a reload when it returns.
 */
package com.kf.universal.pay.biz.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import com.didi.sdk.util.StringUtils;
import com.kf.universal.base.http.callback.PayServiceCallback;
import com.kf.universal.base.http.model.Error;
import com.kf.universal.base.hybrid.UniversalCouponsIntent;
import com.kf.universal.base.log.LogUtil;
import com.kf.universal.base.web.WebActivityIntent;
import com.kf.universal.open.callback.PayCallback;
import com.kf.universal.open.callback.PayViewCallback;
import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.model.ErrorMessage;
import com.kf.universal.pay.biz.model.UniversalPayItemModel;
import com.kf.universal.pay.biz.model.UniversalViewModel;
import com.kf.universal.pay.biz.presenter.IUniversalPayPresenter;
import com.kf.universal.pay.biz.ui.IUniversalPayView;
import com.kf.universal.pay.biz.util.ResourcesHelper;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.manager.IHandleBillIntent;
import com.kf.universal.pay.onecar.manager.IHandleResultIntent;
import com.kf.universal.pay.onecar.manager.IHandleViewIntent;
import com.kf.universal.pay.onecar.manager.impl.UniversalBillIntent;
import com.kf.universal.pay.onecar.manager.impl.UniversalMainPayIntent;
import com.kf.universal.pay.onecar.manager.impl.UniversalResultIntent;
import com.kf.universal.pay.onecar.view.listener.IUniversalBillView;
import com.kf.universal.pay.onecar.view.listener.IUniversalPayBottomView;
import com.kf.universal.pay.onecar.view.listener.IUniversalPayMainView;
import com.kf.universal.pay.onecar.view.onecar.FinPayDelegate;
import com.kf.universal.pay.sdk.method.model.PayBillDetail;
import com.kf.universal.pay.sdk.net.UniversalTripPayHttp;

import java.util.Locale;

import result.KBusinessResult;

import s40.DeviceInfo;

/**
 * The androidx Keep annotation keeps this class and its name through code shrinking.
 */
@Keep
public class UniversalMainPayPresenter extends UniversalPayBasePresenter implements IHandleViewIntent<UniversalMainPayIntent>, IHandleResultIntent<UniversalResultIntent>, IHandleBillIntent<UniversalBillIntent> {

    /**
     * Log tag used by onActivityResult.
     */
    private static final String TAG = "UniversalMainPayPresenter";

    private static final String INIT_TIMES = "InitTimes";

    private IUniversalPayMainView mMainView;

    /**
     * Taken from the main view once, in the constructor; the bill callback and getBillDetail
     * null-check it before use.
     */
    private IUniversalBillView mBillView;

    private IUniversalPayBottomView mBottomView;

    /**
     * Optional hook. While it is null, every activity launch below is skipped, and errors and
     * third-party completions get default handling.
     */
    private IUniversalPayPresenter.Interceptor mInterceptor;

    /**
     * Single listener slot: addCallBack replaces any earlier one. It is told of success, closed
     * orders treated as success, and cancel.
     */
    private PayCallback mCallBack;

    private PayViewCallback mPayViewCallBack;

    /**
     * Activity-hosted variant. The bottom view is kept separately because most state changes are
     * mirrored to both views.
     */
    public UniversalMainPayPresenter(Activity context, UniversalPayParams payParam, IUniversalPayMainView mainView, IUniversalPayBottomView bottomView) {
        super(context, payParam, mainView);
        mMainView = mainView;
        mBillView = mainView.getBillView();
        mBottomView = bottomView;
    }

    /**
     * Fragment-hosted variant with the same wiring as the Activity constructor.
     */
    public UniversalMainPayPresenter(Fragment context, UniversalPayParams payParam, IUniversalPayMainView mainView, IUniversalPayBottomView bottomView) {
        super(context, payParam, mainView);
        mMainView = mainView;
        mBillView = mainView.getBillView();
        mBottomView = bottomView;
    }

    /**
     * Answers the bill fetch started in getBillDetail. Success fills the collapsed panel; failure
     * expands it instead of leaving it collapsed.
     */
    private PayServiceCallback<PayBillDetail> mPayBillDetailCallback = new PayServiceCallback<PayBillDetail>() {
        @Override public void onSuccess(PayBillDetail model) {
            if (mBillView != null) {
                mBillView.setBillDetail(model);
            }
        }

        @Override public void onFail(Error error) {
            if (mBillView != null) {
                mBillView.expand();
            }
        }
    };

    /**
     * getBillDetail dereferences mHttpManager, so this must have run before any bill fetch.
     */
    @Override
    public void createHttpManager() {
        mHttpManager = new UniversalTripPayHttp(mContext, mParams);
    }

    /**
     * The base load runs first, then the bill fetch. This means every reload from a dialog button,
     * UpdatePayInfo or an activity result also refreshes the bill panel.
     */
    @Override
    public void doGetPayInfo() {
        super.doGetPayInfo();
        getBillDetail();
    }

    /**
     * Collapses first so the panel stays collapsed while the request is in flight.
     * mPayBillDetailCallback then fills or expands it.
     */
    @Override public void getBillDetail() {
        if (mBillView != null) {
            mBillView.collapse();
        }
        mHttpManager.getBillDetail(mPayBillDetailCallback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.fi(TAG, String.format(Locale.getDefault(), "onActivityResult %d, %d", requestCode, resultCode));
        // 9 is the request code used by handleExplainClick. Other request codes get only the base
        // handling and the log line.
        if (requestCode == 9) {
            // A reload happens only for RESULT_OK with extras whose param_refresh_payinfo is true.
            // For example, an OK result carrying true leads to doGetPayInfo, which refreshes both
            // pay info and bill. A missing extra defaults to false and does nothing.
            if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
                boolean isRefreshPayInfo = data.getExtras().getBoolean("param_refresh_payinfo", false);
                LogUtil.fi(TAG, "isRefreshPayInfo " + isRefreshPayInfo);
                if (isRefreshPayInfo) {
                    doGetPayInfo();
                }
            }
        }
    }

    private void doGetPayInfoError(Error error) {
        showReGetPayInfoErrorDialog(error.code, error.msg, mContext.getResources().getString(R.string.universal_iknow));
    }

    /**
     * Codes 82153 and 500101 replace the content with a reloadable error view. Code 11 only brings
     * the main view's content back, with no dialog. Any other code shows a dialog whose button
     * restores both views.
     */
    private void doPrepayError(Error error) {
        int errorCode = error.code;
        switch (errorCode) {
            case 82153:
            case 500101:
                showReGetPayInfoErrorDialog(errorCode, error.msg, mContext.getResources().getString(R.string.universal_iknow));
                break;
            case 11:
                mMainView.showContent();
                break;
            default:
                showConfirmErrorDialog(errorCode, error.msg, null);
                break;
        }
    }

    /**
     * Codes 2, 4 and 5 show the server message and fall back to a local string when it is empty.
     * Code 3 shows the server message as it is. Code 1 silently restores both views. Code 6 is
     * handled like a closed order.
     */
    private void doPayError(Error error) {
        int errorCode = error.code;
        switch (errorCode) {
            case 3:
                showConfirmErrorDialog(errorCode, error.msg, null);
                break;
            case 2://支付方式不能支付
                if (!TextUtils.isEmpty(error.msg)) {
                    showConfirmErrorDialog(error.code, error.msg, null);
                } else {
                    showConfirmErrorDialog(error.code, mContext.getResources().getString(R.string.universal_pay_not_support), null);
                }
                break;
            case 4://选择支付渠道
                if (!TextUtils.isEmpty(error.msg)) {
                    showConfirmErrorDialog(error.code, error.msg, null);
                } else {
                    showConfirmErrorDialog(error.code, mContext.getResources().getString(R.string.universal_select_channel), null);
                }
                break;
            case 5://支付失败
                if (!TextUtils.isEmpty(error.msg)) {
                    showConfirmErrorDialog(error.code, error.msg, null);
                } else {
                    showConfirmErrorDialog(error.code, mContext.getResources().getString(R.string.universal_pay_fail_title), null);
                }
                break;
            case 1:
                mMainView.showContent();
                mBottomView.showContent();
                break;
            case 6:
                showClosedDialog(error);
                break;
            // Unlisted codes offer a retry. For example, code 7 with an empty message shows the
            // pay-fail title, and its button calls doPay with CLICK_ERROR_DIALOG.
            default:
                if (!TextUtils.isEmpty(error.msg)) {
                    showRepayErrorDialog(error.code, error.msg, ResourcesHelper.getString(mContext, R.string.universal_iknow));
                } else {
                    showRepayErrorDialog(error.code, ResourcesHelper.getString(mContext, R.string.universal_pay_fail_title), ResourcesHelper.getString(mContext, R.string.universal_iknow));
                }
                break;
        }
    }

    /**
     * Closing the dialog puts both views into their success state and fires onSuccess, the same
     * outcome as the PaySuccess result.
     */
    private void showClosedDialog(Error data) {
        showOneButtonErrorDialog(data.code, data.msg, mContext.getResources().getString(R.string.universal_iknow), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMainView.showSuccess();
                mBottomView.showSuccess();
                if (mCallBack != null) {
                    mCallBack.onSuccess();
                }
            }
        });
    }

    /**
     * The dialog button retries payment rather than reloading pay info.
     */
    private void showRepayErrorDialog(int errorCode, String msg, String buttonMsg) {
        showOneButtonErrorDialog(errorCode, msg, buttonMsg, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doPay(IUniversalPayView.Action.CLICK_ERROR_DIALOG);
            }
        });
    }

    /**
     * 仅仅调用dialog的显示
     */
    private void showConfirmErrorDialog(int errorCode, String msg, final View.OnClickListener listener) {
        // With no listener given, the button brings both views back to their content; otherwise
        // the given listener takes over entirely.
        showOneButtonErrorDialog(errorCode, msg, ResourcesHelper.getString(mContext, R.string.universal_iknow), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener == null) {
                    mMainView.showContent();
                    mBottomView.showContent();
                } else {
                    listener.onClick(view);
                }
            }
        });
    }

    /**
     * The button is an inner class of ErrorMessage, so it is created through the message instance.
     * The same message goes to both views so that they show the dialog together.
     */
    public void showOneButtonErrorDialog(int errorCode, String msg, String btnMsg, View.OnClickListener listener) {
        ErrorMessage message = new ErrorMessage();
        message.message = msg;
        message.errorCode = errorCode;
        message.confirmBtn = message.new ErrorButton(btnMsg, listener);
        mMainView.showErrorDialog(message);
        mBottomView.showErrorDialog(message);
    }

    private void showErrorDialog(Error error) {
        ErrorMessage message = new ErrorMessage();
        message.message = error.msg;
        message.errorCode = error.code;
        View.OnClickListener onSureClickListener = new View.OnClickListener() {
            @Override public void onClick(View view) {
                doGetPayInfo();
            }
        };

        message.confirmBtn = message.new ErrorButton(mContext.getResources().getString(R.string.universal_iknow), onSureClickListener);
        mMainView.showErrorDialog(message);
        mBottomView.showErrorDialog(message);
    }

    /**
     * Used for GET_PAY_INFO failures with code -1. It differs from showErrorDialog only in the
     * retry label.
     */
    private void showNetWorkErrorDialog(Error error) {
        ErrorMessage message = new ErrorMessage();
        message.message = error.msg;
        message.errorCode = error.code;
        View.OnClickListener onSureClickListener = new View.OnClickListener() {
            @Override public void onClick(View view) {
                doGetPayInfo();
            }
        };
        message.confirmBtn = message.new ErrorButton(mContext.getResources().getString(R.string.universal_retry), onSureClickListener);
        mMainView.showErrorDialog(message);
        mBottomView.showErrorDialog(message);
    }


    /**
     * Calls showErrorView instead of showErrorDialog on both views, and the button reloads pay
     * info through doGetPayInfo.
     */
    private void showReGetPayInfoErrorDialog(int errorCode, String msg, String buttonMsg) {
        ErrorMessage message = new ErrorMessage();
        message.message = msg;
        message.errorCode = errorCode;
        View.OnClickListener onSureClickListener = new View.OnClickListener() {
            @Override public void onClick(View view) {
                doGetPayInfo();
            }
        };
        message.confirmBtn = message.new ErrorButton(buttonMsg, onSureClickListener);
        mMainView.showErrorView(message);
        mBottomView.showErrorView(message);
    }

    @Override
    public void setInterceptor(IUniversalPayPresenter.Interceptor interceptor) {
        mInterceptor = interceptor;
    }

    @Override
    public void addCallBack(PayCallback callBack) {
        mCallBack = callBack;
    }

    @Override
    public void addPayViewCallBack(PayViewCallback viewCallBack) {
        mPayViewCallBack = viewCallBack;
    }

    /**
     * Subtypes not matched by any branch are ignored.
     */
    @Override
    public void handleViewIntent(UniversalMainPayIntent viewIntent) {
        if (viewIntent instanceof UniversalMainPayIntent.DeductionClick) {
            String url = ((UniversalMainPayIntent.DeductionClick) viewIntent).getUrl();
            UniversalCouponsIntent couponsIntent = new UniversalCouponsIntent();
            couponsIntent.setWebUrl(url);
            // SINGLE_TOP reuses the page if it is already on top. The result for request code 3
            // reaches only the base onActivityResult, because this class acts on 9 alone.
            couponsIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (mInterceptor != null) {
                mInterceptor.startActivityForResult(couponsIntent, 3);
            }
        } else if (viewIntent instanceof UniversalMainPayIntent.CheckBoxClick) {
            UniversalMainPayIntent.CheckBoxClick checkboxClick = (UniversalMainPayIntent.CheckBoxClick) viewIntent;
            int payMethod = checkboxClick.getPayMethod();
            boolean isSelected = checkboxClick.isSelected();
            // A loading dialog is shown before the pay-info change request that follows.
            mMainView.showDialog(mContext.getResources().getString(R.string.universal_loading));
            setPayMethod(payMethod, "");

            // Pay method 177 toggles between change types 4 (now deselected) and 3 (now selected).
            // Every other method uses change type 2 with false as the second argument.
            if (payMethod == 177) {
                changePayInfo(!isSelected ? 4 : 3);
            } else {
                changePayInfo(2, false);
            }
        } else if (viewIntent instanceof UniversalMainPayIntent.GoodsClick) {
            UniversalMainPayIntent.GoodsClick goodsClick = (UniversalMainPayIntent.GoodsClick) viewIntent;
            String goodsId = goodsClick.getGoodsId();
            int cartAction = goodsClick.getCartAction();
            mMainView.showDialog(mContext.getResources().getString(R.string.universal_loading));
            // Goods id and cart action are stored before changePayInfo so that the request is
            // built with them.
            setGoodsID(goodsId);
            setGoodsCartAction(cartAction);
            changePayInfo(6, true);
        } else if (viewIntent instanceof UniversalMainPayIntent.TimesCardID) {
            // These three branches only record state and send no request.
            String timesCardId = ((UniversalMainPayIntent.TimesCardID) viewIntent).getTimesCardId();
            setTimesCardID(timesCardId);
        } else if (viewIntent instanceof UniversalMainPayIntent.AddChannelID) {
            int channelID = ((UniversalMainPayIntent.AddChannelID) viewIntent).getChannelId();
            addChannelId(channelID);
        } else if (viewIntent instanceof UniversalMainPayIntent.RemoveChannelID) {
            int channelID = ((UniversalMainPayIntent.RemoveChannelID) viewIntent).getChannelId();
            removeChannelID(channelID);
        } else if (viewIntent instanceof UniversalMainPayIntent.ShowNormalView) {
            if (mPayViewCallBack != null) {
                mPayViewCallBack.showNormalView(((UniversalMainPayIntent.ShowNormalView) viewIntent).getViewModel());
            }
        } else if (viewIntent instanceof UniversalMainPayIntent.ShowOtherView) {
            if (mPayViewCallBack != null) {
                mPayViewCallBack.showOtherView(((UniversalMainPayIntent.ShowOtherView) viewIntent).getViewModel());
            }
        } else if (viewIntent instanceof UniversalMainPayIntent.PayMethodChange) {
            // Works like CheckBoxClick but with no loading dialog and no special case for 177.
            UniversalMainPayIntent.PayMethodChange payMethodChange = (UniversalMainPayIntent.PayMethodChange) viewIntent;
            int payMethod = payMethodChange.getPayMethod();
            boolean isSelected = payMethodChange.isSelected();
            setPayMethod(payMethod, "");
            changePayInfo(!isSelected ? 4 : 3);
        }else if (viewIntent instanceof UniversalMainPayIntent.BackClick) {
            // Quits before onCancel, so the listener runs after the screen has started closing.
            doQuit(true);
            if (mCallBack != null) {
                mCallBack.onCancel();
            }
        } else if (viewIntent instanceof UniversalMainPayIntent.PayBtnClick) {
            UniversalMainPayIntent.PayBtnClick payBtnClick = (UniversalMainPayIntent.PayBtnClick) viewIntent;
            // The sign-then-pay flow and a plain button click reach doPay with different actions.
            if (payBtnClick.isSignAndPay()) {
                doPay(IUniversalPayView.Action.SIGN_SUC_AND_PAY);
            } else {
                doPay(IUniversalPayView.Action.CLICK_PAY_BTN);
            }
        } else if (viewIntent instanceof UniversalMainPayIntent.UpdatePayInfo) {
            doGetPayInfo();
        } else if (viewIntent instanceof UniversalMainPayIntent.OnExplainViewClick) {
            String url = ((UniversalMainPayIntent.OnExplainViewClick) viewIntent).getUrl();
            handleExplainClick(url);
        }
    }

    @Override
    public void handleResultIntent(UniversalResultIntent resultIntent) {
        // Launches are delegated to the interceptor together with the caller's request code.
        if (resultIntent instanceof UniversalResultIntent.StartActivityForResult) {
            UniversalResultIntent.StartActivityForResult startActivityForResult = (UniversalResultIntent.StartActivityForResult) resultIntent;
            Intent intent = startActivityForResult.getIntent();
            int reqCode = startActivityForResult.getRequestCode();
            if (mInterceptor != null) {
                mInterceptor.startActivityForResult(intent, reqCode);
            }
        } else if (resultIntent instanceof UniversalResultIntent.PayInfoSuccess) {
            UniversalResultIntent.PayInfoSuccess success = (UniversalResultIntent.PayInfoSuccess) resultIntent;
            final UniversalViewModel viewModel = success.getViewModel();

            // when the fin pay listener is set, it updates the bottom view itself
            boolean finPayListenerSet = false;
            // The loop stops at the first channel with id 182 in state 1. A listener is attached
            // only when the confirm-arrival style is off, and in that case the listener, not this
            // method, updates the bottom view.
            for (UniversalPayItemModel model : viewModel.paychannelsModel) {
                if (model.id == 182 && model.getState() == 1) {
                    if (!viewModel.showConfirmArrivalStyle) {
                        FinPayDelegate finPayDelegate = mMainView.getFinPayDelegate();
                        finPayDelegate.setFinPayListener(new FinPayDelegate.FinPayListener() {
                            @Override public void onResultReady(KBusinessResult data) {
                                // For example, a pay_amount of 12.5 with total_discount_amount 3
                                // and no custom promo texts gives the fee "12.5元" and the promo
                                // "已优惠3元". An empty discount amount clears the promo line.
                                viewModel.mPayModel.status = 1;
                                viewModel.mPayFee = data.pay_amount + "元";

                                String _left_str = "已优惠";
                                String _right_str = "元";

                                if (!StringUtils.isEmpty(viewModel.mPromoDescLeft)) {
                                    _left_str = viewModel.mPromoDescLeft;
                                }

                                if (!StringUtils.isEmpty(viewModel.mPromoDescRight)) {
                                    _right_str = viewModel.mPromoDescRight;
                                }

                                viewModel.mPromoDesc = StringUtils.isEmpty(data.total_discount_amount) ? "" : _left_str + data.total_discount_amount + _right_str;
                                viewModel.mPayModel.text = data.pay_btn_desc;
                                mBottomView.update(viewModel);
                            }

                            // Shows the bottom loading state while the fin-pay data is recomputed.
                            @Override public void onDataChanged() {
                                mBottomView.showLoading(IUniversalPayView.Action.GET_PAY_INFO, mContext.getString(R.string.bill_loading));
                            }

                            @Override public void onResultUnavailable() {
                                // Error view with a null message, then the pay button label is
                                // reset.
                                mBottomView.showErrorView(null);
                                mBottomView.setPayBtn("去支付");
                            }
                        });
                        finPayListenerSet = true;
                    }
                    break;
                }
            }
            // Without the fin-pay listener, the bottom view is updated directly from the server
            // model.
            if (!finPayListenerSet) {
                mBottomView.update(viewModel);
            }

            // The interceptor sees the new model before the main view renders it.
            if (mInterceptor != null) {
                mInterceptor.onPayInfoUpdated(viewModel);
            }
            mMainView.update(viewModel);

            // The out-trade id is kept only when goods info is present.
            if (viewModel.mGoodsInfo != null) {
                setOutTradeId(viewModel.mGoodsInfo.outTradeId);
            }

        } else if (resultIntent instanceof UniversalResultIntent.ThirdPayComplete) {
            UniversalResultIntent.ThirdPayComplete thirdPayComplete = (UniversalResultIntent.ThirdPayComplete) resultIntent;
            final int channelID = thirdPayComplete.getChannelId();
            LogUtil.fi("psngerManager onThirdPayComplite channelID: " + channelID);
            // Polling starts only if no interceptor exists or the interceptor reports it is not
            // intercepting, and it reuses the main view's last action.
            if (mInterceptor == null || !mInterceptor.isIntercepted()) {
                doPoll(mMainView.getLastAction());
            }

        } else if (resultIntent instanceof UniversalResultIntent.PaySuccess) {
            LogUtil.fi("payProcess", "psngerManager onPaySuccess");

            // Both views switch to success before the listener is told.
            mMainView.showSuccess();
            mBottomView.showSuccess();

            if (mCallBack != null) {
                mCallBack.onSuccess();
            }

        } else if (resultIntent instanceof UniversalResultIntent.Fail) {
            UniversalResultIntent.Fail failInfo = (UniversalResultIntent.Fail) resultIntent;
            final IUniversalPayPresenter.Action action = failInfo.getAction();
            final Error data = failInfo.getError();


            // The interceptor gets first refusal: a true return suppresses all default handling.
            // Otherwise PREPAY and PAY go to their code tables, GET_PAY_INFO with code 4 just
            // restores content, CLOSED shows the closed dialog, GET_PAY_INFO with -1 offers a
            // network retry, other GET_PAY_INFO codes show a reload error view, and everything
            // else shows the generic dialog.
            if (mInterceptor == null || !mInterceptor.interceptError(action, data)) {
                if (action == IUniversalPayPresenter.Action.PREPAY) {
                    doPrepayError(data);
                } else if (action == IUniversalPayPresenter.Action.PAY) {
                    doPayError(data);
                } else if (action == IUniversalPayPresenter.Action.GET_PAY_INFO && data.code == 4) {
                    mMainView.showContent();
                    mBottomView.showContent();
                } else {
                    if (action == IUniversalPayPresenter.Action.CLOSED) {
                        showClosedDialog(data);
                    } else if (action == IUniversalPayPresenter.Action.GET_PAY_INFO) {
                        if (data.code == -1) {
                            showNetWorkErrorDialog(data);
                        } else {
                            doGetPayInfoError(data);
                        }
                    } else {
                        showErrorDialog(data);
                    }
                }
            }
        } else if (resultIntent instanceof UniversalResultIntent.PayLoading) {
            UniversalResultIntent.PayLoading payLoading = (UniversalResultIntent.PayLoading) resultIntent;
            final IUniversalPayView.Action action = payLoading.getAction();
            final String message = payLoading.getMessage();
            // The main view gets the loading state unconditionally; the bottom view is
            // null-checked first.
            mMainView.showLoading(action, message);
            if (mBottomView != null) {
                mBottomView.showLoading(action, message);
            }
        } else if (resultIntent instanceof UniversalResultIntent.ShowPayContent) {
            mMainView.showContent();
            if (mBottomView != null) {
                mBottomView.showContent();
            }
        }
    }

    @Override
    public void handleBillIntent(UniversalBillIntent billIntent) {
        if (billIntent instanceof UniversalBillIntent.RefreshBill) {
            getBillDetail();//刷新明细
        } else if (billIntent instanceof UniversalBillIntent.JumpItemClick) {
            String url = ((UniversalBillIntent.JumpItemClick) billIntent).getUrl();
            // An empty url is ignored. The page is opened with startActivity, so no result comes
            // back here.
            if (!TextUtils.isEmpty(url)) {
                WebActivityIntent activityIntent = new WebActivityIntent();
                activityIntent.setWebUrl(url);
                activityIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                if (mInterceptor != null) {
                    mInterceptor.startActivity(activityIntent);
                }
            }
        } else if (billIntent instanceof UniversalBillIntent.OnExplainViewClick) {
            String url = ((UniversalBillIntent.OnExplainViewClick) billIntent).getUrl();
            handleExplainClick(url);
        }
    }

    /**
     * setPackage limits intent resolution to the host app's package. Request code 9 ties the
     * page's result to onActivityResult, where it can trigger a reload.
     */
    private void handleExplainClick(String url) {
        UniversalCouponsIntent couponsIntent = new UniversalCouponsIntent();
        couponsIntent.setWebUrl(url);
        couponsIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        couponsIntent.setPackage(DeviceInfo.getHostPackage(mContext));
        if (mInterceptor != null) {
            mInterceptor.startActivityForResult(couponsIntent, 9);
        }
    }
}
