package dock.stub

/**
 * The dock stub's base (DockStubHolder extends it). No class of the tree calls a member of it, so
 * it carries none yet.
 */
open class ClickTracker
