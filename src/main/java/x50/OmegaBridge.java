/*
 * Reaches the OmegaSDK class by name through reflection, so this code needs no direct dependency
 * on it. The class is looked up once, in the constructor. If it is absent the field stays null,
 * each tracking method does nothing and getOmegaId returns an empty string.
 */
package x50;

import java.util.Map;

import v50.ReflectUtil;

public class OmegaBridge {

    /**
     * The JVM initialises Holder once, on first use, so instance() needs no locking.
     */
    public static class Holder {
        public static final OmegaBridge instance = new OmegaBridge();
    }


    public static OmegaBridge instance() {
        return Holder.instance;
    }


    public Class<?> omegaSdkClass;


    public OmegaBridge() {

        try {
            omegaSdkClass = Class.forName("com.didichuxing.omega.sdk.init.OmegaSDK");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取omega id
     *
     * @return id
     */
    public String getOmegaId() {
        if (omegaSdkClass != null) {
            Object omegaId = ReflectUtil.invokeStaticMethod(omegaSdkClass, "getOmegaId", null, null);
            return (String) omegaId;
        }
        return "";
    }

    public void trackEvent(String event) {
        if (omegaSdkClass != null) {
            ReflectUtil.invokeStaticMethod(omegaSdkClass, "trackEvent", new Class[]{String.class}, new Object[]{event});
        }
    }

    public void trackEventWithAttrs(String event, Map<String, Object> attr) {
        if (omegaSdkClass != null) {
            // Uses the same static method name as trackEvent; the two-element parameter type array
            // selects the overload that takes a String and a Map.
            ReflectUtil.invokeStaticMethod(omegaSdkClass,
                    "trackEvent",
                    new Class[]{String.class, Map.class},
                    new Object[]{event, attr});
        }
    }
}
