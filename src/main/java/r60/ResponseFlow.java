/*
 * Mutable holder for a response-body flow value; the no-argument constructor leaves it 0.
 */
package r60;

public class ResponseFlow {

    public long responseBodyFlow;

    public ResponseFlow() {
    }

    public ResponseFlow(long responseBodyFlow) {
        this.responseBodyFlow = responseBodyFlow;
    }

}
