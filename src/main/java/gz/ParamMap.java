/*
 * A string-keyed map of report parameters backed by a HashMap and serialized to JSON on demand,
 * including through toString.
 */
package gz;

import java.util.HashMap;
import java.util.Map;

public class ParamMap {

    public final Map<String, Object> params = new HashMap<>();

    public String getRid() {
        return (String) get("rid");
    }

    /**
     * This is a shallow copy: the map is new, but the values are the same objects, so byte arrays
     * and nested maps stay shared.
     */
    public Map<String, Object> copyMap() {
        Map<String, Object> result = new HashMap<>();
        result.putAll(params);
        return result;
    }

    public Object get(String key) {
        return params.get(key);
    }

    public void put(String key, Object value) {
        params.put(key, value);
    }

    public void putAll(ParamMap paramMap) {
        params.putAll(paramMap.copyMap());
    }

    public String toJson() {
        return iz.JsonUtils.toJson(params);
    }

    @Override
    public String toString() {
        return toJson();
    }
}
