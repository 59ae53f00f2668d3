package com.didi.common.map.model;

/** How a line on the common map is drawn along its length (a vendor reads its own kinds). */
public class LinePattern {
}
