/*
 * Drives a payment page: it loads the bill through an HTTP manager that a subclass supplies, turns
 * the response into a UniversalViewModel, and reports every state change as a
 * UniversalResultIntent pushed on a shared PublishSubject. Paying runs as a prepay request, then a
 * PayMethod picked by the selected channel id, then status polling through
 * UniversalPayPollManager, whose callbacks end in the same success or Fail intents. Every pay-info
 * response, whether from loading or from changePayInfo, passes through checkPayInfo, which caches
 * it and chooses refresh, poll, success or failure from payStatus. Until setPublishSubject is
 * called, each emission is skipped.
 */
package com.kf.universal.pay.biz.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import com.kf.universal.base.http.callback.PayServiceCallback;
import com.kf.universal.base.http.model.Error;
import com.kf.universal.base.log.LogUtil;
import com.kf.universal.base.utils.JsonUtil;
import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.manager.UniversalPayPollManager;
import com.kf.universal.pay.biz.manager.UniversalViewModelManager;
import com.kf.universal.pay.biz.model.PayStatusModel;
import com.kf.universal.pay.biz.model.PollState;
import com.kf.universal.pay.biz.model.UniversalViewModel;
import com.kf.universal.pay.biz.presenter.IUniversalPayPresenter;
import com.kf.universal.pay.biz.ui.IUniversalFinPay;
import com.kf.universal.pay.biz.ui.IUniversalPayView;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.bean.FeeExplainModel;
import com.kf.universal.pay.onecar.manager.IPublishSubject;
import com.kf.universal.pay.onecar.manager.impl.UniversalResultIntent;
import com.kf.universal.pay.sdk.method.internal.PayMethod;
import com.kf.universal.pay.sdk.method.internal.PayMethodFactory;
import com.kf.universal.pay.sdk.method.model.PayInfo;
import com.kf.universal.pay.sdk.method.model.PayParamObject;
import com.kf.universal.pay.sdk.method.model.PrepayInfo;
import com.kf.universal.pay.sdk.method.model.UniversalPayChannelResponse;
import com.kf.universal.pay.sdk.model.ThirdPayResult;
import com.kf.universal.pay.sdk.net.IUniversalPayHttp;

import io.reactivex.subjects.PublishSubject;

import org.jetbrains.annotations.NotNull;

/**
 * A subclass only has to supply mHttpManager; the coupon, goods, trade id, channel and card
 * setters below forward straight to it, so request parameters are held by the HTTP manager rather
 * than by this presenter.
 */
@Keep
public abstract class UniversalPayBasePresenter implements IUniversalPayPresenter, IPublishSubject<UniversalResultIntent> {
    private static final String TAG = UniversalPayBasePresenter.class.getSimpleName();
    /**
     * 本页面中所有的Action流都可通过这个{@link PublishSubject}进行<b> 收发.</b>
     */
    private PublishSubject<UniversalResultIntent> mPublishSubject;
    /**
     * 当前PayInfo的缓存, 获取失败或退出时清空
     */
    private PayInfo mPayInfoCache;
    /**
     * 当前选中渠道的支付方式
     */
    private PayMethod mPayMethod;

    /**
     * 轮询的管理类，管理所有轮询查询的细节
     */
    private UniversalPayPollManager mPollManager;
    /**
     * 整合了页面中的所有数据Model
     */
    private UniversalViewModel mViewModel;

    /**
     * The page view; doPay reads its fin-pay delegate for the selected detail on two channels, and
     * may be null.
     */
    private IUniversalFinPay mView;
    /**
     * 是否通过tcp同步
     */
    private boolean isSyncByTcp = false;

    /**
     * Pay object kept only for a sign-then-pay flow (SIGN_SUC_AND_PAY); null otherwise. It is sent
     * with every prepay and, when set, lets a resultType of 3 count as paid in hasPayed.
     */
    private PayParamObject mPayParamObject = null;

    /**
     * Caller's parameters; outToken feeds channel extra params and isNewVersion picks how promo
     * text is read in refreshView.
     */
    protected UniversalPayParams mParams;
    /**
     * Holds the application context, not the Activity, so resource lookups and toasts do not
     * depend on the page staying alive.
     */
    protected Context mContext;

    /**
     * Used to build the PayMethod; when created from a Fragment this is whatever getActivity
     * returned at construction time.
     */
    protected Activity mActivity;

