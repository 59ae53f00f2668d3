/*
 * Packs the fields of a voice event: the static factory creates an EventMessage, copies each of
 * its fourteen arguments into the matching field inherited from y9.VoiceInfo, and returns the
 * message typed as that base class.
 */
package a3;

public class EventMessage extends y9.VoiceInfo {

    public static y9.VoiceInfo create(
            String eventId,
            String text,
            int priority,
            int messageBeep,
            int type,
            int subType,
            int distanceKind,
            int eventIdRaw,
            byte[] mp3Data,
            int modifyMode,
            long voiceDataOff,
            long voiceDataLen,
            boolean isIncreasePriority,
            long voiceId
    ) {
        EventMessage message = new EventMessage();
        message.eventId = eventId;
        message.text = text;
        message.priority = priority;
        message.messageBeep = messageBeep;
        message.type = type;
        message.subType = subType;
        message.distanceKind = distanceKind;
        message.eventIdRaw = eventIdRaw;
        // The mp3Data array reference is stored as passed, so any later change the caller makes to
        // that array shows through in the message.
        message.mp3Data = mp3Data;
        message.modifyMode = modifyMode;
        message.voiceDataOff = voiceDataOff;
        message.voiceDataLen = voiceDataLen;
        message.isIncreasePriority = isIncreasePriority;
        message.voiceId = voiceId;
        return message;
    }

}
