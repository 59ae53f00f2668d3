package com.didi.common.map.model;

/** One item of a tile overlay's data on the common map (a vendor reads its own kinds). */
public class OverlayData {
}
