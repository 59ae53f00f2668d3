/*
 * Each call returns a new recorder service with its own bridge.
 */
package ng;

public class RpcServiceFactory2 {

    /**
     * Callers that want shared recording state must keep the returned instance.
     */
    public mg.RecorderService createService() {
        return new RecorderServiceImpl();
    }
}
