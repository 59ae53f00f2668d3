/*
 * Single-method callback that hands a RouteMatcher.MatchData to its implementer.
 */
package j3;

import com.didi.hawiinav.core.engine.car.RouteMatcher;

public interface MatchCallback {
    void onMatched(RouteMatcher.MatchData matchData);
}
