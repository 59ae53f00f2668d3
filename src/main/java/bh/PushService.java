package bh;

/**
 * The key under which the registry lists the app's push service
 * (com.didi.sdk.foundation.push.PushServiceProviderImpl); {@link PushProxy} looks it up by this key.
 */
public interface PushService extends SensorCollector {
}
