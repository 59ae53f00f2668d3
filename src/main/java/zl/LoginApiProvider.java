/*
 * Lazily created singleton that implements LoginApi by forwarding. The holder class builds one
 * instance on the first getInstance call, and its constructor fetches the registered LoginApi
 * implementation from ComponentRegistry once.
 */
package zl;

import android.content.Context;

import registry.ComponentRegistry;

public final class LoginApiProvider implements LoginApi{

    public final LoginApi delegate;

    public static final LoginApiProvider getInstance() {
        return Holder.instance;
    }

    public static final class Holder {

        public static final LoginApiProvider instance = new LoginApiProvider(null);
    }

    public LoginApiProvider(ConstructorTag tag) {
        this();
    }

    public LoginApiProvider() {
        this.delegate = (LoginApi) ComponentRegistry.lookup(LoginApi.class).get();
    }

    @Override
    public final void update(final Context context, final int cacheLevel) {
        // If the lookup returned null, update silently does nothing.
        if (delegate != null) {
            delegate.update(context, cacheLevel);
        }
    }
}
