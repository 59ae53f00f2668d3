/*
 * Single-method callback whose implementers receive a non-null CollectResult through onResult.
 */
package app.audio.listener;

import androidx.annotation.NonNull;

import com.didi.safety.onesdk.CollectResult;

public interface CollectCallback {
    void onResult(@NonNull CollectResult collectResult);
}
