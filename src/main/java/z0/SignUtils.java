/*
 * Builds request signatures by merging request body fields and URL query parameters into one map,
 * flattening it to key/value pairs and passing them with a private key to SignCreator. buildSign
 * splits a GET body into separate JSON fields, but folds any other method's body into a single
 * "body" entry whose keys are sorted by canonicalJson and sortJSONObject. buildSignWithJson splits
 * the body into fields whatever the method. In both, query parameters are merged last, so they
 * overwrite body fields of the same name, and the literal "empty" is returned when the device id
 * is empty. MD5 hex digests and extraction of the SignParam path segment are also provided.
 */
package z0;

import android.text.TextUtils;

import com.didi.drivingrecorder.net.http.SignCreator;
import com.didichuxing.foundation.net.http.HttpMethod;

import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import util.BitmapUtils;

public class SignUtils {


    /**
     * Splits on '&' and then on '=', keeping only the text between the first and second '='. For
     * example "a=b=c" maps a to "b", and "a=" maps a to "" because split drops trailing empties.
     * Empty segments are skipped, later duplicates overwrite earlier ones, values are not decoded,
     * and null input gives an empty map.
     */
    public static Map<String, Object> parseQuery(String queryStr) {
        Map<String, Object> queryMap = new HashMap<>();
        if (queryStr == null) {
            return queryMap;
        }

        String[] queryItems = queryStr.split("[&]");
        for (String query : queryItems) {
            String[] itemArr = query.split("[=]");
            if (itemArr.length > 1) {
                queryMap.put(itemArr[0], itemArr[1]);
            } else {
                //处理没有value的查询参数
                if (!itemArr[0].isEmpty()) {
                    queryMap.put(itemArr[0], "");
                }
            }
        }
        return queryMap;
    }


