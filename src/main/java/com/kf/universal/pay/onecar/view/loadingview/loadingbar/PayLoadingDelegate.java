/*
 * Package-private contract for a loading routine: it takes a bitmap, draws with a given canvas and
 * paint, starts, stops and resets, and reports its end through a listener.
 */
package com.kf.universal.pay.onecar.view.loadingview.loadingbar;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

interface PayLoadingDelegate {

    void setBitmap(Bitmap mBitmap);

    void reset();

    void setOnEndListener(PayLoadingDrawable.OnEndListener onEndListener);

    void draw(Canvas canvas, Paint mPaint);

    void stop();

    void start();
}
