/*
 * Runs a password-verification page that subclasses finish through onVerifySuccess. When the host
 * adds it, onStop builds the cashier or plain password view, attaches it, hides its content,
 * fetches an encryption key if none is stored, requests control info and raises the sticky
 * screenshot flag; onDetach lowers that flag. Control info decides whether a set-password or
 * locked error state appears and whether the key is refreshed. onSubmit hides content and verifies
 * the password; a rejection or failure shows an error state whose retry restores the content and
 * clears the entry.
 */
package p70;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.didi.pay.R;
import com.fin.pay.pay.model.FinPayCtrlInfo;
import com.fin.pay.pay.model.FinPayEncKey;
import com.fin.pay.pay.model.pay.FinPaySDKVerifyPwdPageParams;
import com.fin.pay.pay.net.response.FinPayVerifyBaseResponse;
import com.fin.pay.pay.util.OmegaUtils;
import com.fin.pay.pay.view.FinPayPasswordView;
import com.fin.pay.pay.view.FinPayPasswordViewForCashier;
import com.fin.pay.pay.view.errorstate.FinPayErrorStateView;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import j70.PayEventCenter;
import k70.PageLifecycle;
import m70.FinPayManager;
import o70.BasePage;
import q70.AgreementCache;
import q70.AgreementConverter;
import q70.EncKeyStore;
import q70.TaskExecutor;
import r70.BaseView;
import r70.PayDetailView;

