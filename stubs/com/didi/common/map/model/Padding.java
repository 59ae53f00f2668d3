/*
 * Stands in for the common map SDK's view padding (com.didi.common.map.model.Padding): the space in
 * pixels kept free on each side of the map when the camera frames points.
 */
package com.didi.common.map.model;

public class Padding {
    public int left;
    public int top;
    public int right;
    public int bottom;

    public Padding() {
    }

    public Padding(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
