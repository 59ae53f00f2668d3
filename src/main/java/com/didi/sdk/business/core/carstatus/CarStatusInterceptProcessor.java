package com.didi.sdk.business.core.carstatus;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.ToastHelper2;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider.SetOnlineStatusResponse;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.business.view.dialog.InterceptDialog;

/**
 * Handles what the server answers to a start-off / end-off request: an intercept (a dialog, the
 * intervene dialog) or an error message. The new-style intercept comes in
 * {@link SetOnlineStatusResponse#interceptData}, the old style in {@link SetOnlineStatusResponse#data}.
 * The callback hears when the intercept is over (see {@link #report}).
 */
public class CarStatusInterceptProcessor {

    /** Hears the end of an intercept. */
    public interface Callback {
        void onConfirm(boolean isForcedConfirm);

        void onCancel(boolean isForcedConfirm);
    }

    public final AbsInterceptHandleStrategy newStrategy = new NewInterceptHandleStrategy();
    public final AbsInterceptHandleStrategy oldStrategy = new OldInterceptHandleStrategy();

    /**
     * @return true when an intercept was shown; otherwise the callback has already heard the
     * outcome, after a toast of the server's message for an error
     */
    public boolean process(boolean isStart, @Nullable SetOnlineStatusResponse response, @Nullable Callback callback) {
        if (response == null) {
            report(isStart, callback);
            return false;
        }
        if (newStrategy.handleIntercept(isStart, response, callback)) {
            return true;
        }
        if (oldStrategy.handleIntercept(isStart, response, callback)) {
            return true;
        }
        if (response.errno != 0 && !TextUtils.isEmpty(response.errmsg)) {
            ToastHelper2.getInstance().showToast(response.errmsg);
        }
        report(isStart, callback);
        return false;
    }

    /**
     * Tells the callback that the intercept is over: a going-online outcome is reported through
     * onCancel (CarStatusManager reports it as "finished"), a going-offline one through onConfirm
     * (reported as the "result").
     */
    static void report(boolean isStart, @Nullable Callback callback) {
        if (callback == null) {
            return;
        }
        if (isStart) {
            callback.onCancel(false);
        } else {
            callback.onConfirm(false);
        }
    }

    /**
     * New-style intercept. Type 4 shows the end-off intervene dialog from content (a JSON
     * object); types 1..3 show a dialog whose confirm ends off (end-off intercept) or goes
     * online again (start-off intercept), and whose button opens url when it has one.
     */
    public static class NewInterceptHandleStrategy extends AbsInterceptHandleStrategy {
        public static final int TYPE_END_OFF = 1;
        public static final int TYPE_START_OFF = 2;
        public static final int TYPE_SYSTEM = 3;
        public static final int TYPE_INTERVENE = 4;

        @Override
        public boolean handleIntercept(boolean isStartOff, @Nullable SetOnlineStatusResponse result, @Nullable Callback callback) {
            if (result == null || result.interceptData == null || result.interceptData.type == 0) {
                return false;
            }
            SetOnlineStatusResponse.InterceptData data = result.interceptData;
            if (data.type == TYPE_INTERVENE) {
                if (TextUtils.isEmpty(data.content)) {
                    return false;
                }
                EndOffInterveneDialog.show(data.content);
                report(isStartOff, callback);
            } else {
                Activity activity = BaseRawActivity.getTopActivity();
                if (activity == null) {
                    return false;
                }
                InterceptDialog dialog = new InterceptDialog(activity);
                dialog.setTitleText(data.title);
                dialog.setContent(data.content);
                // KfDialog's left button confirms, its right one cancels.
                dialog.setLeftButton(data.confirm_text);
                dialog.setRightButton(data.cancel_text);
                dialog.setDialogListener(new InterceptListener(dialog, data, isStartOff, callback));
                dialog.show(false);
            }
            return true;
        }
    }

    /**
     * The buttons of a new-style intercept dialog: confirm goes online again (start-off intercept)
     * or ends off (end-off intercept); either button then reports the outcome.
     */
    static class InterceptListener implements com.didi.sdk.business.view.dialog.KfDialog.DialogListener {
        public final InterceptDialog dialog;
        public final SetOnlineStatusResponse.InterceptData data;
        public final boolean isStartOff;
        @Nullable
        public final Callback callback;

        InterceptListener(InterceptDialog dialog, SetOnlineStatusResponse.InterceptData data, boolean isStartOff, @Nullable Callback callback) {
            this.dialog = dialog;
            this.data = data;
            this.isStartOff = isStartOff;
            this.callback = callback;
        }

        @Override
        public void onConfirm() {
            dialog.dismiss();
            if (isStartOff) {
                new CarStatusInterceptProcessorNewInterceptHandleStrategyHandleStartOffInterceptClosure()
                        .onSuccess(null, null, null);
            } else {
                new CarStatusInterceptProcessorNewInterceptHandleStrategyHandleEndOffInterceptCallbackClosure(data)
                        .onSuccess(null, null, null);
            }
            report(isStartOff, callback);
        }

        @Override
        public void cancel() {
            dialog.dismiss();
            if (!isStartOff) {
                new CarStatusInterceptProcessorNewInterceptHandleStrategyHandleEndOffInterceptCallbackClosure(data)
                        .onFailure(null, null, null);
            }
            report(isStartOff, callback);
        }
    }

    /** Old-style intercept: a dialog whose two buttons open left_url and right_url. */
    public static class OldInterceptHandleStrategy extends AbsInterceptHandleStrategy {
        @Override
        public boolean handleIntercept(boolean isStartOff, @Nullable SetOnlineStatusResponse result, @Nullable Callback callback) {
            if (result == null || result.errno == 0 || result.data == null || TextUtils.isEmpty(result.data.content)) {
                return false;
            }
            Activity activity = BaseRawActivity.getTopActivity();
            if (activity == null) {
                return false;
            }
            SetOnlineStatusResponse.SetOnlineStatusData data = result.data;
            InterceptDialog dialog = new InterceptDialog(activity);
            dialog.setTitleText(data.title);
            dialog.setContent(data.content);
            dialog.setLeftButton(data.left_text);
            dialog.setRightButton(data.right_text);
            dialog.setDialogListener(new CarStatusInterceptProcessorOldInterceptHandleStrategyShowDialogClosure(data, dialog, activity));
            dialog.show(false);
            report(isStartOff, callback);
            return true;
        }
    }
}
