/*
 * Plain holder for one voice prompt, with only public fields and no methods; every field keeps its
 * Java default until written.
 */
package y9;

public class VoiceInfo {
    public int distanceKind;
    public String eventId;
    public int eventIdRaw;
    public boolean isIncreasePriority;
    public int messageBeep;
    public int modifyMode;
    public byte[] mp3Data;
    public int priority;
    public int subType;
    public String text;
    public int type;
    public long voiceDataLen;
    public long voiceDataOff;
    public long voiceId;
    public int voiceType;
}
