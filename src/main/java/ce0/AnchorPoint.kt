package ce0

/**
 * A popup's anchor, as fractions of its width (x) and height (y); the slide transitions read and set both.
 */
class AnchorPoint(var x: Float, var y: Float)
