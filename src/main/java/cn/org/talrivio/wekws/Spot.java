/*
 * Exposes native methods together with a loader for their libraries: loadRemote asks SoLoader for
 * fsmn_kws_jni and, only from that load's success callback, for tensorflowlite_jni, then reports
 * the combined outcome to the caller's LoadCallback. The native methods can only be bound once
 * their libraries are loaded, so callers should wait for that onSuccess before calling any of
 * them.
 */
package cn.org.talrivio.wekws;

import android.util.Log;

import androidx.annotation.NonNull;

import com.didi.tools.ultron.loader.LoadCallback;
import com.didi.tools.ultron.loader.SoLoader;

import org.jetbrains.annotations.NotNull;

import vg.Logger;

public class Spot {
    /**
     * Returning true means only that no exception was thrown while starting the chain; the actual
     * load result arrives later through loadCallback.
     */
    public boolean loadRemote(LoadCallback loadCallback){
        try{
            // Loads fsmn_kws_jni first, then tensorflowlite_jni once it succeeded
            loadRemote("fsmn_kws_jni", new LoadCallback() {
                @Override
                public void onSuccess() {
                    Logger.log("[KWS]","fsmn_kws_jni.so load success");

                    loadRemote("tensorflowlite_jni", new LoadCallback() {
                        @Override
                        public void onSuccess() {
                            Logger.log("[KWS]","tensorflowlite_jni.so load success");
                            // The caller's onSuccess fires only after both libraries have loaded.
                            loadCallback.onSuccess();
                        }

                        @Override
                        public void onFailure(@NonNull Throwable cause) {
                            Logger.log("[KWS]","tensorflowlite_jni.so load failed. " + Log.getStackTraceString(cause));
                            loadCallback.onFailure(cause);
                        }
                    });

                }

                // This failure is logged and passed on to the caller's callback.
                @Override
                public void onFailure(@NotNull Throwable cause) {
                    Logger.log("[KWS]","fsmn_kws_jni.so load failed. " + Log.getStackTraceString(cause));
                    loadCallback.onFailure(cause);
                }
            });
        }catch (Throwable throwable){
            // This catch covers exceptions thrown by the outer loadRemote call itself, not
            // failures reported through onFailure.
            Logger.log("[KWS]","tensorflowlite_jni.so/fsmn_kws_jni.so loading exception. " + Log.getStackTraceString(throwable));
            return false;
        }

        return true;
    }

    private static void loadRemote(String pkgName, LoadCallback listener) {

        SoLoader.loadLibrary(pkgName, listener);
    }

    public native void init(String resFilename, String filename,
        String keyword, int sampleRate);

    public native void acceptWaveformShort(short[] sample);

    public native void acceptWaveformByte(byte[] sample);

    public native String getResult();

    public native void destroy();

}
