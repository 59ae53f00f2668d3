/*
 * Resolves string aliases to reflective Method objects on one or more target classes, using the
 * aliases listed in each public method's ExportMethod annotation. Either constructor fixes the
 * classes. The alias map is built on the first getMethod or getExportMethodNames call and then
 * kept in methodMap, so later edits to the public class fields take effect only after methodMap is
 * set back to null.
 */
package bc;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

import app.export.ExportMethod;

public class ExportTarget {
    public String name;
    public Class<?> targetClass;
    public Set<Class<?>> targetClasses;
    public Map<String, Method> methodMap;

    public ExportTarget(String name, Class<?> targetClass) {
        this.name = name;
        this.targetClass = targetClass;
        this.targetClasses = null;
    }

    public ExportTarget(String name, Set<Class<?>> targetClasses) {
        this.name = name;
        this.targetClasses = targetClasses;
        // Picks the first class in the set's iteration order, which is arbitrary for an unordered
        // set; an empty or null set leaves this null.
        this.targetClass = (targetClasses != null && !targetClasses.isEmpty()) ? targetClasses.iterator().next() : null;
    }

    public String getName() {
        return name;
    }

    public JSONArray getExportMethodNames() {
        JSONArray jsonArray = new JSONArray();
        if (methodMap == null) {
            methodMap = buildMethodMap();
        }
        // HashMap key order is unspecified, so the names can come out in any order.
        for (String methodName : methodMap.keySet()) {
            jsonArray.put(methodName);
        }
        return jsonArray;
    }

    public Class<?> getTargetClass() {
        if (targetClass != null) {
            return targetClass;
        }
        if (targetClasses != null && !targetClasses.isEmpty()) {
            return targetClasses.iterator().next();
        }
        return null;
    }

    public Method getMethod(String methodName) {
        if (methodMap == null) {
            methodMap = buildMethodMap();
        }
        return methodMap.get(methodName);
    }

    public final Map<String, Method> buildMethodMap() {
        Map<String, Method> map = new HashMap<>();
        // A non-empty set wins, and targetClass is then ignored; with neither class given the map
        // stays empty.
        if (targetClasses != null && !targetClasses.isEmpty()) {
            for (Class<?> clazz : targetClasses) {
                collectMethods(clazz, map);
            }
        } else if (targetClass != null) {
            collectMethods(targetClass, map);
        }
        return map;
    }

    // Maps every alias declared in an @ExportMethod annotation to its public method.
    public final void collectMethods(Class<?> clazz, Map<String, Method> map) {
        for (Method method : clazz.getMethods()) {
            ExportMethod annotation = method.getAnnotation(ExportMethod.class);
            if (annotation != null) {
                // When two methods share an alias, the one put last replaces the earlier entry.
                for (String alias : annotation.value()) {
                    map.put(alias, method);
                }
            }
        }
    }

    public Set<Class<?>> getTargetClasses() {
        if (targetClasses != null && !targetClasses.isEmpty()) {
            return targetClasses;
        }
        // Returns a fresh empty set, so callers adding to it do not change this target.
        return new LinkedHashSet<>();
    }
}
