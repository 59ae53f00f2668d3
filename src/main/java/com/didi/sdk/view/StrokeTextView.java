/*
 * An AppCompatTextView with nothing added: both constructors reach the two-argument super
 * constructor, so inflation from XML and creation in code behave alike.
 */
package com.didi.sdk.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/** The text of the map's right-hand marker (eo/XmapMarkerRightBinding, mapRecommendText). */
public class StrokeTextView extends AppCompatTextView {

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
