/*
 * Stands in for the voice assistant SDK's bubble content callback (voiceassist.VoiceListener).
 */
package voiceassist;

public interface VoiceListener {
    void onBubbleContent(String content);
}
