package b3;

/** Part of the guidance state: the road the car is matched to. */
public class SegmentHint {
}
