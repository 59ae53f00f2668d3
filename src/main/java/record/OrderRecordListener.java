package record;

/**
 * The home screen's listener of an order's in-trip recording, kept in registry.ListenerRegistry
 * while home/MainActivity lives (unless feature.FeatureGate turns it off).
 */
public class OrderRecordListener {
}
