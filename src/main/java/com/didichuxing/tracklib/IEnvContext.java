package com.didichuxing.tracklib;

import java.util.Map;

/**
 * The host's environment for the tracker: the gateway it posts to and the headers each gateway
 * request carries.
 */
public interface IEnvContext {

    String getUrlKop();

    Map<String, String> getKopHeaders();
}
