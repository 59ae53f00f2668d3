/*
 * Supplies the string that SourceManager.getSource returns once registered.
 */
package rs;

public interface SourceProvider {
    String getSource();
}
