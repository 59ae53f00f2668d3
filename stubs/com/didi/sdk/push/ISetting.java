/*
 * Part of the push stand-in (stands in for the maker's push SDK): the connection settings that the
 * SDK asks the app for through the registry (the entry of ISetting), a JSON text of the push
 * protocols to load. The stand-in's connection reads none of them.
 */
package com.didi.sdk.push;

public interface ISetting {

    String getSettings();
}