    /**
     * For GET, only a JSON object body contributes fields, and invalid JSON contributes nothing.
     * For other methods, the canonical body text becomes one "body" parameter. isPublicVersion is
     * passed to createSign inverted.
     */
    public static String buildSign(String uri, String body, HttpMethod method, boolean isPublicVersion, String privateKey) {
        Map<String, Object> paramsAll = new HashMap<>();

        if (!TextUtils.isEmpty(body)) {
            // Trimmed before parsing and canonicalising, so surrounding whitespace does not change
            // the signed value.
            body = body.trim();
            if (method == HttpMethod.GET) {
                try {
                    JSONObject jsonObjectTmp = new JSONObject(body);
                    Iterator<String> keys = jsonObjectTmp.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        // Nested objects become their JSON text so they sign as a single string;
                        // arrays and primitives stay as objects and are stringified later by
                        // toPairArray.
                        if (jsonObjectTmp.get(key) != null && jsonObjectTmp.get(key) instanceof JSONObject) {
                            paramsAll.put(key, jsonObjectTmp.get(key).toString());
                        } else {
                            paramsAll.put(key, jsonObjectTmp.get(key));
                        }
                    }
                } catch (JSONException ex) {
                }
            } else {
                paramsAll.put("body", canonicalBody(body));
            }
        }
        // The whole uri is decoded before splitting, so an encoded separator acts as a real one:
        // "a=x%26b%3Dy" yields the two parameters a=x and b=y.
        paramsAll.putAll(parseQuery(URLDecoder.decode(uri)));
        String[][] params = toPairArray(paramsAll);
        // The device id is checked only after the pairs are built; when it is empty, those pairs
        // are discarded.
        if (TextUtils.isEmpty(BitmapUtils.getDeviceId())) {
            return "empty";
        }
        return SignCreator.createSign(params, !isPublicVersion, privateKey);
    }

    public static String canonicalBody(String body) {
        return canonicalJson(body);
    }

    /**
     * Holds one key and its value, which may be a recursively sorted object, while sortJSONObject
     * orders the entries.
     */
    public static class SortItem {
        public Object value;
        public String key;
    }

    /**
     * A null body is treated as "{}", and a parse failure is swallowed, so the signature then
     * covers only the query parameters.
     */
    public static String buildSignWithJson(String uri, String body, boolean isPublicVersion, String privateKey) {
        Map<String, Object> paramsAll = new HashMap<>();

        try {
            JSONObject jsonObjectTmp = new JSONObject(body == null ? "{}" : body);
            Iterator<String> keys = jsonObjectTmp.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (jsonObjectTmp.get(key) != null && jsonObjectTmp.get(key) instanceof JSONObject) {
                    paramsAll.put(key, jsonObjectTmp.get(key).toString());
                } else {
                    paramsAll.put(key, jsonObjectTmp.get(key));
                }

            }
        } catch (JSONException ex) {

        }

        paramsAll.putAll(parseQuery(URLDecoder.decode(uri)));
        String[][] params = toPairArray(paramsAll);
        if (TextUtils.isEmpty(BitmapUtils.getDeviceId())) {
            return "empty";
        }
        return SignCreator.createSign(params, !isPublicVersion, privateKey);
    }

    /**
     * 规范化 Json 串（按 key 排序）
     */
    public static String canonicalJson(String body) {
        // Null or empty input and text that is not a JSON object (for example an array) are
        // returned unchanged.
        if (TextUtils.isEmpty(body)) {
            return body;
        }
        try {
            JSONObject jsonObject = new JSONObject(body);
            // Key order in the output string depends on the JSONObject keeping the insertion order
            // that sortJSONObject rebuilt.
            JSONObject sortObject = sortJSONObject(jsonObject);
            return sortObject.toString();
        } catch (Exception e) {
            return body;
        }
    }


    /**
     * 从 path 中提取 SignParam
     */
    public static String extractSignParam(String path) {
        // Returns the first '/'-separated segment that starts with the prefix, prefix included, or
        // "" if there is none: "/a/SignParam=xyz/b" gives "SignParam=xyz".
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String[] split = path.split("/");
        String paramLine = "";
        if (split.length > 0) {
            for (String spPath : split) {
                if (!TextUtils.isEmpty(spPath) && spPath.startsWith(SignedRequest.SIGN_PARAM)) {
                    paramLine = spPath;
                    break;
                }
            }
        }
        return paramLine;
    }


    /**
     * String 的 MD5 摘要（大写十六进制）
     */
    public static final String md5Hex(String s) {
        // Each digest byte becomes two uppercase hex characters, high nibble first, so the 16-byte
        // digest gives 32 characters.
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6',
                '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            // Uses the platform default charset, so non-ASCII input hashes according to that
            // charset.
            byte[] b = s.getBytes();

            //使用指定的字节更新摘要
            MessageDigest mdInst = MessageDigest.getInstance("MD5");

            mdInst.update(b);
            //获得摘要
            byte[] md = mdInst.digest();

            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The byte is sign-extended to int before shifting, so the mask is needed: 0xAB
                // (-85) >>> 4 is a large int, and & 0xf leaves 0xA.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when the MD5 algorithm is unavailable.
        return null;
    }


    /**
     * Returns null for a null or empty map, and createSign receives that null. Pair order follows
     * map iteration, which for a HashMap is unspecified. Values pass through String.valueOf, so a
     * null value becomes "null".
     */
    public static String[][] toPairArray(Map<String, Object> paramMap) {
        if (paramMap == null || paramMap.isEmpty()) {
            return null;
        }

        String[][] parArray = new String[paramMap.size()][2];
        int index = 0;
        for (String key : paramMap.keySet()) {
            String value = String.valueOf(paramMap.get(key));
            parArray[index][0] = key;
            parArray[index][1] = value;
            index++;
        }
        return parArray;
    }


    /**
     * Recurses into nested objects but not into arrays, so objects inside arrays keep their order.
     * Keys are compared with String.compareTo, which puts "B" before "a". If any read fails, the
     * original object is returned unsorted.
     */
    public static JSONObject sortJSONObject(JSONObject object) {
        List<SortItem> list = new ArrayList<>();
        try {
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                SortItem item = new SortItem();
                item.key = key;

                if (object.get(key) != null && object.get(key) instanceof JSONObject) {
                    item.value = sortJSONObject((JSONObject) object.get(key));
                } else {
                    item.value = object.get(key);
                }
                list.add(item);
            }
        } catch (Exception e) {
            return object;
        }
        Collections.sort(list, new Comparator<SortItem>() {
            @Override
            public int compare(SortItem o1, SortItem o2) {
                return o1.key.compareTo(o2.key);
            }
        });

        JSONObject temp = new JSONObject();
        for (SortItem item : list) {
            try {
                // An entry whose put fails is dropped from the result.
                temp.put(item.key, item.value);
            } catch (JSONException ignored) {
            }
        }
        return temp;
    }
}
