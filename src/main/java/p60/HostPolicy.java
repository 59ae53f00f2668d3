/*
 * Tells whether host handling is enabled, which hosts it covers and whether it is strict. NONE is
 * enabled and non-strict, and returns a new empty list on each call.
 */
package p60;

import java.util.ArrayList;
import java.util.List;

public interface HostPolicy {

    final HostPolicy NONE = new HostPolicy() {
        @Override
        public boolean isEnabled() {
            return true;
        }

        @Override
        public List<String> getHosts() {
            return new ArrayList<>();
        }

        @Override
        public boolean isStrict() {
            return false;
        }
    };

    boolean isEnabled();

    List<String> getHosts();

    boolean isStrict();
}
