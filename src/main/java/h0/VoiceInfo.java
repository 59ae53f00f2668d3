/*
 * One voice prompt: its type is one of the three constants, or -1 when unset, along with a speed
 * limit and the current speed.
 */
package h0;

public class VoiceInfo {

    public int type = -1;  //语音类型，电子眼：sVoiceElectronic；语音道路：sVoiceRoute；语音叮咚：sVoiceDengDeng；
    public int limitSpeed = 0; //限速值
    public int currentSpeed = 0; //当前自车速度
    public static final int sVoiceElectronic = 0,
            sVoiceRoute = 1,
            sVoiceDengDeng = 2;
}
