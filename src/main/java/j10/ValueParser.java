/*
 * Parses one segment of the raw string, taken with arguments 5 and 10. The name, start value and
 * end value are all derived from that same segment.
 */
package j10;

import c30.ParseUtils;

public class ValueParser {

    public String rawValue;

    public ValueParser(String rawValue) {
        this.rawValue = rawValue;
    }

    public ParsedValue parse() {
        String label = ParseUtils.extractSegment(5, 10, rawValue);
        String name = ParseUtils.parseName(label);
        float start = ParseUtils.parseStartValue(label);
        float end = ParseUtils.parseEndValue(label);
        String title ;
        // A name such as "123" gives an empty title; "12" or "a12" keeps the segment as the title.
        if (name != null && name.length() > 2 && Character.isDigit(name.charAt(0))) {
            title = "";
        } else {
            title = label;
        }
        return new ParsedValue(name, start, end, title);
    }
}
