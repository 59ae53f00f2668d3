/*
 * FaceVerifyApi service that forwards face token, verification, face and audio collection calls to
 * FaceVerifyHelper.INSTANCE. setHost stores the host and initialises the helper with the host's
 * init parameters. Callers' listeners are wrapped in adapter callbacks. The verify adapter also
 * logs the user out when the helper judges the returned result's token invalid.
 */
package qn;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.FaceVerifyApi;
import com.didi.sdk.business.api.FaceVerifyHost;
import com.didi.sdk.business.api.LoginApi;

import faceverify.FaceVerifyHelper;

/**
 * Registers this class as the provider of FaceVerifyApi.
 */
@provider.ServiceProvider(FaceVerifyApi.class)
public class FaceVerifyService implements FaceVerifyApi {

    public static final String TAG = "FaceVerifyServiceImpl -> ";

    public FaceVerifyHost host;

    @Override
    public void setHost(@NonNull FaceVerifyHost host) {
        this.host = host;
        // Runs on every setHost call, re-initialising the helper with the new host's parameters.
        FaceVerifyHelper.INSTANCE.init(host.getInitParam());
    }

    @NonNull
    @Override
    public FaceVerifyHost getHost() {
        return host;
    }

    @Override
    public void requestFaceToken(@NonNull FaceParam param, @Nullable ErrorCallback config) {
        requestToken(param, config);
    }

    @Override
    public void verifyFace(@NonNull VerifyParam param, @Nullable VerifyResultListener resultListener) {
        startFaceVerify(param, resultListener);
    }

    @Override
    public void collectFace(@NonNull FaceParam param, @Nullable CollectCallback callback) {
        FaceVerifyHelper.INSTANCE.collectFace(param, callback);
    }

    @Override
    public void collectAudio(@NonNull AudioParam param, @Nullable AudioCallback callback) {
        FaceVerifyHelper.INSTANCE.collectAudio(param, callback);
    }

    @Override
    public boolean isValidParam(@Nullable VerifyParam data) {
        // Inverts isSkipCheck: data the helper would skip checking counts as invalid.
        return !FaceVerifyHelper.INSTANCE.isSkipCheck(data);
    }

    public final void requestToken(final FaceParam param,
                              final ErrorCallback listener) {
        // A null listener stays null instead of being wrapped, so the helper gets no callback at
        // all.
        FaceVerifyHelper.INSTANCE.requestToken(param, listener != null ? new ErrorCallbackWrapper(listener) : null);
    }

    public final void startFaceVerify(final VerifyParam param, final VerifyResultListener resultListener) {
        FaceVerifyHelper.INSTANCE.startFaceVerify(param, resultListener != null ? new FaceVerifyCallback(resultListener) : null);
    }

    /**
     * Adapts a TokenCallback result to ErrorCallback by handing the code to onError unchanged.
     */
    public static class ErrorCallbackWrapper implements TokenCallback {

        public ErrorCallback delegate;

        public ErrorCallbackWrapper(@NonNull ErrorCallback delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onResult(int code) {
            delegate.onError(code);
        }
    }

    /**
     * Shares its simple name with the interface it implements, hence the FaceVerifyApi qualifier.
     */
    public static class FaceVerifyCallback implements FaceVerifyApi.FaceVerifyCallback {

        public VerifyResultListener delegate;

        public FaceVerifyCallback(@NonNull VerifyResultListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onResult(@NonNull FaceResult result) {
            // The listener receives the result before the token check, so it runs even when a
            // logout follows.
            delegate.onResult(result);
            if (FaceVerifyHelper.INSTANCE.isTokenInvalid(result)) {
                AppLogger.getLogger().info(TAG, "logout. (ticket expired！)");
                Bundle bundle = new Bundle();
                // The bundle passed to logout carries logout_scene set to 4.
                bundle.putInt("logout_scene", 4);
                LoginApi.getInstance().logout(bundle);
            }
        }
    }

}
