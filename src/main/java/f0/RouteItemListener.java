/*
 * Listener told when an item changes and when a VoiceTask is chosen.
 */
package f0;

import h0.VoiceTask;

public interface RouteItemListener {
    void onItemChanged();

    void onVoiceTaskSelected(VoiceTask voiceTask);
}
