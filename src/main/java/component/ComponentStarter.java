package component;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's component bus: a command (an int id) with its value, kept for the components that
 * read it (4099: the trip id of the running self navigation, empty once it ends).
 */
public final class ComponentStarter {

    private static final ComponentStarter INSTANCE = new ComponentStarter();

    public final Map<Integer, Object> commands = new HashMap<>();

    private ComponentStarter() {
    }

    public static ComponentStarter getInstance() {
        return INSTANCE;
    }

    public synchronized void sendCommand(int command, Object value) {
        commands.put(command, value);
    }
}
