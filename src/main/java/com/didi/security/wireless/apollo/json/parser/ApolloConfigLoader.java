/*
 * Reads JSON strings from DeviceWrapper by namespace and key and turns them into config objects in
 * two ways. load creates a fresh instance of a class and copies matching JSON keys into its fields
 * by reflection. loadByParser hands the raw string to an ApolloConfigParser. Both fall back
 * instead of failing on missing or bad input. fillObject sends scalar fields to convertValue and
 * String[] fields to mergeStringArray, which uses parseStringSet and addTrimmed to trim values and
 * remove duplicates.
 */
package com.didi.security.wireless.apollo.json.parser;

import com.didi.security.utils.DeviceWrapper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import wv.Log2;

public final class ApolloConfigLoader {

    private ApolloConfigLoader() {
    }


    /**
     * Takes a JSON array or a comma-separated string and keeps trimmed, non-empty values in
     * first-seen order. Example: "a, b,,a " gives [a, b]. Other types give an empty set. On an
     * error the set built so far is returned.
     */
    public static LinkedHashSet<String> parseStringSet(Object value) {
        LinkedHashSet<String> ret = new LinkedHashSet<>();
        if (value == null || value == JSONObject.NULL) {
            return ret;
        }
        try {
            if (value instanceof JSONArray) {
                JSONArray array = (JSONArray) value;
                for (int i = 0; i < array.length(); i++) {
                    String v = array.optString(i, null);
                    addTrimmed(ret, v);
                }
                return ret;
            }
            if (value instanceof String) {
                String trimmed = ((String) value).trim();
                if (trimmed.isEmpty()) {
                    return ret;
                }
                String[] parts = trimmed.split(",");
                for (int i = 0; i < parts.length; i++) {
                    addTrimmed(ret, parts[i]);
                }
                return ret;
            }
            // 单个其它类型，不支持
            return ret;
        } catch (Throwable t) {
            Log2.log("parseStringSet error: " + t.getMessage());
            return ret;
        }
    }


