package com.didi.sdk.foundation.map.xmaprouter.data;

import com.didi.map.outer.model.LatLng;

import java.io.Serializable;
import java.util.List;

/**
 * The map router's heat-map answer: heat cells, dynamic-price labels, markers around the driver,
 * recommended points and recommended fences.
 */
public class HeatInfoResult implements Serializable {

    public List<HeatCell> heatCells;
    public List<DynamicPriceLabel> dynamicPriceLabels;
    public List<MarkerPoints> markerPoints;
    public List<RecommendPoint> recommendPoints;
    public List<RecommendFence> recommendFences;

    /** A point of a heat cell's outline. */
    public static class HeatLatLng implements Serializable {
        public double lat;
        public double lng;
    }

    /** One cell of the heat map: its outline, colour and transparency. */
    public static class HeatCell implements Serializable {
        public List<HeatLatLng> vertex;
        public String color;
        public double transparency;
    }

    /** A price label on the heat map. */
    public static class DynamicPriceLabel implements Serializable {
        public String title;
        public int bgColorLevel;
        public LatLng location;
    }

    /** A marker of a place around the driver, with its icons. */
    public static class MarkerPoints implements Serializable {
        public String aroundId;
        public String labelType;
        public double markerLat;
        public double markerLng;
        public String iconNormalUrl;
        public String iconSelectedUrl;
    }

    /** A position. */
    public static class GeoPoint implements Serializable {
        public double latitude;
        public double longitude;
    }

    /** A recommended place to wait for orders. */
    public static class RecommendPoint implements Serializable {
        public String name;
        public String dispatchId;
        public GeoPoint geoPoint;
    }

    /** A recommended fence: its id, task, text, centre and outline. */
    public static class RecommendFence implements Serializable {
        public String fenceID;
        public String taskUuid;
        public String description;
        public LatLng centerPoint;
        public List<LatLng> fenceVertexList;
    }
}
