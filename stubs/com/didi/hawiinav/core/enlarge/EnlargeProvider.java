/*
 * Stands in for the guidance engine's enlarged-intersection source (com.didi.hawiinav.core.enlarge.EnlargeProvider).
 */
package com.didi.hawiinav.core.enlarge;

public interface EnlargeProvider {

    /** An enlarged-intersection picture the engine found. */
    class EnlargeInfo {
    }
}