    /**
     * Must be assigned by createHttpManager before init builds the poll manager, which receives
     * this reference.
     */
    protected IUniversalPayHttp mHttpManager;

    /**
     * Bit set accumulated by setFlag and handed to confirmArrivalStyle when the view model is
     * built.
     */
    protected int mFlags;

    public UniversalPayBasePresenter(Activity activity, UniversalPayParams params, IUniversalFinPay view) {
        mParams = params;
        mActivity = activity;
        mView = view;
        init(mActivity);
    }

    /**
     * The fragment must already be attached: init calls getApplicationContext on the activity, so
     * a null from getActivity would throw there.
     */
    public UniversalPayBasePresenter(Fragment fragment, UniversalPayParams params, IUniversalFinPay view) {
        mParams = params;
        mActivity = fragment.getActivity();
        mView = view;
        init(mActivity);
    }

    /**
     * 由子类创建并赋值{@link #mHttpManager}
     */
    public abstract void createHttpManager();

    /**
     * Order matters: createHttpManager runs first because the poll manager is constructed with
     * mHttpManager. As this runs from the constructor, a subclass's own field initialisers have
     * not run yet when createHttpManager is called.
     */
    private void init(Context context) {
        mContext = context.getApplicationContext();

        createHttpManager();

        mPollManager = new UniversalPayPollManager(getApplicationContext(), mHttpManager);
        mPollManager.addListener(new UniversalPayPollManager.CallBack() {
            @Override
            public void onPolling(int count) {
                LogUtil.fi("mPollManager onPolling-> count: " + count);
            }

            @Override
            public void onPollResult(PayStatusModel model) {
                // A null poll result only reveals the pay content again; no loading or fail intent
                // is sent.
                if (model == null) {
                    if (mPublishSubject != null) {
                        mPublishSubject.onNext(UniversalResultIntent.ShowPayContent.INSTANCE);
                    }
                    return;
                }
                // Only statuses 2 and 8 change the loading text here; any other positive status,
                // and zero or negative ones, produce no intent from this callback.
                if (model.payStatus > 0) {
                    switch (model.payStatus) {
                        case 2:
                            //支付中
                            if (mPublishSubject != null) {
                                mPublishSubject.onNext(new UniversalResultIntent.PayLoading(IUniversalPayView.Action.GET_PAY_STATUS, getApplicationContext().getResources().getString(R.string.universal_paying)));
                            }
                            break;
                        case 8:
                            //重新获取状态
                            if (mPublishSubject != null) {
                                mPublishSubject.onNext(new UniversalResultIntent.PayLoading(IUniversalPayView.Action.GET_PAY_STATUS, getApplicationContext().getResources().getString(R.string.universal_pay_getting_bill)));
                            }
                            break;
                    }
                }
            }

            @Override
            public void onPollFail(int errorCode, String msg) {
                LogUtil.fi("mPollManager onFail-> errorCode: " + errorCode + ", msg: " + msg);
                //errorCode为3代表超时
                payFail(Action.PAY, new Error(errorCode, msg), errorCode == 3);

            }

            @Override
            public void onSuccess() {
                LogUtil.fi("mPollManager onSuccess");
                paySuccess();
            }
        });

    }

    private Context getApplicationContext() {
        return mContext;
    }

    private Activity getActivity() {
        return mActivity;
    }

    /**
     * Builds the pay object from the cached PayInfo by scanning internal then external channels
     * for entries with selected and canSelect both 1. Later matches overwrite earlier ones, so an
     * external match wins: internal 10 and external 20 both selected gives channelId 20 and the
     * external needPasswd. needSign and signData come only from external channels. Without a cache
     * or a match the object keeps its defaults.
     */
    private PayParamObject getPayObject() {
        PayParamObject object = new PayParamObject();
        if (mPayInfoCache != null && mPayInfoCache.billDetail != null) {
            //内部渠道
            UniversalPayChannelResponse[] internalChannels = mPayInfoCache.billDetail.internalChannels;
            if (internalChannels != null && internalChannels.length > 0) {
                for (int i = 0; i < internalChannels.length; i++) {
                    if (internalChannels[i].selected == 1 && internalChannels[i].canSelect == 1) {
                        object.channelId = internalChannels[i].channel_id;
                        object.needPwd = internalChannels[i].needPasswd;
                    }
                }
            }
            //外部渠道
            UniversalPayChannelResponse[] externalChannels = mPayInfoCache.billDetail.externalChannels;
            if (externalChannels != null && externalChannels.length > 0) {
                for (int i = 0; i < externalChannels.length; i++) {
                    if (externalChannels[i].selected == 1 && externalChannels[i].canSelect == 1) {
                        object.channelId = externalChannels[i].channel_id;
                        object.needSign = externalChannels[i].needSign;
                        object.signData = externalChannels[i].signGuideModel;
                        object.needPwd = externalChannels[i].needPasswd;
                    }
                }
            }
        }
        LogUtil.fi(TAG, "getPayObject " + JsonUtil.jsonFromObject(object));
        return object;
    }

