package com.didichuxing.diface;

import com.didichuxing.diface.core.DiFaceFacade;
import com.didichuxing.diface.core.DiFaceResult;

/**
 * The face SDK's entry: it sets up the SDK's core (DiFaceFacade) and the OneSdk that runs its
 * face checks, and hands a check to the core, whose result comes back to the callback.
 */
public final class DiFace {

    /** Hears the outcome of a face check (onResult is the name the face SDK's core calls it by). */
    public interface IDiFaceCallback {
        void onFinished(DiFaceResult result);

        default void onResult(DiFaceResult result) {
            onFinished(result);
        }
    }

    private static String host;

    private DiFace() {
    }

    /** The face server a check goes to when its param names none. */
    public static void setHost(String serverHost) {
        host = serverHost;
        DiFaceFacade.getInstance().setBaseUrl(serverHost);
    }

    public static String getHost() {
        return host;
    }

    /** Nothing is loaded ahead of a check: the OneSdk checks its models when a check starts. */
    public static void prepare() {
    }

    /** Sets up the core with the app's config (kept from the first call) and the OneSdk with its context. */
    public static void init(DiFaceConfig faceConfig) {
        DiFaceFacade.getInstance().initialize(faceConfig);
        rw.OneSdkBusiness.initialize(faceConfig.getContext());
    }

    public static void initialize(DiFaceConfig faceConfig) {
        init(faceConfig);
    }

    /**
     * Whether a module of the face SDK runs through the OneSdk's collect (kind "2": the mask check):
     * in this version each does.
     */
    public static boolean isEnabled(String kind) {
        return true;
    }

    public static void start(DiFaceParam param, IDiFaceCallback callback) {
        DiFaceFacade.getInstance().start(param, callback);
    }
}
