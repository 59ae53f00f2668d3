/*
 * Supplies an int id; NONE is a lambda that always returns 0.
 */
package p60;

public interface IdProvider {

    IdProvider NONE = ()->0;
    public int getId();
}
