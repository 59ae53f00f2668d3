/*
 * Forwards lifecycle calls by method name, through reflection, to a listener object from the
 * application's package. When the class initialises, INSTANCE creates that listener with its
 * no-arg constructor and collects the public methods of ApplicationLifecycleListener keyed by
 * name. If either step fails, the listener is null or the map is empty. dispatch looks up the
 * named method and invokes it on the listener with the given arguments.
 */
package w80;

import com.didi.sdk.business.api.ApplicationLifecycleListener;
import com.peltelin.driver.app.HHDriverApplication;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ContextHolder {

    public static final String HANDLER_NAME = "LifecycleHandler";

    /**
     * The name is built from HHDriverApplication's package, so the listener class must live in
     * that same package.
     */
    public static final String LISTENER_CLASS_NAME =
            HHDriverApplication.class.getPackage().getName()
                    + ".DriverApplicationLifecycleListener";

    public static final ContextHolder INSTANCE = new ContextHolder();

    public final Object listener = createListener();

    /**
     * Methods are keyed by name only, so overloads share one key and whichever getMethods returns
     * last is kept.
     */
    public final Map<String, Method> methods = Collections.unmodifiableMap(collectMethods());

    public static Map<String, Method> collectMethods() {
        Map<String, Method> methods = new HashMap<String, Method>();
        try {
            Class<?> handlerClass =
                    Class.forName(ApplicationLifecycleListener.class.getName(), true, HHDriverApplication.getInstance().getClassLoader());
            for (Method m : handlerClass.getMethods()) {
                methods.put(m.getName(), m);
            }
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
        return methods;
    }

    public static Object createListener() {
        Object listener = null;
        try {
            listener = Class.forName(LISTENER_CLASS_NAME, true,
                    HHDriverApplication.getInstance().getClassLoader()).newInstance();
        } catch (Exception e) {
            listener = null;
            e.getLocalizedMessage();
        }
        return listener;
    }

    public static final ContextHolder getInstance() {
        return INSTANCE;
    }

    public void dispatch(final String lifecycleFunc, final Object... args) {
        // With no listener loaded, dispatch returns silently, before any argument or name checks
        // run.
        if (listener == null) {
            return;
        }
        // At least one argument is required, so a zero-parameter lifecycle method can never be
        // dispatched.
        if (args == null || args.length < 1) {
            throw new IllegalArgumentException("Too few arguments");
        }
        if (!methods.containsKey(lifecycleFunc)) {
            throw new IllegalArgumentException("Lifecycle " + lifecycleFunc + " not found");
        }
        try {
            // Failures from invoke, such as mismatched argument types or an exception thrown by
            // the listener, are caught here and not rethrown.
            methods.get(lifecycleFunc).invoke(listener, args);
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
    }

    /** Names of the app's cache, config and log folders under the files dir (ab0.PrefsStore). */
    public static String getCacheDirName() {
        return "cache";
    }

    public static String getConfigDirName() {
        return "config";
    }

    public static String getLogDirName() {
        return "log";
    }
}
