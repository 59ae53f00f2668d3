/*
 * Drives a payment password-verification page. Once verification succeeds, the response token
 * starts a prepay request and a status query, and the query listener sends success, low balance
 * and other failures to the page view. Each error state carries a key and a server code, and the
 * retry and cancel handlers branch on both to reload verification, query again, close the page or
 * cancel the payment. The bound pay info supplies the forgot-password URL and the pay type detail.
 * Results go back to the host through dispatchActivityResult with request code 4354.
 */
package p70;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.didi.pay.R;
import com.fin.pay.pay.FinPayPageSDK;
import com.fin.pay.pay.FinPayTask;
import com.fin.pay.pay.model.FinPayAgreementInfo;
import com.fin.pay.pay.model.FinPayGetPayInfo;
import com.fin.pay.pay.model.pay.FinPaySDKCode;
import com.fin.pay.pay.model.pay.FinPaySDKVerifyPwdPageParams;
import com.fin.pay.pay.net.response.FinPayVerifyBaseResponse;
import com.fin.pay.pay.util.OmegaUtils;
import com.fin.pay.pay.view.errorstate.FinPayErrorStateView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import q70.AgreementCache;
import q70.UiThreadExecutor;

public class PayVerifyPresenter extends BaseVerifyPresenter {

    /**
     * Set only by bindData and null until then, so the getters below return empty strings while it
     * is unbound.
     */
    public FinPayGetPayInfo payInfo;
    /**
     * The two keys pick which branch of the retry handler in showErrorDialog runs for an error
     * state.
     */
    public final String queryPrepayErrorKey = "didipay_query_prepay_error";
    public final String queryEndKey = "didipay_query_end";
    /**
     * Shift binds tighter than OR, so these are 12288 | 1 = 12289, 12290 and 12291.
     */
    public static final int RESULT_CODE_CLOSE = 3 << 12 | 1;
    public static final int RESULT_CODE_REFRESH = 3 << 12 | 2;
    public static final int RESULT_CODE_MONEY_NOT_ENOUGH = 3 << 12 | 3;

    @Override
    public void bindData(Object object) {
        if (object != null) {
            // A null argument keeps the previous value, and an object of another type throws
            // ClassCastException.
            payInfo = (FinPayGetPayInfo) object;
        }

    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 4097 is the forgot-password web page opened in onPageStop; when it returns
        // result 131074, the password entry is shown again.
        if (requestCode == 4097 && resultCode == 131074) {
            showContentPage();
            pageView.reloadVerify();
        } else if (requestCode == 4098) {
            fetchCtrlInfo();
        }
    }

    @Override
    public void setNeedVerify(boolean need) {
        AgreementCache.getInstance().setNeedVerify(need);
    }

    @Override
    public void onStop() {
        // Replaces verifyParams with fresh params that carry the current ticket before the base
        // stop logic runs.
        verifyParams = new FinPaySDKVerifyPwdPageParams();
        verifyParams.token = m70.PayRequestManager.getInstance().getTicket();
        super.onStop();
    }

    @Override
    public void onPageStop() {
        openWebPage((Activity) getContext(), getForgetPwdUrl(), 4097, new FinPayPageSDK.CompleteCallback() {
            @Override
            public void onComplete(FinPaySDKCode errorNo, String originalEventId, Map customEventParams) {
                // Restores the session with its own stored pay params and callback before the
                // verification view reloads.
                com.fin.pay.pay.FinPaySession.getInstance().restore(com.fin.pay.pay.FinPaySession.getInstance().getPayParams(), com.fin.pay.pay.FinPaySession.getInstance().getPayCallback());
                showContentPage();
                ((r70.PasswordView) pageView).reloadVerify();
            }
        });
    }

    @Override
    public void onVerifySuccess(FinPayVerifyBaseResponse response) {
        String token = null;
        // The token stays null when the response or its data is missing, and it is still passed on
        // to start the query.
        if (response != null && response.data != null) {
            JSONObject data = response.data;
            token = data.optString("token");
        }
        queryPayStatus(token);
    }

    /**
     * 打开同意协议的内嵌webview页面
     */
    @Override
    public void openAgreement() {
        FinPayAgreementInfo finPayAgreementInfo = q70.AgreementCache.getInstance().getAgreementInfo();
        // Nothing opens unless the cache holds agreement info with a non-empty URL.
        if (finPayAgreementInfo != null && !TextUtils.isEmpty(finPayAgreementInfo.getAgreementUrl())) {
            String ticket = m70.PayRequestManager.getInstance().getTicket();
            FinPayPageSDK.openNativeWeb((Activity) getContext(), finPayAgreementInfo.getAgreementUrl(), ticket,
                    null);
        }
    }

    public final void showBalanceError(int errCode, String errMsg) {
        HashMap<String, Object> map = new HashMap<>();
        OmegaUtils.addOmegaParams(map);
        OmegaUtils.trackEvent("fin_pay_xzf_lessbalance_sw", map);

        // Using queryEndKey with code 607 makes retry cancel the payment and finish the activity.
        showErrorDialog(queryEndKey, errCode, errMsg);
    }

