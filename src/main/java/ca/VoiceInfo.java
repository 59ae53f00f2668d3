package ca;

/**
 * Plain holder for one voice prompt; either assetPath, mp3Data or the voiceDataOff/voiceDataLen
 * range may carry the audio.
 */
public class VoiceInfo {
    public String assetPath; //语音文件名
    public int beepType;     //哔声类型
    public int distanceKind;
    public String eventId;      //事件Id
    public int eventIdRaw; //事件Id
    public boolean isIncreasePriority; //是否提高优先级
    public int modifyMode;             //修正方式
    public byte[] mp3Data;              //mp3数据
    public int priority;               //语音优先级
    public int subType;                //语音子类型
    public String text;                //播放文字
    public int type;                   //语音类型
    public long voiceDataLen;                //语音数据长度
    public long voiceDataOff;                //语音数据偏移量
    public long voiceId;               //语音Id
    public int voiceType;
}
