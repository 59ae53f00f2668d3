/*
 * Turns a raw stored string into a config object; loadByParser returns defaultValue when the
 * string is blank or when parse throws.
 */
package com.didi.security.wireless.apollo.json.parser;

public interface ApolloConfigParser<T> {

    T parse(String json);

    T defaultValue();

}
