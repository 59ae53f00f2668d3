/*
 * Last step of the chain: hands each message to the shared dispatcher's listeners and never
 * forwards it.
 */
package ht;

public class DispatchInterceptor implements Interceptor {

    @Override
    public void intercept(Chain chain) {
        PushMessage2 message = chain.getMessage();
        PushDispatcher.getInstance().dispatch(message.type, message.message, message.action);
    }

}
