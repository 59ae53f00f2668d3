package com.xiaojuchefu.prism.monitor.model;

/**
 * Stands in for the prism monitor SDK's MonitorInfo (an outside SDK, not in the tree), the model that the
 * app's rh0 providers hand the monitor; no code of the tree reads a member of it.
 */
public class MonitorInfo {
}
