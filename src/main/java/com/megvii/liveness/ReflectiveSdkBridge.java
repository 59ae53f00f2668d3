/*
 * Lazily created singleton that calls static EnvChecker methods by reflection, but only when the
 * safe check is enabled in the stored liveness config. When the check is off, bridgeClass stays
 * null and every wrapper returns a fixed default without touching EnvChecker. Each wrapper looks
 * up a method by name and parameter types, invokes it statically, and turns reflection failures
 * into that default. The constructor reads LivenessManager.Holder.INSTANCE.context, so that
 * context must be set before the first getInstance call.
 */
package com.megvii.liveness;

import android.content.Context;

import com.mitefen.lib.safex.lv5.EnvChecker;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import com.megvii.lv5.AgreementPrefs;

public class ReflectiveSdkBridge {
    public static ReflectiveSdkBridge instance = null;
    /**
     * Null means the bridge is off; every wrapper checks this first.
     */
    public Class<?> bridgeClass;

    public ReflectiveSdkBridge() {
        this.bridgeClass = null;
        if (!AgreementPrefs.getLivenessConfig(
                LivenessManager.Holder.INSTANCE.context).isSafeCheckEnabled()) {
            return;
        }
        bridgeClass = EnvChecker.class;
        // Opens EnvChecker's constructors, although the wrappers only invoke static methods.
        AccessibleObject.setAccessible(EnvChecker.class.getDeclaredConstructors(), true);
    }

    /**
     * Returns the int from o(Context), or -1 when the bridge is off or reflection fails. Only the
     * three reflection exceptions are caught; others propagate.
     */
    public int getSdkVersion(Context context) {
        Class<?> cls = this.bridgeClass;
        if (cls == null) {
            return -1;
        }
        try {
            return ((Integer) cls.getMethod("o", Context.class).invoke(null, context)).intValue();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
        } catch (InvocationTargetException e3) {
            e3.printStackTrace();
        }
        return -1;
    }

    /**
     * Same pattern as getSdkVersion, using n(Context): -1 when the bridge is off or reflection
     * fails.
     */
    public int getSdkStatus(Context context) {
        Class<?> cls = this.bridgeClass;
        if (cls == null) {
            return -1;
        }
        try {
            return ((Integer) cls.getMethod("n", Context.class).invoke(null, context)).intValue();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
        } catch (InvocationTargetException e3) {
            e3.printStackTrace();
        }
        return -1;
    }

    /**
     * Maps the boolean from m(Context) to 1 or 0. When the bridge is off it returns 1, but a
     * reflection failure returns 0.
     */
    public int checkSdkFlag(Context context) {
        Class<?> cls = this.bridgeClass;
        if (cls == null) {
            return 1;
        }
        try {
            boolean allowed = ((Boolean) cls.getMethod("m", Context.class).invoke(null, context)).booleanValue();
            return allowed ? 1 : 0;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
        } catch (InvocationTargetException e3) {
            e3.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns the boolean from k(Context). Both the off state and a reflection failure default to
     * true.
     */
    public boolean isSdkAllowed(Context context) {
        Class<?> cls = this.bridgeClass;
        if (cls == null) {
            return true;
        }
        try {
            return ((Boolean) cls.getMethod("k", Context.class).invoke(null, context)).booleanValue();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
        } catch (InvocationTargetException e3) {
            e3.printStackTrace();
        }
        return true;
    }

    /**
     * The synchronized modifier and the inner block both lock ReflectiveSdkBridge.class. The lock
     * is reentrant, and at most one instance is ever built.
     */
    public static synchronized ReflectiveSdkBridge getInstance() {
        ReflectiveSdkBridge bridge;
        Class<?> cls = ReflectiveSdkBridge.class;
        synchronized (cls) {
            if (instance == null) {
                instance = new ReflectiveSdkBridge();
            }
            bridge = instance;
        }
        return bridge;
    }

    /**
     * Returns the string from i(Method), or an empty string when the bridge is off or reflection
     * fails.
     */
    public String getMethodSignature(Method method) {
        Class<?> cls = this.bridgeClass;
        if (cls == null) {
            return "";
        }
        try {
            return (String) cls.getMethod("i", Method.class).invoke(null, method);
        } catch (NoSuchMethodException | IllegalAccessException
                | InvocationTargetException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Catches every Throwable and returns an empty list. On success, the list from f is returned
     * as-is, so it may be null.
     */
    public List<String> filterStrings(Context context, String key, List<String> values) {
        ArrayList<String> filtered = new ArrayList<>();
        try {
            Class<?> cls = this.bridgeClass;
            if (cls == null) {
                return filtered;
            }

            List<String> res = (List<String>) cls.getMethod("f",
                    Context.class, String.class, List.class)
                    .invoke(null, context, key, values);
            return res;
        } catch (Throwable th) {
            return filtered;
        }
    }

    /**
     * Unlike filterStrings, this returns null when the bridge is off or reflection fails.
     */
    public List<String> resolveStrings(String first, String second) {
        Class<?> cls = this.bridgeClass;
        if (cls == null) {
            return null;
        }
        try {
            return (List) cls.getMethod("r", String.class, String.class).invoke(null, first, second);
        } catch (NoSuchMethodException | IllegalAccessException
                | InvocationTargetException e) {
            e.printStackTrace();
            return null;
        }
    }
}
