/*
 * Holds a single request-body flow value fixed at construction.
 */
package r60;

public class RequestFlow {

    public final long requestBodyFlow;

    public RequestFlow(long requestBodyFlow) {
        this.requestBodyFlow = requestBodyFlow;
    }

}
