/*
 * Static entry points that open the pay, prepay and verify screens through ActivityLauncher and
 * turn each screen's result into PayCallback or VerifyCallback calls. Every pay and prepay launch
 * first hands the params to OrderStore and passes them under "universal_pay_params"; prepay
 * launches also set isPrepay on the caller's object. The V1 prepay calls show a loader, post a
 * sticky sign-params event, fetch the sign status asynchronously, then launch either the plain
 * prepay screen or one that also carries the sign status. One static field holds the loader shared
 * by every call.
 */
package com.kf.universal.open;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function1;

import com.didi.payment.sign.constant.KFSignParms;
import com.didi.payment.sign.server.bean.SignInfo;
import com.didi.payment.sign.server.bean.SignStatus;
import com.kf.universal.auth.feature.verify.activity.UniversalVerifyActivity;
import com.kf.universal.base.omega.OrderStore;
import com.kf.universal.base.router.ActivityLauncher;
import com.kf.universal.open.callback.PayCallback;
import com.kf.universal.open.callback.VerifyCallback;
import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.open.param.VerifyParam;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.view.act.UniversalPrePayActivity;

import app.sign.model.SignParmsEvent;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import kotlin.Unit;

import com.didi.sdk.view.dialog.ProgressDialogFragment;

@Keep
public class UniversalPayAPI implements Serializable {

    /**
     * Shared by every call; a new showLoadingDialog replaces it, which is why the V1 methods copy
     * it into a local before their async fetch.
     */
    private static ProgressDialogFragment mProgressDialogFragment;
    public final static int PREPAY_SOURCE = 1;
    public final static int SAVE_CARD_SOURCE = 2;
    public static final String PREPAY_CLOSE_ACTION = "prepay_close_action";

