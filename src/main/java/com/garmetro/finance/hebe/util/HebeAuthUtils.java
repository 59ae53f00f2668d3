/*
 * Opens one of the monthly pay's verification web pages and turns the page's result into a
 * verified or not-verified call on the caller's callback. Each public opener only adapts its own
 * callback interface to the private PageResult and hands it to open. open picks the activity to
 * launch from, registers a one-shot launcher in that activity's result registry, and starts the
 * web container with the url. When the page returns, the launcher is unregistered and the session
 * id extra decides the branch.
 */
package com.garmetro.finance.hebe.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.didi.sdk.foundation.hybrid.view.HybridActivity;
import com.garmetro.finance.hebe.HebeTask;

/**
 * The monthly pay's web pages that verify the payer (face, password, password-free settings): the
 * page opens in the app's web container and answers through its result, RESULT_OK with the
 * session id ({@link #EXTRA_SESSION_ID}) when the payer is verified; a page closed without one
 * is not verified. The answer goes to the page the payment started from (HebeTask's host), which
 * stays while the steps' own pages close.
 */
public class HebeAuthUtils {

    public static final String EXTRA_SESSION_ID = "session_id";

    /**
     * Numbers each registration so that its registry key differs from that of any other launcher
     * still waiting for a page to return.
     */
    private static int requests;

    /** The password-free settings page. */
    public interface AuthPageCallback {
        /**
         * Called only for RESULT_OK with a non-empty session id; the id itself is dropped here.
         */
        void onAuthSuccess();

        /**
         * Called for every other outcome: a canceled page, no result data, an empty id, or no
         * ComponentActivity to launch from.
         */
        void onAuthFail();
    }

    /** The face authentication page. */
    public interface FaceAuthCallback {
        void onResult(String sessionId);

        void onFailed();
    }

    /** The password page. */
    public interface AuthResultListener {
        void onAuthResult(String sessionId);

        void onAuthFail();
    }

    /** The face authentication after the identity is verified. */
    public interface AuthCallback {
        void onSuccess(String data);

        void onFailure();
    }

    private interface PageResult {
        void onVerified(String sessionId);

        void onNotVerified();
    }

    public static void openAuthPage(Activity activity, String url, final AuthPageCallback callback) {
        open(activity, url, new PageResult() {
            @Override
            public void onVerified(String sessionId) {
                callback.onAuthSuccess();
            }

            @Override
            public void onNotVerified() {
                callback.onAuthFail();
            }
        });
    }

    public static void openFaceAuth(Activity activity, String url, final FaceAuthCallback callback) {
        open(activity, url, new PageResult() {
            @Override
            public void onVerified(String sessionId) {
                callback.onResult(sessionId);
            }

            @Override
            public void onNotVerified() {
                callback.onFailed();
            }
        });
    }

    public static void openPasswordAuth(Activity activity, String url, final AuthResultListener listener) {
        open(activity, url, new PageResult() {
            @Override
            public void onVerified(String sessionId) {
                listener.onAuthResult(sessionId);
            }

            @Override
            public void onNotVerified() {
                listener.onAuthFail();
            }
        });
    }

    public static void authorize(Activity activity, String url, final AuthCallback callback) {
        open(activity, url, new PageResult() {
            @Override
            public void onVerified(String sessionId) {
                callback.onSuccess(sessionId);
            }

            @Override
            public void onNotVerified() {
                callback.onFailure();
            }
        });
    }

    private static void open(Activity page, String url, final PageResult result) {
        Activity host = HebeTask.getInstance().getHost();
        // The host is used only when it is a live ComponentActivity; otherwise the calling page is
        // tried.
        Activity activity = host instanceof ComponentActivity && HebeUtils.isActivityAlive(host) ? host : page;
        if (!(activity instanceof ComponentActivity)) {
            // Neither activity can hold a result registry, so the failure is reported at once,
            // synchronously, before any page opens.
            result.onNotVerified();
            return;
        }
        // The callback must unregister its own launcher, but register returns that launcher only
        // after taking the callback, so it is handed over through this one-slot array, filled in
        // below.
        final ActivityResultLauncher<?>[] holder = new ActivityResultLauncher<?>[1];
        ActivityResultLauncher<Intent> launcher = ((ComponentActivity) activity).getActivityResultRegistry()
                .register("HebeAuthUtils" + (++requests), new ActivityResultContracts.StartActivityForResult(),
                        (ActivityResult answer) -> {
                            holder[0].unregister();
                            // A non-OK code or a missing Intent gives null, which takes the same
                            // not-verified branch as an absent or empty id.
                            String sessionId = answer.getResultCode() == Activity.RESULT_OK && answer.getData() != null
                                    ? answer.getData().getStringExtra(EXTRA_SESSION_ID) : null;
                            if (TextUtils.isEmpty(sessionId)) {
                                result.onNotVerified();
                            } else {
                                result.onVerified(sessionId);
                            }
                        });
        // Set before launch, since no result, and so no read of holder, can come earlier.
        holder[0] = launcher;
        Intent intent = new Intent(activity, HybridActivity.class);
        intent.putExtra(HybridActivity.EXTRA_URL, url);
        launcher.launch(intent);
    }
}
