/*
 * Declares a single no-argument callback, execute, that returns nothing.
 */
package action;

public interface Action {

    void execute();
}
