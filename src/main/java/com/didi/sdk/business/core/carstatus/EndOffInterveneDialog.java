/*
 * Shows a server-supplied intervention dialog over the top activity and keeps the driver's online
 * flag and track upload in step with it. The static show parses the JSON payload into
 * OffInterveneData, then fills the title, the content (also passed to BusinessHelper.speak) and
 * both buttons before showing it with cancelable set to false. Showing marks the driver online.
 * The back key marks them offline, and cancel reports a default end-off and then marks them
 * offline. The dialog is passed to setCurrentDialog when shown, and null is passed when it is
 * dismissed.
 */
package com.didi.sdk.business.core.carstatus;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.BusinessHelper;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.business.core.locationreport.api.LocationReportBusinessService;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.business.view.dialog.KfDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

class EndOffInterveneDialog extends KfDialog implements KfDialog.OnBackPressedListener {

    public static final float DIALOG_WIDTH = 155f;
    public static volatile boolean showFlag = false;

    /**
     * Holds the last payload that parsed successfully; a failed parse leaves it unchanged.
     */
    public OnlineStateBusinessServiceProvider.SetOnlineStatusResponse.OffInterveneData offInterveneData;

    public EndOffInterveneDialog(Context context) {
        super(context);
    }

    /**
     * 显示出车拦截弹窗
     */
    public static void show(@NonNull String jsonStr) {
        // With no top activity, nothing is built, shown or logged.
        BaseRawActivity activity = BaseRawActivity.getTopActivity();
        if (null == activity) {
            return;
        }
        EndOffInterveneDialog dialog = new EndOffInterveneDialog(activity);
        // Binding happens before showing so the texts are in place; the dialog is shown even when
        // bindData returned early on bad JSON.
        dialog.bindData(jsonStr);
        dialog.show(false);
        AppLogger.getLogger().log("showEndOffInterveneDialog--end");
    }

    public static void updateOnlineState(boolean online) {
        // Writes the shared flag first and then uploads tracks, so the upload goes out after the
        // flag changes.
        OnlineStateBusinessService.getInstance().getExtraState().setOnline(online);
        LocationReportBusinessService.getInstance().uploadTracks();
    }

    @Override
    public void cancel() {
        // The end-off report is sent before the local flag goes offline.
        reportDismiss();
        notifyOffline();
    }

    @Override
    public void dismissDialog() {
        // Clears the current-dialog reference before the superclass dismisses.
        setCurrentDialog(null);
        super.dismissDialog();
    }

    @Override
    public void show(boolean cancelable) {
        // The dialog is registered before it appears, and the online flag is set only after
        // super.show returns.
        setCurrentDialog(this);
        super.show(cancelable);
        notifyOnline();
    }

    @Override
    public void onBackKeyPressed() {
        // Unlike cancel, the back key only flips the flag and sends no end-off report.
        notifyOffline();
    }

    public void notifyOnline() {
        updateOnlineState(true);
    }

    public void notifyOffline() {
        updateOnlineState(false);
    }

    public final void reportDismiss() {
        // Always reports default parameters; nothing from offInterveneData is sent.
        OnlineStateBusinessServiceProvider.EndOffParams endOffParams = OnlineStateBusinessServiceProvider.EndOffParams.createDefault();
        OnlineStateBusinessService.getInstance().reportEndOff(endOffParams);
    }

    public final void bindData(@NonNull String jsonStr) {
        OnlineStateBusinessServiceProvider.SetOnlineStatusResponse.OffInterveneData interveneData = parseOffInterveneData(jsonStr);
        // A null result stops binding, so the title, content and buttons keep whatever the dialog
        // had before.
        if (interveneData == null) {
            return;
        }
        offInterveneData = interveneData;
        bindContent(interveneData);
        bindButtons(interveneData);
    }

    public final void bindContent(@NonNull OnlineStateBusinessServiceProvider.SetOnlineStatusResponse.OffInterveneData interveneData) {
        setTitleText(interveneData.title);
        setContent(interveneData.content);
        BusinessHelper.getInstance().speak(interveneData.content);
    }

    public final void bindButtons(@NonNull OnlineStateBusinessServiceProvider.SetOnlineStatusResponse.OffInterveneData interveneData) {
        setRightButton(interveneData.rightButton);
        setLeftButton(interveneData.leftButton);
    }

    @Nullable
    public final OnlineStateBusinessServiceProvider.SetOnlineStatusResponse.OffInterveneData parseOffInterveneData(@NonNull String jsonStr) {
        OnlineStateBusinessServiceProvider.SetOnlineStatusResponse.OffInterveneData offInterveneData;
        try {
            // The anonymous TypeToken subclass captures the generic type. Any exception from Gson,
            // such as malformed JSON, is logged and turned into a null result.
            Type type = new TypeToken<OnlineStateBusinessServiceProvider.SetOnlineStatusResponse.OffInterveneData>() {
            }.getType();
            offInterveneData = new Gson().fromJson(jsonStr, type);
        } catch (Exception e) {
            AppLogger.getLogger().error("deserialize jsonString to OffInterveneData has error");
            offInterveneData = null;
        }

        return offInterveneData;
    }
}
