/*
 * Stands in for the map SDK's options of an enlarged-crossing view (com.didi.map.outer.map.EnlargeOption):
 * whether it is drawn in the dark (night) style.
 */
package com.didi.map.outer.map;

public class EnlargeOption {

    public boolean dark;

    public boolean isDark() {
        return dark;
    }
}
