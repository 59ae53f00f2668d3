/*
 * Extends IPushSpiProvider with a flag that reports whether the provider is enabled.
 */
package gn;

import com.didi.sdk.push.IPushSpiProvider;

public interface PushSpiChannel extends IPushSpiProvider {
    boolean isEnabled();
}
