package ca;

/**
 * The traver point that the navigation contracts pass along: where on the route the car is, as the
 * engine's route offset gives it (the message switch's engine callback copies it).
 */
public class TraverPoint {
    public int actionLength;
    public int intersection;
    public int pointIndex;
    public double shapeOffset;
    public float offsetRate;
    public int segmentIndex;
    public int type;
}
