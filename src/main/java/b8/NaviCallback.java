/*
 * Callbacks a navigation page registers through VoiceGuideManager.setNaviCallback, which
 * onNaviQuit and reset clear again. They expose ETA text, voice and traffic state, accept action
 * results, and start, pause and resume navigation. Methods that change or play voice output take a
 * Context. The int results are codes whose meanings are not defined here.
 */
package b8;

import android.content.Context;

import com.didi.map.sdk.assistant.nav.ActionExecResult;
import com.didi.map.sdk.assistant.net.action.ActionResult;

import traffic.TrafficInfo;

public interface NaviCallback {
  String getETAText();

  String getEDAText();

  void stopNavi();

  void resetVoice();

  /**
   * Each of these three checks classifies one ActionResult; nothing here says whether their
   * answers exclude each other.
   */
  boolean isActionHandled(ActionResult actionResult);

  boolean isActionPending(ActionResult actionResult);

  boolean isActionIgnored(ActionResult actionResult);

  /**
   * 处理exec类型的Action
   */
  boolean handleExecResult(ActionExecResult execResult);

  int getNaviState();

  String getVoiceText();

  int setVoiceEnabled(Context context, boolean enabled);

  int setVoiceMode(Context context, int mode);

  boolean isVoiceTypeSupported(int voiceType);

  boolean isVoiceTypeEnabled(int voiceType);

  boolean isVoiceTypeAvailable(int voiceType);

  boolean isVoiceEnabled();

  int playVoice(Context context, String text);

  int getVoiceStatus();

  int setVoiceMute(Context context, boolean mute);

  void onVoiceStateChanged(int voiceState);

  void refreshVoice();

  int getVoiceIndex();

  String getFormatETAText();

  TrafficInfo getTrafficInfo();

  void onNaviPause();

  void onNaviStart();

  void onNaviResume();

  int speakText(Context context, String text);
}
