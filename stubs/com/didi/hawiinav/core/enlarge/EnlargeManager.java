/*
 * Stands in for the guidance engine's enlarged-crossing source (com.didi.hawiinav.core.enlarge
 * .EnlargeManager): the enlarged view info the engine answers by name.
 */
package com.didi.hawiinav.core.enlarge;

public class EnlargeManager {
    public static class EnlargeInfo {
    }
}
