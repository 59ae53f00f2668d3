package com.sdk.poibase.model.poi;

import java.io.Serializable;

/** The fence (area) that recommended places belong to. */
public class FenceInfo implements Serializable {
}
