/*
 * Drives the password verification page and reports its outcome through a static page callback
 * that all instances share. The constructor records the callback's hash so that onDestroy clears
 * the static callback only if it has not been replaced since. resultReported lets only the first
 * report through. Success is sent 500 ms after onVerifySuccess, while cancel, reached from both
 * onClose and onPageDestroy, reports Cancel only if nothing was reported yet. onPageStop opens the
 * forgot-password web page for result, and onActivityResult shows the loading view again when it
 * returns.
 */
package p70;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.didi.pay.R;
import com.fin.pay.pay.FinPayPageSDK;
import com.fin.pay.pay.model.pay.FinPaySDKCode;
import com.fin.pay.pay.model.pay.FinPaySDKVerifyPwdPageParams;
import com.fin.pay.pay.model.pay.FinPayWebParams;
import com.fin.pay.pay.net.response.FinPayVerifyBaseResponse;
import com.fin.pay.pay.util.FinPayTransUtil;
import com.fin.pay.web.FinPayWebActivity;

import java.util.Map;

import q70.UrlUtils;

public class VerifyPwdPresenter extends BasePresenter {
    public Activity activity;
    public boolean needAgreement;
    /**
     * Set by the first report, success or cancel; later reports are skipped, even though cancel
     * runs again when the page is destroyed.
     */
    private boolean resultReported;

    public VerifyPwdPresenter(Activity activity, FinPaySDKVerifyPwdPageParams params) {
        this.activity = activity;
        pageParams = params;
        // With no callback set, callbackHash stays at its default of 0.
        if (getCallback() != null) {
            callbackHash = getCallback().hashCode();
        }
        if (params.agreementParams != null) {
            // needAgreement starts true only when needOpenAgreement is the string "1" and
            // agreementSelected is 1; "1" with 0, or missing agreementParams, leaves it false.
            this.needAgreement = TextUtils.equals("1", params.agreementParams.needOpenAgreement) && 1 == params.agreementParams.agreementSelected;
        }
    }

    @Override
    public Context getContext() {
        return this.activity;
    }

    @Override
    public void onPageStop() {
        FinPayPageSDK.addEmptyCallBack();
        // Without ctrl info or a forgot-password URL, no web page is opened.
        if (ctrlInfo == null || TextUtils.isEmpty(ctrlInfo.forget_password_url)) {
            return;
        }
        FinPayWebParams model = new FinPayWebParams();
        model.url = ctrlInfo.forget_password_url;
        model.ticket = pageParams.token;
        Intent intent = new Intent();
        intent.putExtra("didipay_extra_key_model", model);
        intent.setClass(activity, FinPayWebActivity.class);
        // Request code 4097 is what onActivityResult matches when the forgot-password page
        // returns.
        activity.startActivityForResult(intent, 4097);
    }

    @Override
    public void openAgreement() {
        if (pageParams.agreementParams == null || TextUtils.isEmpty(pageParams.agreementParams.agreementInfoUrl)) {
            return;
        }
        String token = pageParams.token;
        FinPayPageSDK.openNativeWeb(activity, pageParams.agreementParams.agreementInfoUrl, token, null);
    }

    @Override
    public void onClose() {
        cancel();
    }

    /**
     * Finishes the activity with RESULT_CANCELED and reports Cancel, unless a result was already
     * reported; it can run from both onClose and onPageDestroy.
     */
    public final void cancel() {
        // activity is null after onDestroy, so in that case finishing is skipped, but the Cancel
        // report can still be made.
        if (activity != null) {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        }
        if (!resultReported && getCallback() != null) {
            resultReported = true;
            getCallback().onComplete(FinPaySDKCode.Cancel, "关闭验证页面", null);
        }
    }

    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
        // Destroying the page counts as cancelling when no earlier result was reported.
        cancel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 4097 comes back from the page opened in onPageStop. Both codes reset the view to its
        // content with loading shown, and any other code does nothing.
        if (requestCode == 4097) {
            if (detailView != null) {
                detailView.showContent();
                detailView.showLoading();
            }
        } else if (requestCode == 4098) {
            if (detailView != null) {
                detailView.showContent();
                detailView.showLoading();
            }
        }
    }

    @Override
    public void setNeedAgreement(boolean needAgreement) {
        this.needAgreement = needAgreement;
    }

    @Override
    public void onVerifySuccess(final FinPayVerifyBaseResponse response) {
        view.showMessage(getContext().
                getResources().getString(R.string.fin_pay_verify_success));
        // The result is reported and the activity finished 500 ms after the success message is
        // shown. The flag is checked inside the delayed task, so a cancel reported in the meantime
        // suppresses the Success report.
        view.getView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!resultReported && getCallback() != null) {
                    resultReported = true;
                    Map<String, String> ext = FinPayTransUtil.getExtInfo(response.data);
                    // needAgreement is added to ext only when the page was given an agreement
                    // flag, as "1" or "0" from the current value, which setNeedAgreement may have
                    // changed.
                    if (pageParams.agreementParams != null&& !TextUtils.isEmpty(pageParams.agreementParams.needOpenAgreement)) {
                        UrlUtils.putParam(ext, "needAgreement", isNeedAgreement(VerifyPwdPresenter.this) ? "1" : "0");
                    }
                    UrlUtils.putParam(ext, "tokenType", "verifyPwd");
                    // payPwdToken copies the pay_password_token entry taken from the response's
                    // ext info.
                    UrlUtils.putParam(ext, "payPwdToken", ext.get("pay_password_token"));
                    getCallback().onComplete(FinPaySDKCode.Success, response.errmsg, ext);
                }
                if (getActivity(VerifyPwdPresenter.this) != null) {
                    getActivity(VerifyPwdPresenter.this).finish();
                }
            }
        }, 500);

    }

    public static Activity getActivity(VerifyPwdPresenter presenter) {
        return presenter.activity;
    }

    public static boolean isNeedAgreement(VerifyPwdPresenter presenter) {
        return presenter.needAgreement;
    }

    public static FinPayPageSDK.PageCallback getCallback() {
        return callback;
    }

    public static void setCallback(FinPayPageSDK.PageCallback callback) {
        VerifyPwdPresenter.callback = callback;
    }

    @Override
    public void onDestroy() {
        activity = null;
        // Only clear the shared callback if it is still the one present when this presenter was created
        if (getCallback() != null && getCallback().hashCode() == callbackHash) {
            setCallback(null);
        }
    }

    /**
     * Shared by every instance, so a newer page's setCallback replaces it for all; this is why
     * onDestroy compares callbackHash before clearing it.
     */
    public static FinPayPageSDK.PageCallback callback;
    /**
     * Hash of the callback that was current when this presenter was constructed, or 0 if there was
     * none.
     */
    public int callbackHash;
}