    public final String getForgetPwdUrl() {
        if (payInfo == null) {
            return "";
        }
        if (payInfo.extra_info == null) {
            return "";
        }
        // String concatenation turns a null forget_pwd_url into the text "null" rather than
        // returning null.
        return "" + payInfo.extra_info.forget_pwd_url;
    }

    @Override
    public void onClose() {
        dispatchActivityResult(this,
                4354, RESULT_CODE_CLOSE, null, true);
    }

    public final String getPayTypeDetail() {
        if (payInfo == null) {
            return "";
        }
        if (payInfo.extra_info == null) {
            return "";
        }
        // Unlike getForgetPwdUrl, this passes through a null pay_type_detail unchanged.
        return payInfo.extra_info.pay_type_detail;

    }


    public final void queryPayStatus(String token) {

        // The listener on the shared query singleton is replaced on each call, and it is set
        // before prepay starts so every callback reaches this presenter.
        h70.PayStatusQuery.getInstance().setQueryListener(new h70.PayStatusQuery.QueryListener() {
            @Override
            public void onSuccess() {
                showSuccessText();
                trackEvent("fin_pay_xzf_sus_sw");
                // Waits 2000 ms after the success text appears before posting the completion
                // event.
                UiThreadExecutor.getInstance().replaceDelayed(new Runnable() {
                    @Override
                    public void run() {
                        j70.PayEventBus.getInstance().post("didipay_event_pay_completion");
                    }
                }, 2000L);

            }

            @Override
            public void onPrepayFailed(int code, String msg) {
                if (code == 607) { //余额不足
                    showBalanceError(code, msg);
                } else {
                    // Prepay failures other than 607 keep the server code, so the retry and cancel
                    // handlers can react to it.
                    showErrorDialog(queryPrepayErrorKey, code, msg);
                }
            }

            @Override
            public void onQueryFailed(int code, String msg) {
                if (code == 607) {
                    // 余额不足
                    showBalanceError(code, msg);
                } else {
                    // Other query failures show a generic message with code 0, so retry shows
                    // loading and starts the query again.
                    showErrorDialog(queryEndKey, 0, getContext().getResources()
                            .getString(R.string.fin_pay_query_error));
                }
            }
        });
        m70.PayRequestManager.getInstance().prepay(token, getPayTypeDetail());
        // Saved after prepay is requested; saveToken keeps it only when the agreement is on.
        saveToken(token);
    }

    public final void setBackEnabled(boolean isEnable) {
        pageView.setBackAble(isEnable);
    }

    public final void showContentPage() {
        pageView.showContent();
        setBackEnabled(true);
    }


    public final void showErrorDialog(final String key, final int code, String message) {
        setBackEnabled(true);
        pageView.showErrorState(code, message, new FinPayErrorStateView.ActionListener() {
            @Override
            public void onCancel() {
                // Cancel acts only for code 800, where it reopens the forgot-password page.
                if (code == 800) {
                    PayVerifyPresenter.this.onPageStop();
                }
            }

            @Override
            public void onRetry() {
                // For a prepay error, code 444 asks the host to refresh, 800 returns to password
                // entry and any other code closes the page. For queryEndKey, 607 cancels the
                // payment, for example after low balance, while any other code queries again.
                if (queryPrepayErrorKey.equals(key)) {
                    if (code == 444) {
                        dispatchActivityResult(PayVerifyPresenter.this,
                                4354, RESULT_CODE_REFRESH, null, true);
                    } else if (code == 800) {
                        showContentPage();
                        ((r70.PasswordView) pageView).reloadVerify();
                    } else {
                        dispatchActivityResult(PayVerifyPresenter.this,
                                4354, RESULT_CODE_CLOSE, null, true);
                    }
                } else if (queryEndKey.equals(key)) {
                    if (code == 607) {

                        FinPayTask.CallBack payListener = FinPayTask.getInstance().getPayListener();
                        if (payListener != null) {
                            payListener.onCancel();
                        }
                        ((Activity) getContext()).finish();

                    } else {
                        showLoadingState();
                        h70.PayStatusQuery.getInstance().startQuery();
                    }
                }
            }
        });
    }

    public final void showLoadingState() {
        pageView.showLoading();
        // Back stays disabled while loading; showContentPage, showErrorDialog and showSuccessText
        // enable it again.
        setBackEnabled(false);
    }

    public final void showSuccessText() {
        pageView.showMessage(getContext().getResources().getString(R.string.fin_pay_success_text));
        setBackEnabled(true);
    }

    public final void saveToken(String token) {
        // When the agreement is on, the token is persisted and the agreement cache is cleared, so
        // a second call finds it off.
        if (AgreementCache.getInstance().isAgreementOn()) {
            m70.TokenStore.getInstance().setToken(token);
            m70.TokenStore.getInstance().save();
            AgreementCache.getInstance().clear();
        }
    }

    public final void trackEvent(String eventId) {
        // Adds the common tracking params to the map before sending the event.
        HashMap<String, Object> map = new HashMap<>();
        OmegaUtils.addOmegaParams(map);
        OmegaUtils.trackEvent(eventId, map);
    }

}
