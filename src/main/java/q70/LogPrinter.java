/*
 * Receives log output at five levels, each with a tag and text.
 */
package q70;

public interface LogPrinter {

    void v(String tag, String text);

    void d(String tag, String text);

    void e(String tag, String text);

    void w(String tag, String text);

    void i(String tag, String text);
}
