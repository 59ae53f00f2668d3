package ca;

/**
 * The order the driver is guided for, handed to the engine (NaviEngine.setDidiOrder); the tree names it as a type only.
 */
public class DidiOrder {
}
