/*
 * Stand-in for the hotpatch framework's entry (outside code, an OSGi host): no framework runs
 * here, so it has no bundle context and no patch service.
 */
package t40;

import org.osgi.framework.BundleContext;

public final class hundredthirteenkgwxvmefm {

    private static final hundredthirteenkgwxvmefm INSTANCE = new hundredthirteenkgwxvmefm();

    /** The running framework. */
    public static final class Framework {
        public BundleContext getBundleContext() {
            return null;
        }
    }

    private final Framework framework = new Framework();

    public static hundredthirteenkgwxvmefm getInstance() {
        return INSTANCE;
    }

    public Framework getFramework() {
        return framework;
    }
}
