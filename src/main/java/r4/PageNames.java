/*
 * String names for pages, where HOME_PAGE holds the same value as PageKeys.HOME_PAGE; PageNameDef
 * is a marker annotation kept only in source and dropped at compile time.
 */
package r4;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PageNames {

    public static final String HOME_PAGE = "homepage";

    public static final String SMALL_MAP_HOME_PAGE = "smallmaphomepage";

    public static final String CONFIRM_PAGE = "confirmpage";

    @Retention(RetentionPolicy.SOURCE)
    public @interface PageNameDef {

    }
}
