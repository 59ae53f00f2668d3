/*
 * Plain holder bundling a TraverPoint, a GuideState and a matched flag.
 */
package j3;

import ca.GuideState;
import ca.TraverPoint;

public class RouteState {
    public TraverPoint traverPoint;
    public GuideState guideState;
    public boolean matched;
}
