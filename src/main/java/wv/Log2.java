/*
 * Routes log, info and print to write, which discards the message, so none of them produce any
 * output.
 */
package wv;

public class Log2 {
    public final static int LIMIT = 2000;

    public static void print(String message) {
        write(message);
    }

    public static void log(String message) {
        print(message);
    }

    public static void info(String message) {
        print(message);
    }

    // no-op output
    public static void write(String message) {
    }
}
