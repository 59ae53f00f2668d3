package com.weltetor.didispeech.remote;

import android.util.Log;

import androidx.annotation.NonNull;

import com.didi.tools.ultron.loader.LoadCallback;
import com.didi.tools.ultron.loader.SoLoader;
import com.weltetor.didispeech.client.ErrorReporter;

import common.ResLogger;

public class DecoderSoLoader {

    public static final int SO_VERSION = 1000;
    public static final String SO_LOADER_TAG = "DecoderSoLoader";
    public static final String MNN_LIB = "MNN";
    public static final String KWS_LIB = "kws";
    public static final String KWS_ENGINE_LIB = "kws_engine";

    public DecoderSoLoader() {
    }

    public static class Holder {
        public final static DecoderSoLoader INSTANCE = new DecoderSoLoader();
    }

    public static DecoderSoLoader getInstance() {
        return Holder.INSTANCE;
    }

    public LoadCallback loaderCallback;


    /**
     * The callback is stored on the shared singleton, so each call replaces the previous caller's
     * callback.
     */
    public void load(LoadCallback loaderCallback) {
        this.loaderCallback = loaderCallback;
        notifyResult();
    }

    public final void notifyResult() {
        ResLogger.d(SO_LOADER_TAG +" load so");
        boolean loadResult = loadAllSo();
        if (loadResult) {
            if (loaderCallback != null) {
                loaderCallback.onSuccess();
            }
        } else {
            if (loaderCallback != null) {
                loaderCallback.onFailure(new RuntimeException("load so failed"));
            }
        }
    }

    public final void loadRemoteSo(final String libName) {
        // SoLoader reports load errors through this callback; they are logged and thrown on, so a
        // load that SoLoader fails while it is called reaches loadAllSo's catch block.
        SoLoader.loadLibrary(libName, new LoadCallback() {
            @Override
            public void onFailure(@NonNull Throwable t) {
                ResLogger.e(SO_LOADER_TAG + " load remote so error:" + libName);
                throw new IllegalStateException("load remote so error:" + libName, t);
            }

            @Override
            public void onSuccess() {
                ResLogger.d(SO_LOADER_TAG + " load remote so success:" + libName);
            }
        });
    }

    /**
     * This returns true once all three load requests are issued without throwing; a library that
     * fails to load throws, and the libraries after it are not loaded. A failure reported later,
     * after SoLoader returned, does not change the result. The load order is MNN, kws, then
     * kws_engine.
     */
    public final boolean loadAllSo() {
        boolean loadResult = false;
        try {
            //加载so
            loadRemoteSo(MNN_LIB);
            loadRemoteSo(KWS_LIB);
            loadRemoteSo(KWS_ENGINE_LIB);
            loadResult = true;
            ResLogger.d(SO_LOADER_TAG + " load all so success");
        } catch (Throwable e) {
            //加载so异常
            ErrorReporter.report(SO_VERSION, "load_so_failed", e.getMessage());
            String errorReason = Log.getStackTraceString(e);
            ResLogger.e(SO_LOADER_TAG +" load remote so error:" + errorReason);
        }
        return loadResult;
    }
}
