/*
 * Loads argument definitions from an XML asset and turns a Bundle into a complete argument map,
 * using each definition's default when the bundle lacks a key. Each direct child element of a
 * group element becomes a Definition whose tag is its type. Default text can name a static method
 * or a native library file; resolveValue expands it at parse time. The parsed list is static and
 * shared by all instances, while the name map belongs to each instance. buildArgs and toString
 * both go through Definition.getValue, so a required key with no default makes either throw.
 */
package cx;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ArgDefinitions {

    /**
     * Set once under the class lock by getInstance; volatile so other threads see a fully built
     * object.
     */
    public static volatile ArgDefinitions instance;

    /**
     * Static, so every later instance reuses the first non-empty list loaded, whatever defsFile it
     * is given.
     */
    public static ArrayList<Definition> definitions;
    /**
     * Keyed by trimmed name; when two definitions share a name, the later one in the file wins.
     */
    public HashMap<String, Definition> definitionMap;

    /**
     * Double-checked locking: only the first call builds the instance, so defsFile is ignored on
     * later calls.
     */
    public static ArgDefinitions getInstance(Context context, String defsFile) {
        if (null == instance) {
            synchronized (ArgDefinitions.class) {
                if (null == instance) {
                    instance = new ArgDefinitions(context.getApplicationContext(), defsFile);
                }
            }
        }
        return instance;
    }

    public ArgDefinitions(Context context, String defsFile) {
        this.context = context;
        // An empty parsed list counts as not loaded, so a file with no definitions is read again
        // on each construction.
        if (definitions == null || definitions.size() <= 0) {
            definitions = loadDefinitions(context, defsFile);
        }
        definitionMap = new HashMap<>();
        for (int i = 0; i < definitions.size(); i++) {
            Definition definition = definitions.get(i);
            definitionMap.put(definition.getKey(), definition);
        }
    }

    public final Context context;

    public final ArrayList<Definition> parseDefinitions(InputStream is) throws Exception {
        ArrayList<Definition> definitions = new ArrayList<>();
        DocumentBuilder dBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        Document doc = dBuilder.parse(is);
        // getElementsByTagName searches all descendants, so nested group elements are picked up as
        // well.
        final NodeList childNodes = doc.getDocumentElement().getElementsByTagName("group");
        int size = childNodes.getLength();
        for (int i = 0; i < size; i++) {
            Element node = (Element) childNodes.item(i);
            String group = node.getAttribute("name");
            final NodeList nl = node.getChildNodes();
            for (int j = 0; j < nl.getLength(); j++) {
                Node child = nl.item(j);
                if (child.getNodeType() == Node.ELEMENT_NODE) {
                    Element e = (Element) child;
                    String type = e.getTagName();
                    String key = e.getAttribute("name");
                    // getAttribute gives an empty string for a missing attribute, so trim never
                    // sees null and required parses to false.
                    String required = e.getAttribute("required");

                    Definition definition = new Definition(type, group, key, required);

                    // Only the first default element is used, and empty text adds no entry.
                    NodeList nodeList = e.getElementsByTagName("default");
                    if (nodeList.getLength() > 0) {
                        Node value = nodeList.item(0);
                        // an empty <default/> element has no text child
                        Node firstChild = value.getFirstChild();
                        String text = firstChild == null ? "" : firstChild.getNodeValue();
                        if (text.length() > 0) {
                            definition.addEntry("default", resolveValue(text));
                        }
                    }
                    definitions.add(definition);
                }
            }
        }
        return definitions;
    }

    public final String resolveValue(String value) {
        if (value != null && value.startsWith("&")) {
            try {
                // Group 1 is greedy and group 2 lazy, so the split falls at the last '#' or '.'
                // before an opening parenthesis: "&a.b.Util.path()" gives class a.b.Util and
                // method path.
                Pattern p = Pattern.compile("^&(.*)[#.](.*?)\\(");
                Matcher matcher = p.matcher(value);
                Method method1 = null;
                Method method2 = null;

                if (matcher.find()) {
                    String className = matcher.group(1);
                    String methodName = matcher.group(2);
                    try {
                        // A static method taking a Context is preferred over a no-argument one;
                        // both are invoked with a null receiver, so an instance method fails and
                        // is reported as an invoke failure.
                        method1 = Class.forName(className).getMethod(methodName, Context.class);
                    } catch (NoSuchMethodException e) {
                    }
                    try {
                        method2 = Class.forName(className).getMethod(methodName);
                    } catch (NoSuchMethodException e) {
                    }

                    Object result = null;
                    if (method1 != null) {
                        result = method1.invoke(null, context);
                    } else if (method2 != null) {
                        result = method2.invoke(null);
                    } else {
                        throw new Exception("method not found, " + value);
                    }
                    // Concatenation turns a null result into the text "null", which getValue later
                    // maps to null for int and boolean types.
                    return "" + result;
                } else {
                    throw new Exception("method not found, " + value);
                }
            } catch (Exception e) {
                throw new IllegalArgumentException(value + " invoke failed", e);
            }
        } else if (value != null && value.startsWith("armeabi://")) {
            String libName = value.replaceFirst("armeabi://", "");
            String dir = context.getApplicationInfo().nativeLibraryDir;
            return dir + "/" + libName;
        } else {
            return value;
        }
    }

    /**
     * Any open or parse error is rethrown as IllegalArgumentException; a failed close is only
     * printed.
     */
    public final ArrayList<Definition> loadDefinitions(Context context, String defsFile) {
        InputStream inputStream = null;
        ArrayList<Definition> res = null;
        try {
            inputStream = context.getAssets().open(defsFile);
            res = parseDefinitions(inputStream);
        } catch (Exception e) {
            throw new IllegalArgumentException("can't init arg def list", e);
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    public static class Definition {
        /**
         * Holds tag and value pairs in the order addEntry writes them, so the last element is the
         * most recent value.
         */
        public final LinkedList<String> values = new LinkedList<>();
        public String type;
        public String group;
        public String key;
        public boolean required;

        public Definition(String type, String group, String key, String required) {
            this.type = type;
            this.group = group.trim();
            this.key = key.trim();
            // parseBoolean gives true only for "true" in any case; an empty or other attribute
            // gives false.
            this.required = Boolean.parseBoolean(required);
        }

        public String getKey() {
            return key;
        }

        /**
         * Empty text and "null" map to null for int and boolean, a non-numeric int value throws
         * NumberFormatException, and an unknown type throws even when no value is set.
         */
        public Object getValue() {
            String value = null;
            if (values.size() > 0) {
                value = values.getLast();
            }
            if (value == null && required) {
                throw new IllegalArgumentException(getKey() + " must be required");
            }
            if ("string".equals(type)) {
                return value;
            } else if ("int".equals(type)) {
                return value == null || "".equals(value) || "null".equalsIgnoreCase(value)
                        ? null
                        : Integer.valueOf(Integer.parseInt(value));
            } else if ("boolean".equals(type)) {
                return value == null || "".equals(value) || "null".equalsIgnoreCase(value)
                        ? null
                        : Boolean.valueOf(Boolean.parseBoolean(value));
            } else {
                throw new IllegalArgumentException("no support type，" + type);
            }
        }

        public void addEntry(String tag, String value) {
            values.offer(tag);
            values.offer(value);
        }
    }

    /**
     * A key present in the bundle keeps its bundle value as is, even null or of another type;
     * absent keys take the converted default, which may be null.
     */
    public Map<String, Object> buildArgs(Bundle bundle) {
        HashMap<String, Object> args = new HashMap<>();
        for (Map.Entry<String, Definition> entry : definitionMap.entrySet()) {
            if (bundle.containsKey(entry.getKey())) {
                args.put(entry.getKey(), bundle.get(entry.getKey()));
            } else {
                args.put(entry.getKey(), entry.getValue().getValue());
            }
        }
        return Collections.unmodifiableMap(args);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (String key : definitionMap.keySet()) {
            Definition definition = definitionMap.get(key);
            // getValue runs twice per key and may throw for a required key without a default; key
            // order follows the HashMap.
            if (definition.getValue() != null) {
                builder.append("--" + key + " " + definition.getValue() + " ");
            }
        }
        return builder.toString();
    }
}
