/*
 * Forwards a TTS event listener to the shared TtsManager instance.
 */
package rg;

import qg.TtsManager;

public class TtsListenerRegistrar {

    public void register(TtsManager.TtsEventListener listener) {

        TtsManager.getInstance().registerListener(listener);
    }
}
