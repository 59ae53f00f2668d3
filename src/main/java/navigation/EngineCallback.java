package navigation;

import com.didi.hawiinav.core.engine.car.CarEngine;

import java.util.ArrayList;

/**
 * The engine callback that the message switch hands its engine adapter; it keeps the points the
 * engine inserted into the route, which a new insert result clears (message 1025).
 */
public class EngineCallback implements CarEngine {
    public final ArrayList insertedPoints = new ArrayList();

    public void clearInsertedPoints() {
        insertedPoints.clear();
    }
}
