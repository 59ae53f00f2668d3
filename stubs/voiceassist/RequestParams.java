/*
 * Stands in for the voice assistant SDK's set-up params (voiceassist.RequestParams): request type,
 * product and access key of the assistant's requests.
 */
package voiceassist;

public class RequestParams {
    public String requestType;
    public String productId;
    public String accKey;
}
