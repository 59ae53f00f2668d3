package com.didi.navi.core.model;

public class NavSpeedInfo {
}
