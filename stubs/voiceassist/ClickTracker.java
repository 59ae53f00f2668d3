/*
 * Stands in for the voice assistant SDK's set-up tracker (voiceassist.ClickTracker): counts the
 * assistant's set-ups; nothing is sent.
 */
package voiceassist;

public final class ClickTracker {
    public static int tracked;

    public static void track() {
        tracked++;
    }
}
