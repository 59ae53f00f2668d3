/*
 * Stands in for the map renderer's render context (com.didi.hawaii.mapsdkv2.RenderContext), the state a
 * renderer's views share. The renderer is not rebuilt: the context holds nothing.
 */
package com.didi.hawaii.mapsdkv2;

public class RenderContext {
}
