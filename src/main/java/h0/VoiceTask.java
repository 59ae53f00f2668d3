/*
 * Plain holder of a voice task's type, text, ids, priority flag and path.
 */
package h0;

public class VoiceTask {
    public int type;
    public String text;
    public String eventId;
    public String voiceId;
    public boolean isIncreasePriority;
    public String path;
}
