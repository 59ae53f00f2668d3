/*
 * Contract for a plugged-in provider that supplies an entrance object and a Context-bound click
 * reporter.
 */
package ixrozo;

import android.content.Context;

import annotations.NotProguard;

import com.didichuxing.map.maprouter.sdk.base.IIxroZoEntrance;
import com.didichuxing.map.maprouter.sdk.base.ClickTracker;

@NotProguard
public interface IxroZoProvider {
    IIxroZoEntrance ixroZoEntrance();

    ClickTracker.Reporter clickTracker(Context context);
}