    /**
     * Leaves isPrepay as the caller set it, unlike the prepay launchers, and starts the screen for
     * a result through the fragment.
     */
    public static void startPayActivity(Fragment fragment, UniversalPayParams params, PayCallback callback) {
        // save params
        OrderStore.INSTANCE.saveParams(params);
        Intent intent = new Intent();
        intent.putExtra("universal_pay_params", params);
        intent.setClass(fragment.getActivity(), UniversalPrePayActivity.class);
        ActivityLauncher.from(fragment).startActivityForResult(intent, new ActivityLauncher.Callback() {
            @Override
            public void onResult(int resultCode, Intent data) {

                if (resultCode == Activity.RESULT_OK) {
                    // A missing "code" extra defaults to 2, so only an explicit 1 counts as
                    // success; RESULT_OK with code 2 or any other value ends in onCancel.
                    int code = data.getIntExtra("code", 2);
                    if (code == 1) {
                        callback.onSuccess();
                    } else {
                        callback.onCancel();
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    callback.onCancel();
                } else {
                    callback.onCancel();
                }
            }
        });
    }

    /**
     * Same flow as the fragment overload, launched from and reporting back through the activity.
     */
    public static void startPayActivity(Activity activity, UniversalPayParams params, PayCallback callback) {

        // save params
        OrderStore.INSTANCE.saveParams(params);

        Intent intent = new Intent();
        intent.putExtra("universal_pay_params", params);
        intent.setClass(activity, UniversalPrePayActivity.class);
        ActivityLauncher.from(activity).startActivityForResult(intent, new ActivityLauncher.Callback() {
            @Override
            public void onResult(int resultCode, Intent data) {

                if (resultCode == Activity.RESULT_OK) {
                    int code = data.getIntExtra("code", 2);
                    if (code == 1) {
                        callback.onSuccess();
                    } else {
                        callback.onCancel();
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    callback.onCancel();
                } else {
                    callback.onCancel();
                }
            }
        });
    }

    public static void startPrepayActivity(Fragment fragment, UniversalPayParams params, PayCallback callback) {
        OrderStore.INSTANCE.saveParams(params);
        Intent intent = new Intent();
        // Mutates the caller's params object, so the flag stays true on it after this call
        // returns.
        params.isPrepay = true;
        intent.putExtra("universal_pay_params", params);
        intent.setClass(fragment.getActivity(), UniversalPrePayActivity.class);
        ActivityLauncher.from(fragment).startActivityForResult(intent, new ActivityLauncher.Callback() {
            @Override
            public void onResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    int code = data.getIntExtra("code", 2);
                    if (code == 1) {
                        callback.onSuccess();
                    } else {
                        callback.onCancel();
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    callback.onCancel();
                } else {
                    callback.onCancel();
                }
            }
        });
    }

    /**
     * Returns without showing anything or calling the callback when the fragment has no context.
     */
    public static void startPrepayActivityV1(Fragment fragment, UniversalPayParams params, PayCallback callback) {
        if (fragment.getContext() == null) {
            return;
        }
        showLoadingDialog(fragment.getContext(), fragment.getString(R.string.prepay_sign_srecommend_loading), false);
        // Local copy lets the async callback dismiss the loader it showed, even if another call
        // has replaced the static field meanwhile.
        final ProgressDialogFragment loading = mProgressDialogFragment;
        KFSignParms kfSignParms = new KFSignParms();
        kfSignParms.token = params.outToken;
        // A sticky post stays on the bus, so subscribers that register after this call still
        // receive the token.
        EventBus.getDefault().postSticky(new SignParmsEvent(kfSignParms));
        SignListHelper.fetchSignStatus(fragment.getContext(), params.outToken, new Function1<SignStatus, Unit>() {
            @Override
            public Unit invoke(SignStatus signStatus) {
                // Dismissal comes before the isAdded check so the loader closes even when the
                // fragment has been detached.
                dismissLoadingDialog(loading);
                // With the fragment detached nothing is launched and the callback is never
                // invoked.
                if (!fragment.isAdded()) {
                    return null;
                }
                if (signStatus != null && signStatus.signInfoArrayList != null) {
                    // Any entry with SIGN_SUCCESS launches the plain prepay screen without the
                    // status; otherwise the whole status is passed on. For example, [failed,
                    // success] takes the plain path, while an empty list skips the loop and
                    // launches with the status attached. A null status or null list also takes the
                    // plain path.
                    for (SignInfo signInfo : signStatus.signInfoArrayList) {
                        if (signInfo.signStatus == SignInfo.SIGN_SUCCESS) {
                            startPrepayActivity(fragment, params, callback);
                            return null;
                        }
                    }
                    startPrepayActivity(fragment, params, signStatus,callback);
                } else {
                    startPrepayActivity(fragment, params, callback);
                }
                return null;
            }
        });
    }


    /**
     * Only a null activity is rejected; the callback below launches without checking whether the
     * activity is still alive.
     */
    public static void startPrepayActivityV1(Activity activity, UniversalPayParams params, PayCallback callback) {
        if (activity == null) {
            return;
        }
        showLoadingDialog(activity, activity.getString(R.string.prepay_sign_srecommend_loading), false);
        final ProgressDialogFragment loading = mProgressDialogFragment;
        KFSignParms kfSignParms = new KFSignParms();
        kfSignParms.token = params.outToken;
        EventBus.getDefault().postSticky(new SignParmsEvent(kfSignParms));
        SignListHelper.fetchSignStatus(activity, params.outToken, new Function1<SignStatus, Unit>() {
            @Override
            public Unit invoke(SignStatus signStatus) {
                dismissLoadingDialog(loading);
                if (signStatus != null && signStatus.signInfoArrayList != null) {
                    for (SignInfo signInfo : signStatus.signInfoArrayList) {
                        if (signInfo.signStatus == SignInfo.SIGN_SUCCESS) {
                            startPrepayActivity(activity, params, callback);
                            return null;
                        }
                    }
                    startPrepayActivity(activity, params, signStatus,callback);
                } else {
                    startPrepayActivity(activity, params, callback);
                }
                return null;
            }
        });
    }

    /**
     * Public activity form of the plain prepay launch: saves params, sets isPrepay and maps
     * results the same way as the pay launchers.
     */
    public static void startPrepayActivity(Activity activity, UniversalPayParams params, PayCallback callback) {
        OrderStore.INSTANCE.saveParams(params);
        Intent intent = new Intent();
        params.isPrepay = true;
        intent.putExtra("universal_pay_params", params);
        intent.setClass(activity, UniversalPrePayActivity.class);
        ActivityLauncher.from(activity).startActivityForResult(intent, new ActivityLauncher.Callback() {
            @Override
            public void onResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    int code = data.getIntExtra("code", 2);
                    if (code == 1) {
                        callback.onSuccess();
                    } else {
                        callback.onCancel();
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    callback.onCancel();
                } else {
                    callback.onCancel();
                }
            }
        });
    }

