package t8;

/** The guidance widgets' feature switches, handed to a widget as it is built. */
public class FeatureToggle {
}
