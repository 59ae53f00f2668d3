/*
 * Shows a low-memory alert that cannot be cancelled, in a page of its own. show keeps the listener
 * in a static slot and starts the page with FLAG_ACTIVITY_NEW_TASK, so a context that is not an
 * activity can start it. onCreate takes the listener from the slot, and the OK button clears it,
 * calls it and finishes.
 */
package com.didichuxing.dfbasesdk.act;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

/**
 * A page that only shows the OneSdk's notice that the device lacks the memory for the models; its
 * button tells the listener and closes the page.
 */
public class DialogActivity extends Activity {

    /** Hears the notice's button. */
    public interface ButtonListener {
        void onClick();
    }

    private static ButtonListener pendingListener;

    public static void show(Context context, ButtonListener listener) {
        pendingListener = listener;
        Intent intent = new Intent(context, DialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured when the page is created, so the button calls the listener that was waiting
        // then, even if a later show has replaced the slot.
        final ButtonListener listener = pendingListener;
        new AlertDialog.Builder(this)
                .setMessage(com.didi.safety.onesdk.R.string.safety_onesdk_memory_low)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clears the slot only if no later show has put another listener there, so
                        // that listener stays for its own page.
                        if (pendingListener == listener) {
                            pendingListener = null;
                        }
                        if (listener != null) {
                            listener.onClick();
                        }
                        finish();
                    }
                })
                .show();
    }
}
