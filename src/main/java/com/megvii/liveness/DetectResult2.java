/*
 * Result record holding an int type, a name and an array of ResultFile items.
 */
package com.megvii.liveness;

public class DetectResult2 {
    public int type;
    public String name;
    public ResultFile[] items;

    public DetectResult2() {
    }

    public DetectResult2(int type) {
        this.type = type;
    }
}
