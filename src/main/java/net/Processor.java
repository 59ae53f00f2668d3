/*
 * Declares one method that turns a map of string parameters into a string.
 */
package net;

import java.util.Map;

public interface Processor {
    String process(Map<String, String> params);
}
