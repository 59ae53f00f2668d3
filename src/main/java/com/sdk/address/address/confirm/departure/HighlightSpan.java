/*
 * Holds a text fragment with a type and a start/end range.
 */
package com.sdk.address.address.confirm.departure;

public class HighlightSpan {
    public String text;
    public int type;
    public int start = 0;
    public int end = 0;
}