    /**
     * Walks the class and each superclass up to Object, so inherited fields are filled too. A
     * failure on one field is logged and skipped so the remaining fields are still set.
     */
    public static void fillObject(Object target, JSONObject json) {
        if (target == null || json == null) {
            return;
        }

        Class<?> cls = target.getClass();
        while (cls != null && cls != Object.class) {
            Field[] fields = cls.getDeclaredFields();
            for (Field field : fields) {
                try {
                    int mod = field.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isFinal(mod)) {
                        continue;
                    }
                    // Needed so private or protected fields can be read and written.
                    field.setAccessible(true);
                    String key = field.getName();
                    Class<?> type = field.getType();

                    // String[] fields are handled before the has(key) check because either key or
                    // key+"Remove" alone can change them. Example: {"filterRemove":["java."]}
                    // drops "java." from the default filter.
                    if (type == String[].class) {
                        Object append = json.opt(key);
                        Object remove = json.opt(key + "Remove");
                        if (append != null || remove != null) {
                            String[] old = (String[]) field.get(target);
                            field.set(target, mergeStringArray(append, old, remove));
                        }
                        continue;
                    }

                    // Absent keys and JSON null leave the field's current default value in place.
                    if (!json.has(key)) {
                        continue;
                    }
                    Object raw = json.opt(key);
                    if (raw == null || raw == JSONObject.NULL) {
                        continue;
                    }

                    Object old = field.get(target);

                    // convertValue returns null for types it does not handle, such as lists or
                    // nested objects, which leaves those fields unchanged.
                    Object converted = convertValue(raw, type, old);
                    if (converted == null) {
                        continue;
                    }

                    field.set(target, converted);

                } catch (Throwable t) {
                    Log2.log("fillObject field error, field=" + field.getName() + ", msg=" + t.getMessage());
                }
            }
            cls = cls.getSuperclass();
        }
    }

    /**
     * Steps run in a fixed order: trim the old values, add the new ones, then remove. A value
     * present in both append and remove therefore ends up removed. Example: old [a, b], append
     * "c", remove "a" gives [b, c]. If nothing remains, old is returned unchanged, so removing
     * every entry never clears the field.
     */
    public static String[] mergeStringArray(Object append, String[] old, Object remove) {
        try {
            LinkedHashSet<String> base = new LinkedHashSet<>();
            if (old != null) {
                for (String v : old) {
                    addTrimmed(base, v);
                }
            }

            Set<String> add = parseStringSet(append);
            if (!add.isEmpty()) {
                base.addAll(add);
            }

            Set<String> del = parseStringSet(remove);
            if (!del.isEmpty()) {
                for (String v : del) {
                    base.remove(v);
                }
            }

            if (base.isEmpty()) {
                return old;
            }
            return base.toArray(new String[0]);
        } catch (Throwable t) {
            Log2.log("mergeStringArrayWithRemove error: " + t.getMessage());
            return old;
        }
    }


    /**
     * Unknown types return null, and unusable input returns oldValue. Example: "12x" for an int
     * throws inside parseInt, is caught, and keeps the old value. 3.9 for an int becomes 3.
     * Booleans accept only "true" or "false", ignoring case, so "1" keeps the old value. For
     * String fields any value goes through String.valueOf, so the number 5 becomes "5", and a
     * blank value keeps the old one.
     */
    public static Object convertValue(Object raw, Class<?> type, Object oldValue) {
        // raw 已经经过 json.opt 提取，是安全解包值：String/Boolean/Number/JSONArray 等
        if (raw == null || raw == JSONObject.NULL) {
            return null;
        }
        try {
            // boolean
            if (type == boolean.class || type == Boolean.class) {
                if (raw instanceof Boolean) {
                    return raw;
                }
                if (raw instanceof String) {
                    String trimmed = ((String) raw).trim();
                    if ("true".equalsIgnoreCase(trimmed)) {
                        return Boolean.TRUE;
                    }
                    if ("false".equalsIgnoreCase(trimmed)) {
                        return Boolean.FALSE;
                    }
                }
                return oldValue;
            }

            // int
            if (type == int.class || type == Integer.class) {
                if (raw instanceof Number) {
                    return ((Number) raw).intValue();
                }
                if (raw instanceof String) {
                    String trimmed = ((String) raw).trim();
                    if (trimmed.isEmpty()) {
                        return oldValue;
                    }
                    return Integer.parseInt(trimmed);
                }
                return oldValue;
            }

            // long
            if (type == long.class || type == Long.class) {
                if (raw instanceof Number) {
                    return ((Number) raw).longValue();
                }
                if (raw instanceof String) {
                    String trimmed = ((String) raw).trim();
                    if (trimmed.isEmpty()) {
                        return oldValue;
                    }
                    return Long.parseLong(trimmed);
                }
                return oldValue;
            }

            // double
            if (type == double.class || type == Double.class) {
                if (raw instanceof Number) {
                    return ((Number) raw).doubleValue();
                }
                if (raw instanceof String) {
                    String trimmed = ((String) raw).trim();
                    if (trimmed.isEmpty()) {
                        return oldValue;
                    }
                    return Double.parseDouble(trimmed);
                }
                return oldValue;
            }

            // String
            if (type == String.class) {
                String trimmed = String.valueOf(raw).trim();
                if (trimmed.isEmpty()) {
                    return oldValue;
                }
                return trimmed;
            }

            // 其他类型
            return null;

        } catch (Throwable t) {
            Log2.log("convertValue error, type=" + type + ", value=" + raw);
            return oldValue;
        }
    }

    /**
     * Needs an accessible no-argument constructor. A failure here is rethrown as a
     * RuntimeException, and load does not catch it.
     */
    public static <T> T createInstance(Class<T> cls) {
        try {
            return cls.newInstance();
        } catch (Throwable t) {
            throw new RuntimeException("new config instance failed: " + cls, t);
        }
    }


    /**
     * A null parser gives null. A missing or blank string gives defaultValue without calling
     * parse. A parse exception is logged and also gives defaultValue.
     */
    public static <T> T loadByParser(String namespace, String key, ApolloConfigParser<T> parser) {
        if (parser == null) {
            return null;
        }
        String config = DeviceWrapper.getString(namespace, key, null);
        if (config == null || config.trim().isEmpty()) {
            return parser.defaultValue();
        }
        try {
            return parser.parse(config);
        } catch (Throwable t) {
            Log2.log("loadByParser error, namespace=" + namespace + ", key=" + key + ", msg=" + t.getMessage());
            return parser.defaultValue();
        }
    }


    /**
     * Null and blank values are dropped, and the rest are trimmed, so " a" and "a" count as one
     * entry.
     */
    public static void addTrimmed(Set<String> target, String value) {
        if (target == null || value == null) {
            return;
        }
        String trimmed = value.trim();
        if (trimmed.isEmpty()) {
            return;
        }
        target.add(trimmed);
    }

    public static <T> T load(String namespace, String key, Class<T> cls) {
        // Created outside the try, so a class that cannot be instantiated makes load throw instead
        // of returning a default.
        T target = createInstance(cls);
        String config = DeviceWrapper.getString(namespace, key, null);
        if (config == null || config.trim().isEmpty()) {
            return target;
        }
        try {
            // If the text is not a JSON object, the error is logged and the untouched default
            // instance is returned.
            JSONObject json = new JSONObject(config);
            fillObject(target, json);
        } catch (Throwable t) {
            Log2.log("ApolloConfigLoader load error, namespace=" + namespace + ", key=" + key + ", msg=" + t.getMessage());
        }
        return target;
    }
}
