package com.didi.sdk.keyreport.supply.pic;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.keyreport.R;

/**
 * The report card's picture, full size ("key_image_url"): "delete" gives it up (RESULT_OK, the card
 * then drops the picture), back keeps it.
 */
public class PicDisplayActivity extends FragmentActivity {

    public static final String KEY_IMAGE_URL = "key_image_url";

    public ImageView imageView;
    public Button deleteButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Uri uri = getIntent().getParcelableExtra(KEY_IMAGE_URL);
        if (uri != null) {
            imageView.setImageURI(uri);
        }
        content.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        deleteButton = new Button(this);
        deleteButton.setText(R.string.report_supply_pic_delete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
        content.addView(deleteButton);
        setContentView(content);
    }
}
