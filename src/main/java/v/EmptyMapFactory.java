/*
 * Factory registered through the ServiceProvider annotation as a MapDelegateFactory; it reports
 * the EMPTY_MAP vendor and builds an EmptyMap for the given context.
 */
package v;

import android.content.Context;

import com.didi.common.map.MapVendor;
import com.didi.common.map.adapter.emptymapadapter.EmptyMap;

import delegate.MapDelegate;
import spi.ServiceProvider;

@ServiceProvider(com.didi.common.map.MapDelegateFactory.class)
public class EmptyMapFactory implements com.didi.common.map.MapDelegateFactory {
    @Override
    public MapVendor getMapVendor() {
        return MapVendor.EMPTY_MAP;
    }

    /**
     * removeUnusePlugin is ignored, and only the context is passed on.
     */
    @Override
    public MapDelegate createMapDelegate(Context context, boolean removeUnusePlugin) {
        return new EmptyMap(context);
    }
}
