package plugin;

/** A plug-in of the V3 engine (the message switch supplies none). */
public interface EnginePlugin {
}