    /**
     * Shared by getPayInfo and changePayInfo, so both go through checkPayInfo on success and clear
     * the cache on failure.
     */
    protected PayServiceCallback<PayInfo> mPayInfoCallback = new PayServiceCallback<PayInfo>() {

        @Override
        public void onSuccess(PayInfo payInfo) {
            LogUtil.fi(TAG, "getPayInfo onSuccess");
            if (mPublishSubject != null) {
                // Emitted first so the loading state is replaced by the content before
                // checkPayInfo may push its own loading, success or fail intent.
                mPublishSubject.onNext(UniversalResultIntent.ShowPayContent.INSTANCE);
            }
            PayStatusModel statusModel = new PayStatusModel();
            statusModel.payStatus = payInfo.payStatus;
            statusModel.payStatusDetail = payInfo.payStatusDetail;
            statusModel.statusMsg = payInfo.statusMsg;
            // Caches payInfo and decides what happens next from payStatus; the toast is shown
            // afterwards whatever branch was taken.
            checkPayInfo(payInfo);
            if (!TextUtils.isEmpty(payInfo.toast_message)) {
                Toast.makeText(getApplicationContext(), payInfo.toast_message, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onFail(Error error) {
            LogUtil.fi(TAG, "getPayInfo onFail：" + error.code + "," + error.msg);
            // Dropping the cache means getPayObject will find no channel until pay info is loaded
            // again.
            mPayInfoCache = null;
            payFail(Action.GET_PAY_INFO, error);
        }
    };

    /**
     * Handles the prepay answer for both the first prepay and a signed re-prepay from onPrepay.
     * Checks run in a fixed order: already paid, closed, invalid for the method, unsupported
     * channel, and only then the method's doPay.
     */
    private PayServiceCallback<PrepayInfo> mPrepayCallback = new PayServiceCallback<PrepayInfo>() {
        @Override
        public void onSuccess(PrepayInfo responseObject) {
            if (mPublishSubject != null) {
                mPublishSubject.onNext(UniversalResultIntent.ShowPayContent.INSTANCE);
            }
            // Both null means nothing can judge the answer, so the client's own failure text is
            // sent with code 5.
            if (responseObject == null && mPayMethod == null) {
                //返回为空且没有支付方式时，使用客户端默认的文案
                payFail(Action.PREPAY, new Error(5, getApplicationContext().getString(R.string.univeral_pay_fail)));
                return;
            }

            LogUtil.fi("PrepayCallback " + JsonUtil.jsonFromObject(responseObject));
            //用服务器返回的结果进行判断，本次的PrepayInfo是否有效

            if (hasPayed(responseObject) && mPublishSubject != null) {
                // Prefers the server's channel; a payChannel of 0 or below falls back to the
                // chosen method, e.g. payChannel 0 with method channel 308 reports 308.
                int channelId = responseObject.payChannel > 0 ? responseObject.payChannel : mPayMethod.getChannelId();
                mPublishSubject.onNext(new UniversalResultIntent.ThirdPayComplete(channelId));
                LogUtil.fi("PrepayCallback ThirdPayComplete " + channelId);
            } else {
                if (hasClosed(responseObject)) {
                    // Closed (resultType 5) is reported with code 6 and the closed text before
                    // validity is checked.
                    payFail(Action.PREPAY, new Error(6, getApplicationContext().getResources().getString(R.string.universal_fail_closed)));
                } else if (!mPayMethod.isPrepayValid(responseObject)) {
                    // An invalid prepay fails with code 5 and an empty message.
                    payFail(Action.PREPAY, new Error(5, ""));
                } else if (!mPayMethod.isChannelSupported(responseObject)) {
                    payFail(Action.PREPAY, new Error(2, getApplicationContext().getString(R.string.universal_pay_not_support)));
                } else {
                    mPayMethod.doPay(responseObject);
                }
            }
        }

        @Override
        public void onFail(Error error) {
            if (mPublishSubject != null) {
                mPublishSubject.onNext(UniversalResultIntent.ShowPayContent.INSTANCE);
            }
            if (error != null) {
                // A null error produces no Fail intent; only the content is shown again.
                payFail(Action.PREPAY, new Error(error.code, error.msg));
            }
            LogUtil.fi("mPrepayCallback onFail()");
        }
    };

    /**
     * Bridges the third-party PayMethod back into the subject: completion, errors and activity
     * launches become intents, while onPrepay and refreshPayInfo call back into this presenter.
     * onCancel and onThirdPayResult emit nothing.
     */
    private PayMethod.PayMethodCallback mPayMethodCallback = new PayMethod.PayMethodCallback() {
        @Override
        public void onComplete() {
            if (mPublishSubject != null) {
                mPublishSubject.onNext(new UniversalResultIntent.ThirdPayComplete(mPayMethod.getChannelId()));
            }
        }

        @Override
        public void onError(int errCode, String msg) {
            payFail(Action.PAY, new Error(errCode, msg));
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onStartActivityForResult(Intent intent, int requestCode) {
            if (mPublishSubject != null) {
                mPublishSubject.onNext(new UniversalResultIntent.StartActivityForResult(intent, requestCode));
            }
        }

        @Override
        public void onPrepay(String sign) {
            // Re-prepays with the sign string from the method and the same callback, so the answer
            // is judged again by mPrepayCallback.
            mHttpManager.prepay(sign, mPayParamObject, mPrepayCallback);
        }

        @Override
        public void refreshPayInfo() {
            getPayInfo();
        }

        @Override
        public void onThirdPayResult(ThirdPayResult result) {
        }
    };

    /**
     * 检查当前PrepayInfo是否成功
     *
     * @param responseObject 返回数据
     * @return true成功
     */
    private boolean hasPayed(PrepayInfo responseObject) {
        if (responseObject == null) {
            return false;
        }
        return responseObject.resultType == 4 || responseObject.resultType == 2 || (responseObject.resultType == 3 && mPayParamObject != null);
    }

    /**
     * 检查当前PrepayInfo是否已关闭
     *
     * @param responseObject 返回数据
     * @return true已关闭
     */
    private boolean hasClosed(PrepayInfo responseObject) {
        if (responseObject == null) {
            return false;
        }
        return responseObject.resultType == 5;
    }

    /**
     * payfail统一的入口
     */
    private void payFail(Action action, Error error) {
        payFail(action, error, false);
    }

    /**
     * payfail统一的入口
     *
     * @param polltimeout 代表是不是轮询超时引起的
     */
    private void payFail(Action action, Error error, boolean polltimeout) {
        if (mPublishSubject != null) {
            mPublishSubject.onNext(new UniversalResultIntent.Fail(action, error));
        }
    }

    //统一的入口,支付关闭的地方
    private void payClosed(String payMessage) {
        // Falls back to the built-in closed text when the server message is null or empty, then
        // fails with code 6 under the CLOSED action.
        String failMsg = TextUtils.isEmpty(payMessage) ? getApplicationContext().getResources().getString(R.string.universal_pay_closed) : payMessage;
        payFail(Action.CLOSED, new Error(6, failMsg));
    }

    /**
     * 统一的入口，支付成功的地方
     */
    private synchronized void paySuccess() {
        if (mPublishSubject != null) {
            mPublishSubject.onNext(UniversalResultIntent.PaySuccess.INSTANCE);
        }
    }

    @Override
    public void getBillDetail() {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addChannelId(int channelId) {
        // Channel selection is kept by the HTTP manager and sent with its next request.
        mHttpManager.addChannelId(channelId);
        LogUtil.fi(TAG, "UniversalPayBizManager addChannelId : " + channelId);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setFlag(int flag) {
        // Flags are OR-ed in and never removed here, so setFlag(1) then setFlag(4) leaves 5.
        mFlags |= flag;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void doPay(IUniversalPayView.Action action) {
        LogUtil.fi("PrepayCallback start pay");
        // The pay object is rebuilt from the current cache each time, so the channel reflects the
        // last loaded PayInfo.
        PayParamObject payObject = getPayObject();
        mPayMethod = PayMethodFactory.getMethod(getActivity(), payObject.channelId);
        // The callback must be set before prepay, since the prepay answer calls doPay on this same
        // method.
        mPayMethod.setCallback(mPayMethodCallback);
        // Channels 182 and 308 need extra params: the outer token, plus the selected detail when
        // the view exposes a fin-pay delegate.
        if (payObject.channelId == 182 || payObject.channelId == 308) {
            PayMethod.ExtraParams params = new PayMethod.ExtraParams();
            params.token = mParams.outToken;
            if (mView != null && mView.getFinPayDelegate() != null) {
                params.selectedDetail = mView.getFinPayDelegate().getSelectedDetail();
            }
            mPayMethod.setExtraParams(params);
        }
        // After a successful sign the action is shown as a normal pay click, and the pay object is
        // kept so a resultType of 3 counts as paid; any other action clears it.
        if (action == IUniversalPayView.Action.SIGN_SUC_AND_PAY) {
            action = IUniversalPayView.Action.CLICK_PAY_BTN;
            mPayParamObject = payObject;
        } else {
            mPayParamObject = null;
        }
        setStateToLoading(action, "");
        // The first prepay sends no sign; a sign arrives later through onPrepay if the method asks
        // for one.
        mHttpManager.prepay(null, mPayParamObject, mPrepayCallback);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void doPoll(IUniversalPayView.Action action) {
        doPoll(action, PollState.OTHER);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void doPoll(IUniversalPayView.Action action, PollState state) {

        // Without this early return a loading intent would be emitted and polling started even
        // though status comes another way.
        if (isSyncByTcp) {
            return;
        }
        //开始轮询之前需要检测action，相应的action需要设置相关状态
        String progressText = null;
        // PAYING, QUERY and OTHER each pick a text; any other state leaves progressText null,
        // which is still passed on.
        switch (state) {
            case PAYING:
                progressText = getApplicationContext().getResources().getString(R.string.universal_paying);
                break;
            case QUERY:
                progressText = getApplicationContext().getResources().getString(R.string.universal_pay_getting_bill);
                break;
            case OTHER:
                progressText = getApplicationContext().getResources().getString(R.string.universal_loading_result);
                break;
            default:
                break;
        }
        setStateToLoading(action, progressText);
        // Poll results come back through the listener registered in init.
        mPollManager.start(state);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void doQuit(boolean cancelBill) {
        //释放资源可以在这里做
        mPayInfoCache = null;
        // After this the HTTP manager is destroyed; the presenter is not meant to send more
        // requests.
        mHttpManager.onDestroy();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public UniversalPayParams getPayParams() {
        return mParams;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void changePayInfo(int changeType) {
        changePayInfo(changeType, true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void changePayInfo(int changeType, boolean needLoading) {
        // Only change types 2 and 7 show the bill-loading state, and only when needLoading is
        // true; other types refresh silently.
        if (needLoading && (changeType == 2 || changeType == 7)) {
            setStateToLoading(IUniversalPayView.Action.CHANGE_PAY_INFO, getApplicationContext().getString(R.string.universal_loading_bill));
        }
        // The answer goes through mPayInfoCallback, so a changed bill is re-cached and re-checked
        // exactly like a first load.
        mHttpManager.changePayInfo(changeType, mPayInfoCallback);
        LogUtil.fi(TAG, "UniversalPayBizManager changePayInfo, changeType: " + changeType);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void doGetPayInfo() {
        getPayInfo();
    }

    /**
     * Also reached from the pay method's refreshPayInfo, so a payment step can ask for the bill to
     * be reloaded.
     */
    private void getPayInfo() {
        setStateToLoading(IUniversalPayView.Action.GET_PAY_INFO, getApplicationContext().getString(R.string.universal_loading_bill));
        mHttpManager.getPayInfo(mPayInfoCallback);
        LogUtil.fi(TAG, "UniversalPayBizManager getPayInfo ");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    //-----------------------------业务上的基本操作入口----------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public void setCouponID(String couponID) {
        mHttpManager.setCouponID(couponID);
        LogUtil.fi(TAG, "UniversalPayBizManager setCouponID : " + couponID);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setGoodsID(String goodsID) {
        mHttpManager.setGoodsID(goodsID);
        LogUtil.fi(TAG, "UniversalPayBizManager setGoodsID : " + goodsID);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setGoodsCartAction(int goodsCartAction) {
        mHttpManager.setGoodsCartAction(goodsCartAction);
        LogUtil.fi(TAG, "UniversalPayBizManager setGoodsCartAction : " + goodsCartAction);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setOutTradeId(String outTradeId) {
        mHttpManager.setOutTradeId(outTradeId);
        LogUtil.fi(TAG, "UniversalPayBizManager setOutTradeId : " + outTradeId);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setPayMethod(int payMethod, String subChannel) {
        mHttpManager.setPayMethod(payMethod, subChannel);
        LogUtil.fi(TAG, "UniversalPayBizManager setPayMethod, channel: " + payMethod + ", subChannel: " + subChannel);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeChannelID(int channelId) {
        mHttpManager.removeChannelID(channelId);
        LogUtil.fi(TAG, "UniversalPayBizManager removeChannelID : " + channelId);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setTimesCardID(String timesCardID) {
        mHttpManager.setTimesCardID(timesCardID);
        LogUtil.fi(TAG, "UniversalPayBizManager setTimesCardID : " + timesCardID);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public PayInfo getPayInfoCache() {
        return mPayInfoCache;
    }

    //---------------------检查错误的统一入口--------------------

    private void checkPayInfo(PayInfo payInfo) {
        // Cached before the switch, so getPayObject sees this payInfo even when the status ends in
        // failure.
        mPayInfoCache = payInfo;
        // Status 1 only refreshes; 2 and 8 refresh then poll as PAYING or QUERY; 3 and 5 report
        // success without refreshing; 4 refreshes then fails with code 4; 7 refreshes then reports
        // closed; anything else fails with code 0 and no refresh.
        switch (payInfo.payStatus) {
            case 1:
                refreshView(payInfo);
                break;
            case 2:
                refreshView(payInfo);
                doPoll(IUniversalPayView.Action.GET_PAY_INFO, PollState.PAYING);
                break;
            case 3:
            case 5:
                paySuccess();
                break;
            case 4:
                refreshView(payInfo);
                payFail(Action.GET_PAY_INFO, new Error(4, payInfo.statusMsg));
                break;
            case 7:
                refreshView(payInfo);
                payClosed(payInfo.statusMsg);
                break;
            case 8:
                refreshView(payInfo);
                doPoll(IUniversalPayView.Action.GET_PAY_INFO, PollState.QUERY);
                break;
            default:
                payFail(Action.GET_PAY_INFO, new Error(0, payInfo.statusMsg));
        }
    }

    /**
     * Emits a loading intent carrying the action that caused it, so the view can tell which step
     * is waiting.
     */
    public void setStateToLoading(IUniversalPayView.Action action, String progressText) {
        if (mPublishSubject != null) {
            mPublishSubject.onNext(new UniversalResultIntent.PayLoading(action, progressText));
        }
        LogUtil.fi("setStateToLoading action: " + action);
    }

    /**
     * 根据PayInfo刷新UI
     */
    public void refreshView(PayInfo payInfo) {
        // billBasic and billDetail are both required; without either no model is built and no
        // PayInfoSuccess is sent.
        if (payInfo == null || payInfo.billBasic == null || payInfo.billDetail == null) {
            LogUtil.fi(TAG, "payinfo  is null,return");
            return;
        }
        // A fresh model per refresh, so nothing from an earlier bill is carried over.
        mViewModel = new UniversalViewModel();
        mViewModel.title = (UniversalViewModelManager.getTitleModel(getApplicationContext(), payInfo));
        mViewModel.subTitle = (UniversalViewModelManager.getSubTitleModel(payInfo));
        mViewModel.titleDetail = (UniversalViewModelManager.getTitleDetailModel(getApplicationContext(), payInfo));
        // Several helpers receive the model as filled so far, so these assignments run after the
        // title fields set above.
        mViewModel.mTotalFeeList = (UniversalViewModelManager.getTotalFeeList(getApplicationContext(), mViewModel, payInfo));
        mViewModel.mNeedFeeMessage = UniversalViewModelManager.getNeedFeelModel(mViewModel, payInfo.billBasic);
        mViewModel.mPrePayFeeMessage = UniversalViewModelManager.getPrePayFeelModel(mViewModel, payInfo.billBasic);
        mViewModel.mPrePayFeeTopMessage = UniversalViewModelManager.getPrePayTopFeelModel(mViewModel, payInfo.billBasic);
        mViewModel.paychannelsModel = (UniversalViewModelManager.getPayChannelsModel(getApplicationContext(), payInfo.billDetail));
        mViewModel.mJumplistModel = (UniversalViewModelManager.getJumpListModel(payInfo.billBasic, mViewModel));
        mViewModel.mPayModel = (UniversalViewModelManager.getPayBtnModel(payInfo.billDetail, mViewModel));
        mViewModel.mProtocolModel = (UniversalViewModelManager.getProtocolModel(payInfo.contractInfo, mViewModel));
        mViewModel.guarantyObject = payInfo.guarantyObject;
        mViewModel.extra = payInfo.extra;
        mViewModel.mPayFee = (UniversalViewModelManager.getPayFee(payInfo));
        mViewModel.mShouldPayFee = (UniversalViewModelManager.getShouldPayFee(payInfo));
        mViewModel.mPromoFee = (UniversalViewModelManager.getPromoFee(payInfo));
        mViewModel.mGoodsInfo = (UniversalViewModelManager.getGoodsInfo(payInfo));
        // Uses the flags gathered by setFlag.
        mViewModel.showConfirmArrivalStyle = (UniversalViewModelManager.confirmArrivalStyle(payInfo, mFlags));
        if (payInfo.billBasic != null) {
            mViewModel.feeExplainModel = FeeExplainModel.fromBill(payInfo.billBasic);
            mViewModel.actionTypes = payInfo.billBasic.actionTypes;
            mViewModel.priceExplain = payInfo.billBasic.priceExplain;
            mViewModel.priceExplainUrl = payInfo.billBasic.priceExplainUrl;
            mViewModel.totalFee = payInfo.billBasic.totalFeeText;
            mViewModel.prepayDeductText = payInfo.billBasic.prepayDeductText;
            mViewModel.prepayDeductUrl = payInfo.billBasic.prepayDeductUrl;
            mViewModel.priceExplainInfo = payInfo.billBasic.priceExplainInfo;
            mViewModel.iconUrl = payInfo.billBasic.iconUrl;
            mViewModel.scene = payInfo.billBasic.scene;
            mViewModel.finalFeeText = payInfo.billBasic.finalFeeText;
            mViewModel.prepayDeductInfo = payInfo.billBasic.prepayDeductInfo;
            mViewModel.mPackageFeeDesc = payInfo.billBasic.packageFeeDesc;

            // New version reads promo parts from promoFeeInfo and joins left text, amount and
            // right text, e.g. left "Saved ", amount "5", right " off" gives "Saved 5 off";
            // without promoFeeInfo the promo fields are not set.
            if (mParams.isNewVersion) {
                if (payInfo.billBasic.promoFeeInfo != null) {
                    mViewModel.mPromoValue = payInfo.billBasic.promoFeeInfo.promoFeeText;
                    mViewModel.mPromoDescLeft = payInfo.billBasic.promoFeeInfo.promoDescLeft;
                    mViewModel.mPromoDescRight = payInfo.billBasic.promoFeeInfo.promoDescRight;
                    mViewModel.mPromoDesc = payInfo.billBasic.promoFeeInfo.promoDescLeft + payInfo.billBasic.promoFeeInfo.promoFeeText + payInfo.billBasic.promoFeeInfo.promoDescRight;
                }
            } else {
                // Old version copies the left and right parts only when non-empty, then joins them
                // with promoFeeText in the same left, amount, right order.
                if (!TextUtils.isEmpty(payInfo.billBasic.promoDescLeft)) {
                    mViewModel.mPromoDescLeft = payInfo.billBasic.promoDescLeft;
                }
                if (!TextUtils.isEmpty(payInfo.billBasic.promoDescRight)) {
                    mViewModel.mPromoDescRight = payInfo.billBasic.promoDescRight;
                }
                mViewModel.mPromoValue = payInfo.billBasic.promoFeeText;
                mViewModel.mPromoDesc = mViewModel.mPromoDescLeft + mViewModel.mPromoValue + mViewModel.mPromoDescRight;

            }
        }
        if (mPublishSubject != null) {
            mPublishSubject.onNext(new UniversalResultIntent.PayInfoSuccess(mViewModel));
        }
    }

    @Override
    public void setPublishSubject(@NotNull PublishSubject<UniversalResultIntent> publishSubject) {
        // Every emission in this class checks this field, so intents sent before this call are
        // lost rather than queued.
        mPublishSubject = publishSubject;
    }
}
