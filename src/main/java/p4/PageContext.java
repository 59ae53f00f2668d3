/*
 * Groups an Android Context, page and entrance-page ids, and a PoiProvider.
 */
package p4;

import android.content.Context;

public class PageContext {
    public Context context;
    public String entrancePageId;
    public String pageId;
    public PoiProvider sceneInfo;
}
