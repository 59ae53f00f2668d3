/*
 * Loads and scales route-reason icons for map bubbles: the constructor preloads the left-turn and
 * close-route icons into the base class cache and takes their adapted sizes as the large and small
 * target sizes, and loadBitmap reads the reason type from the zone's options object, fetches the
 * matching asset through the cache and scales it to one of those sizes.
 */
package k2;

import android.content.Context;
import android.graphics.Bitmap;

import com.didi.hawaii.utils.BitmapUtil;
import com.didi.map.base.bubble.BaseBubbleBitmapLoader;
import com.didi.map.base.bubble.Bubble;
import com.didi.map.common.MapAssets;

public class UnreasonRouteIconBitmapLoader extends BaseBubbleBitmapLoader {
    public static final String TAG = "UnreasonRouteIconBitmapLoader";

    public UnreasonRouteIconBitmapLoader(Context context){
        super(context);

        Bitmap bitmp =  MapAssets.bitmap(context,"map/reason_not_left_3x.png");
        if(bitmp != null){
            bitmp = BitmapUtil.adaptFromXXhResource(bitmp);
        }

        // The size of this icon sets the width and height that every non-close-route icon is
        // scaled to.
        putCacheBitmap("map/reason_not_left_3x.png",bitmp);
        if(bitmp != null){
            ICON_WIDTH = bitmp.getWidth();
            ICON_HEIGHT = bitmp.getHeight();
        }



        loadSmallIcon();
    }

    public final void loadSmallIcon(){
        String iconName = "map/ic_driver_route_avoid_close.png";
        Bitmap bitmp =  MapAssets.bitmap(context, iconName);
        if(bitmp != null){
            bitmp = BitmapUtil.adaptFromXXhResource(bitmp);
        }
        if(bitmp != null){
            putCacheBitmap(iconName,bitmp);
            SMALL_ICON_WIDTH = bitmp.getWidth();
            SMALL_ICON_HEIGHT = bitmp.getHeight();
        }

    }

    /**
     * Field initializers run before the constructor body despite their position here, so these
     * defaults hold only when the matching icon fails to load.
     */
    public int ICON_WIDTH = 60;
    public int ICON_HEIGHT = 60;

    public int SMALL_ICON_WIDTH = 48;
    public int SMALL_ICON_HEIGHT = 48;

    @Override
    public Bitmap loadBitmap(Bubble bubble, int zoneIndex) {
        Bubble.OverlayRect overlayRect = bubble.getOverlayRect(zoneIndex);
        if (overlayRect == null) {
            return null;
        }
        // The options object is read from resourcePaths, so this loader expects
        // RalsaToBubbleOpt there.
        RalsaToBubbleOpt opt = (RalsaToBubbleOpt) overlayRect.resourcePaths;

        int reasonType = opt.getReasonType();
        if (reasonType < 1) {
            return null;
        }

        // reason types start at 1, the icon path arrays at 0
        String filePath = opt.getFileName(reasonType -1);

        // Assets loaded on this path are cached as read, without the density adaptation that the
        // two preloaded icons get.
        Bitmap bitmap = getCacheBitmap(filePath);
        if(bitmap == null) {
            bitmap = MapAssets.bitmap(context, filePath);
            if(bitmap != null){
                putCacheBitmap(filePath, bitmap);
            }
        }
        if (bitmap == null) {
            return null;
        }
        int width = ICON_WIDTH;
        int height = ICON_HEIGHT;
        // For example, reason type 10 reads index 9, the close-route icon, and is scaled to the
        // small size, 48 by 48 by default.
        if(RalsaToBubbleOpt.REASON_ICON_TYPE_CLOSE_OUTE_ROUTE == reasonType){
            width = SMALL_ICON_WIDTH;
            height = SMALL_ICON_HEIGHT;
        }

        return Bitmap.createScaledBitmap(bitmap,width, height, true);
    }

}
