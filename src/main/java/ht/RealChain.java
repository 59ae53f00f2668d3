/*
 * A position in an interceptor list: proceed runs the interceptor at this index and gives it a
 * chain for the next index. Each interceptor reads its message from that next chain.
 */
package ht;

import android.content.Context;

import java.util.List;

public class RealChain implements Interceptor.Chain {

    public int index;
    public List<Interceptor> interceptors;
    public Context context;
    public PushMessage2 message;

    public RealChain(Context context,
              PushMessage2 message,
              List<Interceptor> interceptors,
              int index) {
        this.context = context;
        this.message = message;
        this.interceptors = interceptors;
        this.index = index;
    }

    @Override
    public void proceed(PushMessage2 message) {
        // With four interceptors, the last one receives a chain at index 4, and calling proceed
        // there throws, so the last step must end the chain.
        if (index >= this.interceptors.size()) {
            throw new AssertionError();
        }
        RealChain nextRealChain = new RealChain(this.context, message, this.interceptors, index + 1);
        Interceptor interceptor = interceptors.get(index);
        interceptor.intercept(nextRealChain);
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public PushMessage2 getMessage() {
        return message;
    }
}
