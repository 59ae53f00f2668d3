/*
 * Forwards start and stop to a SettingApi implementation that the component registry looks up
 * once, in the constructor; getInstance returns a shared instance held in a nested class.
 */
package tk;

import android.content.Context;

import registry.ComponentRegistry;

public final class SettingApiImpl implements SettingApi {

    public final SettingApi delegate;

    public SettingApiImpl() {
        delegate = (SettingApi) ComponentRegistry.load(SettingApi.class).get();
    }

    public static SettingApiImpl getInstance() {
        return Holder.INSTANCE;
    }

    // Calls are forwarded only when an implementation is registered.
    @Override
    public void start(Context context) {
        if (delegate != null) {
            delegate.start(context);
        }
    }

    @Override
    public void stop(Context context) {
        if (delegate != null) {
            delegate.stop(context);
        }
    }

    /**
     * INSTANCE is created when Holder is first initialized, which the first getInstance call
     * triggers.
     */
    public static final class Holder {
        public static final SettingApiImpl INSTANCE = new SettingApiImpl();
    }
}
