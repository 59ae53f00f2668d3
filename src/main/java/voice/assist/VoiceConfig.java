package voice.assist;

/** The product, access key and requester type that the assistant's server requests carry. */
public class VoiceConfig {
    public String requestType;
    public String productId;
    public String accKey;
}
