/*
 * Part of the track-upload SDK stand-in (stands in for the maker's track-upload SDK): who uploads the
 * tracks.
 */
package track;

public interface UserInfo2 {
    String getUid();

    String getToken();

    String getPhone();

    long getCityId();

    long getCountryId();
}
