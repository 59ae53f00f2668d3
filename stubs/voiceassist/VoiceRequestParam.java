/*
 * Stands in for the voice assistant SDK's page report params (voiceassist.VoiceRequestParam): request
 * type, product and access key of the page the assistant serves.
 */
package voiceassist;

public class VoiceRequestParam {
    public String requestType;
    public String productId;
    public String accKey;
}
