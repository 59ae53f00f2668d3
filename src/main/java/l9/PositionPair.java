/*
 * Holds one candidate pair of start and end anchor Positions with the penalty areas measured for
 * it. compareTo ranks pairs by the sum of five of these areas, so smaller totals come first and
 * zero totals come last. Where totals are equal, the larger start-end bubble overlap wins.
 */
package l9;

import androidx.annotation.NonNull;

import com.didi.nav.sdk.driver.startendcomp.Position;

public class PositionPair implements Comparable<PositionPair> {
    public Position start;
    public Position end;
    public float areaStartBubble;
    public float areaEndBubble;
    public float areaStartBubbleAndEndBubble;
    public float areaStartBubbleAndEndMarker;
    public float areaStartBubbleExcludeSafe;
    public float areaEndBubbleAndStartMarker;
    public float areaEndBubbleExcludeSafe;

    @Override
    public int compareTo(@NonNull PositionPair rhs) {
        // Total penalty, the sum of the five overlap and outside-safe-area terms. areaStartBubble
        // and areaEndBubble are not part of it.
        float lhsVal = areaStartBubbleAndEndBubble + areaStartBubbleAndEndMarker + areaStartBubbleExcludeSafe +
                areaEndBubbleAndStartMarker + areaEndBubbleExcludeSafe;
        float rhsVal = rhs.areaStartBubbleAndEndBubble + rhs.areaStartBubbleAndEndMarker + rhs.areaStartBubbleExcludeSafe +
                rhs.areaEndBubbleAndStartMarker + rhs.areaEndBubbleExcludeSafe;
        // Zero-total pairs sort after all others. Two zero pairs fall through to the
        // equal-totals ordering below.
        if (lhsVal == 0 && rhsVal != 0) {
            return 1;
        }
        if (rhsVal == 0 && lhsVal != 0) {
            return -1;
        }

        // Equal totals are split by start-end bubble overlap, with the larger one first. This
        // makes 0 mean that both sums and overlaps match.
        if (lhsVal == rhsVal) {
            if (areaStartBubbleAndEndBubble == rhs.areaStartBubbleAndEndBubble) {
                return 0;
            }
            return (areaStartBubbleAndEndBubble > rhs.areaStartBubbleAndEndBubble) ? -1 : 1;
        }
        // A smaller total sorts earlier.
        return (lhsVal > rhsVal) ? 1 : -1;
    }

    @Override
    public String toString() {
        return "{" +
                "start=" + start +
                ", end=" + end +
                ", areaStartBubbleAndEndBubble=" + areaStartBubbleAndEndBubble +
                ", areaStartBubbleAndEndMarker=" + areaStartBubbleAndEndMarker +
                ", areaStartBubbleExcludeSafe=" + areaStartBubbleExcludeSafe +
                ", areaEndBubbleAndStartMarker=" + areaEndBubbleAndStartMarker +
                ", areaEndBubbleExcludeSafe=" + areaEndBubbleExcludeSafe +
                '}';
    }
}
