package app.smoothmove;

/**
 * The adapter that smooths the car's moves for the engine facade; the tree names it as a type only.
 */
public class SmoothMoveAdapter {
}
