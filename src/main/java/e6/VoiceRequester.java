/*
 * Forwards a text query to the assistant's requestAction with an empty second argument.
 */
package e6;

import voice.assist.VoiceAssistant;

public class VoiceRequester {

    public void request(String text, VoiceAssistant assistant) {
        assistant.requestAction(text, "");
    }

}
