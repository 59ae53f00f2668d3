/*
 * Declares the schemes an implementation supports and a test for whether a given scheme is among
 * them.
 */
package p00;

public interface SchemeFilter {

    String[] getSupportedSchemes();

    boolean isSchemeSupported(String scheme);
}