    /**
     * Used only when no sign entry succeeded; adds the fetched status under "key_sign_status" so
     * the prepay screen receives it along with the params.
     */
    private static void startPrepayActivity(Fragment fragment, UniversalPayParams params, SignStatus signStatus, PayCallback callback) {
        OrderStore.INSTANCE.saveParams(params);
        Intent intent = new Intent();
        params.isPrepay = true;
        intent.putExtra("universal_pay_params", params);
        intent.putExtra("key_sign_status", signStatus);
        intent.setClass(fragment.getActivity(), UniversalPrePayActivity.class);
        ActivityLauncher.from(fragment).startActivityForResult(intent, new ActivityLauncher.Callback() {
            @Override
            public void onResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    int code = data.getIntExtra("code", 2);
                    if (code == 1) {
                        callback.onSuccess();
                    } else {
                        callback.onCancel();
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    callback.onCancel();
                } else {
                    callback.onCancel();
                }
            }
        });
    }

    /**
     * Activity counterpart of the fragment overload above, with identical extras and result
     * mapping.
     */
    private static void startPrepayActivity(Activity activity, UniversalPayParams params, SignStatus signStatus, PayCallback callback) {
        OrderStore.INSTANCE.saveParams(params);
        Intent intent = new Intent();
        params.isPrepay = true;
        intent.putExtra("universal_pay_params", params);
        intent.putExtra("key_sign_status", signStatus);
        intent.setClass(activity, UniversalPrePayActivity.class);
        ActivityLauncher.from(activity).startActivityForResult(intent, new ActivityLauncher.Callback() {
            @Override
            public void onResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    int code = data.getIntExtra("code", 2);
                    if (code == 1) {
                        callback.onSuccess();
                    } else {
                        callback.onCancel();
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    callback.onCancel();
                } else {
                    callback.onCancel();
                }
            }
        });
    }

    /**
     * Unlike the pay launchers, this does not touch OrderStore; the VerifyParam travels under the
     * same "universal_pay_params" key but opens the verify screen.
     */
    public static void startVerifyActivity(@NonNull Activity activity, @NonNull VerifyParam param,
                                           @Nullable final VerifyCallback callback) {

        Intent intent = new Intent();
        intent.putExtra("universal_pay_params", param);
        intent.setClass(activity, UniversalVerifyActivity.class);
        ActivityLauncher.from(activity).startActivityForResult(intent, new ActivityLauncher.Callback() {
            @Override
            public void onResult(int resultCode, Intent data) {
                // A null callback means the result is read by no one and dropped.
                if (callback == null) {
                    return;
                }

                if (resultCode == Activity.RESULT_OK) {
                    // Defaults when extras are absent: code 2 (failure), channel 0, and later
                    // error code 0; getStringExtra returns null for a missing auth code.
                    int code = data.getIntExtra("code", 2);
                    int channelId = data.getIntExtra("key_channel_id", 0);
                    if (code == 1) {
                        String authCode = data.getStringExtra("key_auth_code");
                        callback.onSuccess(channelId, authCode);
                    } else {
                        int errCode = data.getIntExtra("key_error_code", 0);
                        callback.onFailure(channelId, errCode);
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    // Cancellation and any unexpected result code report channel -1 and error -1,
                    // which differ from the 0 defaults used when RESULT_OK lacks those extras.
                    callback.onFailure(-1, -1);
                } else {
                    callback.onFailure(-1, -1);
                }
            }
        });
    }

    /**
     * 关闭.
     */
    public static void closePrepayActivity() {
        // Delegates to the prepay screen's static finisher; this class holds no reference to the
        // screen itself.
        UniversalPrePayActivity.finishExistingInstance();
    }

    /**
     * A single static field holds the dialog for all calls. Any showing instance is dismissed
     * first, and a new one is shown only for a FragmentActivity; any other context
     * gets no loader.
     */
    private static void showLoadingDialog(Context context, String msg, boolean canCancel) {
        if (mProgressDialogFragment != null) {
            dismissLoadingDialog();
            mProgressDialogFragment = null;
        }
        // After the block above the field is always null here, so each call builds a fresh dialog
        // fragment.
        if (mProgressDialogFragment == null) {
            mProgressDialogFragment = new ProgressDialogFragment();
        }
        // A freshly built fragment is not added yet, so the context type alone decides whether the
        // loader appears.
        if (context instanceof FragmentActivity && !mProgressDialogFragment.isAdded()) {
            mProgressDialogFragment.setIndeterminateDrawable(R.drawable.wallet_loading_progress_bar);
            mProgressDialogFragment.setContent(msg, canCancel);
            mProgressDialogFragment.show(((FragmentActivity) context).getSupportFragmentManager(), "ProgressDialogFragment");
        }
    }

    /**
     * Acts on whichever dialog the shared field holds at the moment of the call.
     */
    private static void dismissLoadingDialog() {
        dismissLoadingDialog(mProgressDialogFragment);
    }

    /**
     * The isAdded guard skips dialogs that were never shown (non-FragmentActivity context) or are
     * already gone, so repeated dismiss calls do nothing.
     */
    private static void dismissLoadingDialog(ProgressDialogFragment dialog) {
        if (dialog != null && dialog.isAdded()) {
            dialog.dismiss();
        }
    }

}
