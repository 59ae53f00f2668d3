/*
 * Validated, immutable description of one method entry. The constructor rejects an empty class or
 * method name, and rejects any '*' in them unless both are exactly "*", which makes a match-all
 * entry. Parameter types may be a single "*" meaning any list. The version-code list limits the
 * app versions the entry applies to, and an empty list means all versions.
 */
package com.didi.security.wireless.apollo.json.bean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 单个方法配置
 * "id": "xx", //id可选，若未填充，则用 className + methodName拼装
 * "enable": true,
 * "versionCode": [],
 * "className": "java.net.NetworkInterface",
 * "methodName": "getByInetAddress",
 * "parameterTypes": ["java.net.InetAddress"]
 */
public final class HookMethodConfig {

    public final String id;
    public final boolean enable;
    public final List<Long> versionCodes;
    public final String className;
    public final String methodName;
    public final List<String> parameterTypes;

    public HookMethodConfig(String id,
                            boolean enable,
                            List<Long> versionCodes,
                            String className,
                            String methodName,
                            List<String> parameterTypes) {
        // HookConfigParser catches these exceptions for each item and drops only the offending
        // entry.
        if (isNullOrEmpty(className)) {
            throw new IllegalArgumentException("className is empty");
        }
        if (isNullOrEmpty(methodName)) {
            throw new IllegalArgumentException("methodName is empty");
        }
        // Example: className "*" with methodName "open" is not a match-all entry, so the className
        // check below throws.
        boolean wildcardMethod = "*".equals(className) && "*".equals(methodName);
        if (!wildcardMethod) {
            if (className.indexOf('*') >= 0) {
                throw new IllegalArgumentException("className wildcard is not supported");
            }
            if (methodName.indexOf('*') >= 0) {
                throw new IllegalArgumentException("methodName wildcard is not supported");
            }
        }

        // Copies are taken so later changes to the caller's lists do not leak in; null becomes an
        // empty list.
        List<Long> normalizedVersionCodes = versionCodes == null
                ? new ArrayList<Long>()
                : new ArrayList<>(versionCodes);

        List<String> normalizedParameterTypes = parameterTypes == null
                ? new ArrayList<String>()
                : new ArrayList<>(parameterTypes);

        // Parameter types of a match-all entry are not checked at all, so ["java.*"] is kept as
        // given there.
        if (!normalizedParameterTypes.isEmpty() && !wildcardMethod) {
            validateParameterTypes(normalizedParameterTypes);
        }

        // Example: no id, className "java.net.NetworkInterface", methodName "getByInetAddress"
        // gives "java.net.NetworkInterface#getByInetAddress". Overloads of one method without ids
        // therefore get the same id.
        this.id = isNullOrEmpty(id) ? className + "#" + methodName : id;
        this.enable = enable;
        this.versionCodes = Collections.unmodifiableList(normalizedVersionCodes);

        this.className = className;
        this.methodName = methodName;
        this.parameterTypes = Collections.unmodifiableList(normalizedParameterTypes);
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static void validateParameterTypes(List<String> parameterTypes) {
        // A lone "*" is accepted as a whole-list wildcard. "*" mixed with other entries, as in
        // ["*", "int"], fails the loop below.
        if (parameterTypes.size() == 1 && "*".equals(parameterTypes.get(0))) {
            return;
        }

        for (String parameterType : parameterTypes) {
            if (parameterType == null || parameterType.length() == 0) {
                throw new IllegalArgumentException("parameter type is empty");
            }
            if (parameterType.indexOf('*') >= 0) {
                throw new IllegalArgumentException(
                        "parameterTypes wildcard only supports single '*'");
            }
        }
    }

    public String getId() {
        return id;
    }

    public boolean isEnable() {
        return enable;
    }

    public List<Long> getVersionCodes() {
        return versionCodes;
    }

    /**
     * An empty list matches every version code, and null elements are skipped. Example: with [100,
     * 200], 200 gives true and 150 gives false.
     */
    public boolean matchesVersionCode(long versionCode) {
        if (versionCodes == null || versionCodes.isEmpty()) {
            return true;
        }
        for (Long candidate : versionCodes) {
            if (candidate != null && candidate.longValue() == versionCode) {
                return true;
            }
        }
        return false;
    }

    public String getClassName() {
        return className;
    }

    public boolean isWildcardMethod() {
        return "*".equals(className) && "*".equals(methodName);
    }

    public String getMethodName() {
        return methodName;
    }

    /**
     * True only for exactly one "*" entry; an empty parameter list is not treated as a wildcard
     * here.
     */
    public boolean isWildcardParameters() {
        return parameterTypes != null && parameterTypes.size() == 1 && "*".equals(parameterTypes.get(0));
    }

    public List<String> getParameterTypes() {
        return parameterTypes;
    }

    @Override
    public String toString() {
        return "HookMethodConfig{" +
                "id='" + id + '\'' +
                ", enable=" + enable +
                ", versionCode=" + versionCodes +
                ", className='" + className + '\'' +
                ", methodName='" + methodName + '\'' +
                ", parameterTypes=" + parameterTypes +
                '}';
    }
}
