/*
 * An immutable pairing of a photo string with its bytes; the array reference is stored exactly as
 * passed.
 */
package jw;

public class PhotoEntry {

    public final String photo;
    public final byte[] photoData;

    public PhotoEntry(String photo, byte[] photoData) {
        this.photo = photo;
        this.photoData = photoData;
    }
}
