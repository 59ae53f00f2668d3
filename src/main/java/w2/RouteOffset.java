/*
 * Mutable position on a route: indexes, action length, offset rate, shape offset and type.
 */
package w2;

public class RouteOffset {
    public int actionLength;
    public int intersection;
    public float offsetRate;
    public int pointIndex;
    public int segmentIndex;
    public double shapeOffset;
    public int type;

    /**
     * Copies only pointIndex and actionLength, and the other five fields keep their current
     * values.
     */
    public void copyFrom(RouteOffset routeOffset) {
        this.pointIndex = routeOffset.pointIndex;
        this.actionLength = routeOffset.actionLength;
    }

    @Override
    public String toString() {
        return "[pointIndex:" + this.pointIndex + ",actionLength:" + this.actionLength + "]";
    }
}
