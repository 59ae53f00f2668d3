package voiceassist;

/*
 * Stands in for the speech assistant SDK's request parameters (voiceassist.RequestParams): the
 * request type, product and access key a page's requests carry.
 */
public class RequestParams {
    public String requestType;
    public String productId;
    public String accKey;
}
