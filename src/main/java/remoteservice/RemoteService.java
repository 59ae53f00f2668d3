/*
 * Declares a service contract whose one method sends an event string.
 */
package remoteservice;

@serviceannotation.ServiceInterface
public interface RemoteService {
    public void send(String event);
}
