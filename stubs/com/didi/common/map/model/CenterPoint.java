/*
 * Stands in for the common map SDK's marker centre point (com.didi.common.map.model.CenterPoint).
 */
package com.didi.common.map.model;

public class CenterPoint {
}
