/*
 * String keys for pages; PageKeyDef is an empty marker annotation kept only in source, so it is
 * absent from compiled classes.
 */
package r4;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PageKeys {

    public static final String HOME_PAGE = "homepage";

    public static final String PICKUP_CONFIRM = "pickupconfirm";

    @Retention(RetentionPolicy.SOURCE)
    public @interface PageKeyDef {
    }

}
