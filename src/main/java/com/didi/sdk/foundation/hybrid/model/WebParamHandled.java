package com.didi.sdk.foundation.hybrid.model;

import java.util.List;

/**
 * The parameter rule of a page or of the bridge (the "hhdriver_h5_params_config" and
 * "hhdriver_h5_bridge_params" configs, read by Gson): the parameter names taken out, and those
 * added from the app's own values.
 */
public class WebParamHandled {
    public List<String> remove;
    public List<String> add;
}