public abstract class PayPasswordPresenter extends BasePage<PayDetailView>
        implements PageLifecycle {
    // 请求码
    public static final int REQUEST_CODE_ADD_CARD = 4097;
    public static final int REQUEST_CODE_SET_PASSWORD = 4098;
    public PayDetailView passwordView;
    public FinPaySDKVerifyPwdPageParams pageParams;
    /**
     * Static, so shared by every instance; refreshEncKey's failure handler clears it after one
     * automatic retry, and nothing in this class sets it back to true.
     */
    public static boolean keyRefreshEnabled = true;
    /**
     * Attached to every error state shown after a verify attempt: retry shows the content again
     * and clears the entered password, cancel calls onPageStop, which is empty here.
     */
    public FinPayErrorStateView.OnRetryListener errorListener = new FinPayErrorStateView.OnRetryListener() {
        @Override
        public void onRetry() {
            ((PayDetailView) getContentView(PayPasswordPresenter.this)).showContent();
            ((PayDetailView) getResultView(PayPasswordPresenter.this)).clearPassword();
        }

        @Override
        public void onCancel() {
            onPageStop();
        }
    };
    /**
     * Set from the last successful fetchCtrlInfo response; stays null until then.
     */
    public FinPayCtrlInfo ctrlInfo;


    public abstract void onVerifySuccess(FinPayVerifyBaseResponse response);


    @Override
    public void onActivityResult(int requestcode, int resultcode, Intent data) {


    }


    @Override
    public void onDetach() {
        PayEventCenter.getDefault().putSticky("didipay_event_screen_shot", false);
    }

    public final void verifyPassword(String password) {

        FinPayManager.getInstance().verifyPassword(password, new FinPayManager.Callback() {
            @Override
            public void onSuccess(FinPayVerifyBaseResponse response) {
                // A delivered response can still be a rejection; only isSuccess() reaches
                // onVerifySuccess, and every other outcome records result 0 and shows an error
                // state with errorListener.
                if (response.isSuccess()) {
                    recordVerifyResult(PayPasswordPresenter.this, "fin_pay_xzf_entcode_ck", 1);
                    onVerifySuccess(response);
                } else {
                    recordVerifyResult(PayPasswordPresenter.this, "fin_pay_xzf_entcode_ck", 0);
                    // This errno also starts a key refresh, and the error state is still shown
                    // afterwards.
                    if (response.errno == 70009) {
                        triggerKeyRefresh(PayPasswordPresenter.this);
                    }
                    ((PayDetailView) getErrorView(PayPasswordPresenter.this)).showErrorState(800, response.errmsg, errorListener);
                }
            }

            @Override
            public void onFailure(int errno, String errmsg) {
                ((PayDetailView) getLoadingView(PayPasswordPresenter.this)).showErrorState(800, errmsg, errorListener);
                reportFailure(PayPasswordPresenter.this, errno, errmsg);
                recordVerifyResult(PayPasswordPresenter.this, "fin_pay_xzf_entcode_ck", 0);

            }
        });
    }


    public final void trackVerifyResult(String event, int result) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("verifypaypwd_result", result);
        // 0 when the agreement text is not "1" (null included, since TextUtils.equals accepts
        // null); otherwise 1 when the agreement switch is 0 and 2 for any other value, e.g. text
        // "1" with switch 3 gives 2.
        maps.put("display_secretfreepay",
                TextUtils.equals(AgreementCache.getInstance().getNeedOpenAgreementText(), "1") ?
                        AgreementCache.getInstance().getAgreementSwitch() == 0 ? 1 : 2 : 0);
        OmegaUtils.addOmegaParams(maps);
        OmegaUtils.trackEvent(event, maps);
    }

    public final void trackFailToast(int errno, String errmsg) {
        Map<String, Object> errorMaps = new HashMap<>();
        errorMaps.put("errno", errno);
        errorMaps.put("errmsg", errmsg);
        // errno and errmsg go out as one JSON string under the "toast" key rather than as separate
        // event parameters.
        String toast = new Gson().toJson(errorMaps);
        Map<String, Object> maps = new HashMap<>();
        maps.put("toast", toast);
        OmegaUtils.addOmegaParams(maps);
        OmegaUtils.trackEvent("fin_pay_xzf_fail_sw", maps);
    }


    @Override
    public void onStop() {
        // With no context the whole setup is skipped, including the screenshot flag and the key
        // and control-info requests.
        if (getContext() == null) {
            return;
        }
        // The cashier variant needs params, agreement params and source 1 together; the agreement
        // info is cached in AgreementCache before that view is built, and trackVerifyResult reads
        // the same cache later.
        if (pageParams != null && pageParams.agreementParams != null && pageParams.source == 1) {
            AgreementCache.getInstance().setAgreementInfo(AgreementConverter.convert(pageParams.agreementParams));
            passwordView = new FinPayPasswordViewForCashier(getContext());
        } else {
            passwordView = new FinPayPasswordView(getContext());
        }
        passwordView.showDialog(this);
        passwordView.setCloseDrawable(R.drawable.didipay_title_close);
        attachView(passwordView);
        // Content stays hidden until fetchCtrlInfo succeeds and shows it.
        view.hideContent();
        FinPayManager.getInstance().initPayPage(getContext(), pageParams);
        // Only a missing key is fetched here; an expired key is refreshed later in handleCtrlInfo
        // once control info arrives.
        if (EncKeyStore.getInstance(getContext()).getEncKey() == null) {
            refreshEncKey();
        }
        fetchCtrlInfo();
        //开启截屏监听
        PayEventCenter.getDefault().putSticky("didipay_event_screen_shot", true);

    }

    public static boolean isKeyRefreshEnabled() {
        return keyRefreshEnabled;
    }

    public final void refreshEncKey() {
        // The fetch is submitted to TaskExecutor rather than called directly.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                FinPayManager.getInstance().fetchEncKey(new FinPayManager.Callback() {
                    @Override
                    public void onSuccess(FinPayVerifyBaseResponse response) {
                        if ((response != null) && (response.data != null)) {
                            // response.data is turned back into text and parsed as JSON into
                            // FinPayEncKey; the store is written only when parsing yields a key.
                            FinPayEncKey encKey = new Gson().fromJson(response.data.toString(), FinPayEncKey.class);
                            if (encKey != null) {
                                EncKeyStore.getInstance(getContext()).saveKey(encKey);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errno, String errmsg) {
                        // only one automatic retry after a failed key request
                        if (isKeyRefreshEnabled()) {
                            // Clearing the shared flag before retrying means that if the retried
                            // fetch also fails, it is not retried again: fail, retry, fail stops
                            // there.
                            setKeyRefreshEnabled(false);
                            triggerKeyRefresh(PayPasswordPresenter.this);
                        }
                    }
                });
            }
        });

    }

    @Override
    public void onSubmit(String password) {
        Map<String, Object> maps = new HashMap<>();
        OmegaUtils.addOmegaParams(maps);
        OmegaUtils.trackEvent("fin_pay_xzf_resultwait_sw", maps);
        // Content is hidden while the verify request runs; errorListener's retry shows it again.
        view.hideContent();
        verifyPassword(password);
    }


    @Override
    public void onPageStop() {

    }

    public void fetchCtrlInfo() {
        FinPayManager.getInstance().queryEncKey(new FinPayManager.Callback() {

            @Override
            public void onSuccess(FinPayVerifyBaseResponse response) {
                ((PayDetailView) getCtrlInfoView(PayPasswordPresenter.this)).showContent();
                // Content is shown even when the response or its data is null, in which case
                // ctrlInfo keeps its old value and nothing is dispatched.
                if ((response != null) && (response.data != null)) {
                    ctrlInfo = new Gson().fromJson(response.data.toString(), FinPayCtrlInfo.class);
                    dispatchCtrlInfo(PayPasswordPresenter.this, ctrlInfo);
                }
            }

            @Override
            public void onFailure(int errno, String errmsg) {
                ((PayDetailView) getFailureView(PayPasswordPresenter.this)).showErrorState(errno, errmsg,
                        new FinPayErrorStateView.OnErrorClickListener() {
                            @Override
                            public void onClick() {
                                // Each click issues a new request, with no limit on retries.
                                fetchCtrlInfo();
                            }
                        });
            }
        });


    }

    /**
     * The three checks are independent, not exclusive: info without a password that is also locked
     * requests both error states, the locked one last, and the key check still runs. info must be
     * non-null.
     */
    public final void handleCtrlInfo(final FinPayCtrlInfo info) {
        if (!info.has_pay_password) {
            view.showErrorState(-1,
                            getContext().getResources().getString(R.string.fin_pay_set_psd),
                            new FinPayErrorStateView.OnErrorClickListener() {
                                @Override
                                public void onClick() {
                                    // Launches the set-password page through launchSetPassword
                                    // with REQUEST_CODE_SET_PASSWORD; getContext() is cast, so it
                                    // must be an Activity.
                                    openSetPasswordUrl(PayPasswordPresenter.this, (Activity) getContext(), info.set_password_url, REQUEST_CODE_SET_PASSWORD);
                                }
                            });
        }

        if (info.is_pay_password_locked) {
            view.showErrorState(-1,
                    info.display_message, new FinPayErrorStateView.OnErrorClickListener() {
                        @Override
                        public void onClick() {
                            // onClose is empty in this class, so the click has an effect only in a
                            // subclass that overrides it.
                            onClose();
                        }

                    });
        }

        // Either a server request to refresh or a locally expired key triggers refreshEncKey.
        if (info.is_need_refresh_key || EncKeyStore.getInstance(getContext()).isKeyExpired()) {
            refreshEncKey();
        }
    }

    @Override
    public void onClose() {

    }

    /**
     * Static forwarders used by the anonymous callbacks; each passes straight to the named
     * instance method.
     */
    public static void triggerKeyRefresh(PayPasswordPresenter payPasswordPresenter) {
        payPasswordPresenter.refreshEncKey();
    }

    public static boolean setKeyRefreshEnabled(boolean enable) {
        keyRefreshEnabled = enable;
        return keyRefreshEnabled;
    }

    public static void dispatchCtrlInfo(PayPasswordPresenter payPasswordPresenter, FinPayCtrlInfo payCtrlInfo) {
        payPasswordPresenter.handleCtrlInfo(payCtrlInfo);
    }

    /**
     * All six view getters return the same inherited view field, so their different names select
     * no different view.
     */
    public static BaseView getLoadingView(PayPasswordPresenter payPasswordPresenter) {
        return payPasswordPresenter.view;
    }

    public static void reportFailure(PayPasswordPresenter payPasswordPresenter, int errno, String errmsg) {
        payPasswordPresenter.trackFailToast(errno, errmsg);

    }

    public static void recordVerifyResult(PayPasswordPresenter payPasswordPresenter, String event, int result) {
        payPasswordPresenter.trackVerifyResult(event, result);
    }

    public static BaseView getErrorView(PayPasswordPresenter payPasswordPresenter) {
        return payPasswordPresenter.view;
    }

    public static BaseView getContentView(PayPasswordPresenter payPasswordPresenter) {
        return payPasswordPresenter.view;
    }

    public static BaseView getCtrlInfoView(PayPasswordPresenter payPasswordPresenter) {
        return payPasswordPresenter.view;
    }

    public static BaseView getResultView(PayPasswordPresenter payPasswordPresenter) {
        return payPasswordPresenter.view;
    }

    public static BaseView getFailureView(PayPasswordPresenter payPasswordPresenter) {
        return payPasswordPresenter.view;
    }

    public static void openSetPasswordUrl(PayPasswordPresenter payPasswordPresenter, Activity context, String url, int requestCode) {
        payPasswordPresenter.launchSetPassword(context, url, requestCode);
    }
}
