/*
 * A pipeline step that either forwards a push message along its chain or drops it.
 */
package ht;

import android.content.Context;

public interface Interceptor {

    interface Chain {

        void proceed(PushMessage2 message);

        Context getContext();

        PushMessage2 getMessage();
    }

    void intercept(Chain chain);
}
