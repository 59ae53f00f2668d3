/*
 * Implements every VoiceCallback method as a no-op, so a subclass overrides only the callbacks it
 * needs.
 */
package j6;

import java.util.Map;

public class VoiceCallbackAdapter implements VoiceCallback {
    @Override
    public void onStart() {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onEvent(Map state) {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onResult(Map result) {

    }
}
