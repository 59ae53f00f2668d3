package com.didi.sdk.keyreport.ui.widge;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.didi.sdk.keyreport.LiveViewParams;

/**
 * The live-view gallery of a traffic event: shows the event's title and how many pictures it has
 * (the pictures load through the image loader of the page that opens it).
 */
public class LiveViewGalleryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LiveViewParams params = (LiveViewParams) getIntent().getSerializableExtra("LiveViewParams");
        TextView text = new TextView(this);
        if (params != null) {
            text.setText(params.title + " (" + params.imageUrls.size() + ")");
        }
        setContentView(text);
    }
}
