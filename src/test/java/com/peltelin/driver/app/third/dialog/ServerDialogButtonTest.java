package com.peltelin.driver.app.third.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.didi.sdk.business.view.dialog.DialogImpl;
import com.didi.sdk.foundation.hybrid.view.HybridActivity;
import com.google.gson.JsonObject;
import com.peltelin.driver.app.HHDriverApplication;
import com.peltelin.driver.other.privacy.PrivacyPermisUtil;
import com.peltelin.driver.other.privacy.PrivacySpStore;
import com.peltelin.driver.order_serving.push.CommonDialogShowSceneType;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import testsupport.HomePushBase;

/**
 * A dialog the server sends (here the arrival intercept pushed as DMC 991008, intercept type 1 with
 * its dialog_info): its button's action (scheme_type -1, a link) is run by the listener that the
 * app's start sets up (DialogInitHelper), which opens the button's link.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerDialogButtonTest extends HomePushBase {

    private static final String DIALOG_TAG = "sd-1-arrival";

    /** The app starts as after the driver's agreement to the terms: its start-up sets the dialog service up. */
    @Before
    public void setUp() throws Exception {
        Field initialized = HHDriverApplication.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.setBoolean(RuntimeEnvironment.getApplication(), false);
        PrivacyPermisUtil.getInstance().setPrivacyHandled(true);
        RuntimeEnvironment.getApplication().onCreate();
        signIn(5007L, "13800000007");
        openHome();
    }

    @Override
    protected void resetOwnState() {
        OrderCache.getInstance().clear();
        PrivacySpStore.sInstance = null;
        PrivacyPermisUtil.instance = null;
        backend.getState().generalCallbacks.clear();
        backend.getState().generalCallbackErrno = 0;
    }

    @Test
    public void theServerDialogsButtonOpensItsLink() throws Exception {
        String page = backend.getState().baseUrl + "/pickup-rules?oid=sd-1";
        JsonObject button = new JsonObject();
        button.addProperty("text", "See the rules");
        button.addProperty("type", 1);
        button.addProperty("scheme_type", -1);
        button.addProperty("url", page);
        Dialog dialog = showServerDialog(button);
        Button seeRules = findButton(dialog.getWindow().getDecorView());
        assertEquals("See the rules", seeRules.getText().toString());
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what opened before the button is not its action
        }
        seeRules.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the button's link was not opened", opened);
        assertEquals(HybridActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(page, opened.getStringExtra(HybridActivity.EXTRA_URL));
    }

    /**
     * A button of scheme type 12 sends its event type through home's tracking facade
     * (TrackApiImpl.sendWithRetry, the registry's TrackApiProvider) to home's general callback; the
     * server accepts it and the dialog, found by the button's key, closes.
     */
    @Test
    public void aTrackingButtonSendsItsEventAndTheAnswerClosesTheDialog() throws Exception {
        Dialog dialog = showServerDialog(trackingButton("isDissDialogDirectly"));
        findButton(dialog.getWindow().getDecorView()).performClick();

        waitUntilClosed(dialog);
        assertEquals(java.util.Collections.singletonList(3), backend.getState().generalCallbacks);
    }

    /** Refused by the server, the button's event closes the dialog only where the button says so on a failure. */
    @Test
    public void aRefusedTrackingEventClosesTheDialogOnlyWhenTheButtonSaysSo() throws Exception {
        backend.getState().generalCallbackErrno = 1001;
        Dialog dialog = showServerDialog(trackingButton("isCallbackNetErrDissDialogDirectly"));
        findButton(dialog.getWindow().getDecorView()).performClick();

        waitUntilClosed(dialog);
        assertEquals(java.util.Collections.singletonList(3), backend.getState().generalCallbacks);
    }

    /** A button of scheme type 12 with event type 3 that stays after the tap, its one behaviour flag on. */
    private static JsonObject trackingButton(String behaviour) {
        JsonObject button = new JsonObject();
        button.addProperty("text", "Remind me");
        button.addProperty("type", 1);
        button.addProperty("scheme_type", 12);
        button.addProperty("key", DIALOG_TAG);
        button.addProperty("dismissOnClick", false);
        JsonObject extra = new JsonObject();
        extra.addProperty("event_type", "3");
        button.add("extraParams", extra);
        JsonObject behaviourParams = new JsonObject();
        behaviourParams.addProperty(behaviour, true);
        button.add("localBehaviorParams", behaviourParams);
        return button;
    }

    private static void waitUntilClosed(Dialog dialog) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (dialog.isShowing() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse("the dialog stayed", dialog.isShowing());
    }

    /** Pushes the arrival intercept of order sd-1 with the one button and waits for its dialog. */
    private Dialog showServerDialog(JsonObject button) throws Exception {
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "sd-1";
        order.mStatus = 1;
        order.arrivedInterceptEnable = 1;
        OrderCache.getInstance().putOrder(order);
        OrderCache.getInstance().setCurrentOrder(order);

        JsonObject dialogInfo = new JsonObject();
        dialogInfo.addProperty("title", "You are not at the pick-up point yet");
        dialogInfo.addProperty("tag", DIALOG_TAG);
        com.google.gson.JsonArray buttons = new com.google.gson.JsonArray();
        buttons.add(button);
        dialogInfo.add("buttons", buttons);
        JsonObject intercept = new JsonObject();
        intercept.addProperty("type", 1);
        intercept.add("dialog_info", dialogInfo);
        JsonObject data = new JsonObject();
        data.addProperty("order_id", "sd-1");
        data.addProperty("scene_type", CommonDialogShowSceneType.SCENE_TYPE_PICK_UP);
        data.addProperty("intercept_json", intercept.toString());
        backend.getState().queueDmc(991008, "sd-m1", data);

        Dialog dialog = null;
        long end = System.currentTimeMillis() + 10_000;
        while (dialog == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                if (shown instanceof DialogImpl.InfoDialog && shown.isShowing()) {
                    dialog = shown;
                }
            }
        }
        assertNotNull("the server's dialog was not shown", dialog);
        return dialog;
    }

    private static Button findButton(View view) {
        if (view instanceof Button) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = findButton(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
