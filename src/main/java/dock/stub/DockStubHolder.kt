/*
 * Declares DockStubHolder, a ClickTracker subclass that adds no members of its own.
 */
package dock.stub

class DockStubHolder : ClickTracker() {
}
