/*
 * Stands in for the map engine's link of an unreasonable-route reason
 * (com.didi.map.core.element.ReasonForUnreasonableRouteLinkAttr): the link's id, level and shape.
 */
package com.didi.map.core.element;

import com.didi.map.outer.model.MercatorPoint;

import java.util.List;

public class ReasonForUnreasonableRouteLinkAttr {
    public long linkId;
    public int linkLevel;
    public List<MercatorPoint> geoList;
}
