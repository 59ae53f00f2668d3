/*
 * Shows a back button and a shutter. A tap on the shutter grabs one 640×480 front-camera frame,
 * converts it to RGBA, compresses it to JPEG at quality 90 and writes it into the cache directory
 * under the name from the intent. It then posts the path and bytes on the bus and closes. If the
 * write fails, the failure is tracked and the page stays open with no event posted.
 */
package com.didichuxing.diface.appeal.internal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.didichuxing.dfbasesdk.utils.BusUtils;
import com.didichuxing.diface.appeal.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import frontcamera.FrontCamera;
import yuv.YuvConverter;

/**
 * The appeal's photo page: its shutter takes what the front camera sees (mirrored) as a JPEG, keeps it in
 * the app's cache under the name the caller gave and posts it (TakePhotoDoneEvent) to the page
 * that asked for it; the back button leaves without a photo.
 */
public class TakePhotoAct extends FragmentActivity {
    public static final String EXTRA_FILE_NAME = "file_name";
    static final int WIDTH = 640;
    static final int HEIGHT = 480;

    public static void start(Context context, String fileName) {
        Intent intent = new Intent(context, TakePhotoAct.class);
        intent.putExtra(EXTRA_FILE_NAME, fileName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.df_take_photo);
        findViewById(R.id.take_photo_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.take_photo_shutter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
    }

    private void takePhoto() {
        // Four bytes per pixel: 640 × 480 × 4 = 1 228 800 bytes, which is what
        // copyPixelsFromBuffer needs for a 640×480 ARGB_8888 bitmap.
        byte[] rgba = new byte[WIDTH * HEIGHT * 4];
        YuvConverter.getInstance().convertYuvToRgba(FrontCamera.frame(WIDTH, HEIGHT), WIDTH, HEIGHT, rgba, 0, true);
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(rgba));
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // Recycled once it is compressed, since only the JPEG bytes are used from here on.
        bitmap.recycle();
        byte[] data = jpeg.toByteArray();
        // The name is taken from the intent as it is; a second photo with the same name overwrites
        // the first file.
        File file = new File(getCacheDir(), getIntent().getStringExtra(EXTRA_FILE_NAME));
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            EventTracker.track("66");
            return;
        }
        // Posted only after the file is fully written, so a listener can read filePath right away.
        BusUtils.post(new TakePhotoDoneEvent(file.getAbsolutePath(), data));
        finish();
    }
}
