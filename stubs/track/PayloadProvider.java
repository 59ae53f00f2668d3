/*
 * Part of the track-upload SDK stand-in (stands in for the maker's track-upload SDK): the extra data
 * a client sends with each uploaded point.
 */
package track;

public interface PayloadProvider {
    byte[] getPayload();
}
