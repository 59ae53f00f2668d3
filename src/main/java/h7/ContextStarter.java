/*
 * Runs component initialization off the calling thread: the singleton's start passes the context
 * to a background executor task that calls ComponentStarter.init.
 */
package h7;

import android.content.Context;

import j7.ComponentStarter;
import k7.BackgroundExecutor;

public class ContextStarter {

    public static class InstanceHolder {
        public static ContextStarter INSTANCE = new ContextStarter();
    }

    public static ContextStarter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Private so only the holder creates the instance.
     */
    private ContextStarter() {

    }

    public void start(final Context context) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ComponentStarter.getInstance().init(context);
            }
        });
    }
}
