/*
 * Integer page types for the station panel, 0 and 2. StationPageType is the source-retained
 * annotation used on StationItem's pageType.
 */
package q4;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class StationPageConstants {

    public static final int STATION_WELCOME_PAGE = 0;
    public static final int STATION_DATA_LIST_WITHOUT_BACK_PAGE = 2;


    @Retention(RetentionPolicy.SOURCE)
    public @interface StationPageType {

    }


}
