package param;

/**
 * A named request parameter, as z0.SignedRequest adds its extra params to a request's headers.
 */
public interface Param {

    String getName();

    String getValue();
}
