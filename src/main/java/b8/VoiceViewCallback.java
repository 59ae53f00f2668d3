/*
 * Drives a loading indicator in the voice view's parent from state-machine events. Thinking shows
 * it, and speaking or idle hides it. Every handler ignores a null controller.
 */
package b8;

import voicestate.VoiceStateController;

public class VoiceViewCallback implements voicestate.VoiceStateMachine.StateListener {

  @Override
  public void onThinking(VoiceStateController stateController) {
    if (stateController != null) {
      voiceview.VoiceLoadingHelper.showLoading(stateController.getVoiceViewParent());
    }
  }

  /**
   * Listening leaves the loading indicator as it was.
   */
  @Override
  public void onListening(VoiceStateController stateController) {

  }

  @Override
  public void onSpeaking(VoiceStateController stateController, int duration) {
    if (stateController != null) {
      voiceview.VoiceLoadingHelper.hideLoading(stateController.getVoiceViewParent());
    }
  }

  @Override
  public void onIdle(VoiceStateController stateController) {
    if (stateController != null) {
      voiceview.VoiceLoadingHelper.hideLoading(stateController.getVoiceViewParent());
    }
  }
}
