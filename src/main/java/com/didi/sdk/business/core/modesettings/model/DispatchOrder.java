package com.didi.sdk.business.core.modesettings.model;

import java.io.Serializable;
import java.util.List;

/** The dispatch section of the listen-mode page: its title and the switches of order kinds. */
public class DispatchOrder implements Serializable {
    public String title;
    public String subtitle;
    public List<Switch> items;
}
