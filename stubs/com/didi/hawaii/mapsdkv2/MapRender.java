/*
 * Stands in for the map renderer's render target type (com.didi.hawaii.mapsdkv2.MapRender): what the renderer
 * draws into. The renderer is not rebuilt; the type only marks its render targets.
 */
package com.didi.hawaii.mapsdkv2;

public interface MapRender {
}
