/*
 * Loads a trip's bill detail over HTTP, shows it in a bill view, and turns bill-screen intents
 * into refreshes or web-page launches. getBillDetail collapses the view and starts the request.
 * The shared callback field then either fills the view, passes the detail to the optional
 * interceptor and logs a tracking event, or expands the view and reports the failure. Web pages
 * are never started here: the intents are built and handed to the interceptor, so when no
 * interceptor is set, link clicks do nothing. Each callback reads mInterceptor when it fires, so
 * setInterceptor can be called at any time.
 */
package com.kf.universal.pay.biz.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import com.kf.universal.base.http.callback.PayServiceCallback;
import com.kf.universal.base.hybrid.UniversalCouponsIntent;
import com.kf.universal.base.omega.OmegaUtils;
import com.kf.universal.base.web.WebActivityIntent;
import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.presenter.IUniversalBillPresenter;
import com.kf.universal.pay.onecar.manager.IHandleBillIntent;
import com.kf.universal.pay.onecar.manager.impl.UniversalBillIntent;
import com.kf.universal.pay.onecar.view.listener.IUniversalBillView;
import com.kf.universal.pay.sdk.method.model.DeductionDetail;
import com.kf.universal.pay.sdk.method.model.PayBillDetail;
import com.kf.universal.pay.sdk.net.IUniversalPayHttp;
import com.kf.universal.pay.sdk.net.UniversalTripPayHttp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public class UniversalBillPresenter implements IUniversalBillPresenter,
        IHandleBillIntent<UniversalBillIntent> {

    /**
     * Built in each constructor from the given activity and params; it is protected, so subclasses
     * can reach it.
     */
    protected IUniversalPayHttp mHttpManager;

    /**
     * 账单信息
     */
    private IUniversalBillView mBillView;

    /**
     * Optional receiver of web-launch requests and bill results; while it is null, those steps are
     * skipped.
     */
    private Interceptor mInterceptor;

    protected UniversalPayParams mParams;

    public UniversalBillPresenter(Activity activity, UniversalPayParams params,
                                  IUniversalBillView view) {
        mHttpManager = new UniversalTripPayHttp(activity, params);
        mBillView = view;
        mParams = params;
    }

    /**
     * The fragment's activity is read only once, here, so the presenter should be built while the
     * fragment is attached and getActivity() is not null.
     */
    public UniversalBillPresenter(Fragment fragment, UniversalPayParams params,
                                  IUniversalBillView view) {
        mHttpManager = new UniversalTripPayHttp(fragment.getActivity(), params);
        mBillView = view;
        mParams = params;
    }

    @Override
    public void getBillDetail() {
        // The view is collapsed before the request. onFail expands it again, while onSuccess
        // leaves it collapsed and only sets the detail.
        if (null != mBillView) {
            mBillView.collapse();
        }
        // Every call passes the same callback field, so the results of all requests go through
        // mPayBillDetailCallback.
        mHttpManager.getBillDetail(mPayBillDetailCallback);
    }

    @Override
    public void setInterceptor(Interceptor interceptor) {
        mInterceptor = interceptor;
    }

    @Override
    public void handleBillIntent(UniversalBillIntent intent) {
        // The intent's subtype picks the branch; any subtype not listed here is ignored.
        if (intent instanceof UniversalBillIntent.RefreshBill) {
            getBillDetail();
        } else if (intent instanceof UniversalBillIntent.JumpItemClick) {
            String url = ((UniversalBillIntent.JumpItemClick) intent).getUrl();
            // A null or empty URL ends the branch before any intent is built.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            WebActivityIntent webIntent = new WebActivityIntent();
            webIntent.setWebUrl(url);
            webIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (mInterceptor != null) {
                mInterceptor.onJumpWeb(webIntent);
            }
        } else if (intent instanceof UniversalBillIntent.OnExplainViewClick) {
            String url = ((UniversalBillIntent.OnExplainViewClick) intent).getUrl();

            UniversalCouponsIntent couponIntent = new UniversalCouponsIntent();
            couponIntent.setWebUrl(url);
            couponIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (mInterceptor != null) {
                // The request code 9 travels with the coupon intent, so the interceptor must start
                // it for a result and not as a plain launch.
                mInterceptor.onStartWebForResult(couponIntent, 9);
            }
        }

    }

    /**
     * Built during field initialisation, before the constructor body runs. When mBillView is null,
     * the whole success path is skipped, including the interceptor call and the tracking event.
     */
    private PayServiceCallback<PayBillDetail> mPayBillDetailCallback =
            new PayServiceCallback<PayBillDetail>() {
                @Override
                public void onSuccess(PayBillDetail payBillDetail) {
                    if (null != mBillView) {
                        mBillView.setBillDetail(payBillDetail);
                        if (mInterceptor != null) {
                            mInterceptor.onBillDetail(payBillDetail);
                        }

                        Map<String, Object> omegaMap = new HashMap<>();
                        if (mParams != null) {
                            // Both IDs are added only when params exist, so the event can be sent
                            // with detail_id alone.
                            omegaMap.put("order_id", mParams.oid);
                            omegaMap.put("business_id", mParams.bid);
                        }
                        // 存在2008渠道的抵扣时上报2008，否则上报0
                        int detail = 0;
                        if (payBillDetail != null) {
                            List<DeductionDetail> list = payBillDetail.deductionList;
                            if (list != null) {
                                // Every entry is scanned, so detail ends as 2008 if any entry has
                                // that channel. For example, channels [3, 2008, 5] give 2008, and
                                // [3, 5] give 0.
                                for (DeductionDetail deductionDetail : list) {
                                    int channelId = deductionDetail.channelId;
                                    if (channelId == 2008) {
                                        detail = channelId;
                                    }
                                }
                            }
                        }
                        omegaMap.put("detail_id", detail);

                        OmegaUtils.trackEvent("kf_pay_payIt_success_sw", omegaMap);
                    }
                }

                @Override
                public void onFail(com.kf.universal.base.http.model.Error error) {
                    if (null != mBillView) {
                        // Expanding the view reverses the collapse done in getBillDetail. The
                        // error object is not passed on, so the interceptor only learns that the
                        // request failed.
                        mBillView.expand();
                    }
                    if (mInterceptor != null) {
                        mInterceptor.onBillFail();
                    }
                }
            };


}
