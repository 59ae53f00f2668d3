/*
 * Value object capturing the crop state of an image: the full image, visible, current and initial
 * crop rectangles, a center point, scale, scale type and rotation. The constructor copies every
 * rectangle and the point into its own preallocated instances with set. The caller may therefore
 * reuse or mutate its arguments afterwards without affecting this snapshot.
 */
package zn;

import android.graphics.PointF;
import android.graphics.RectF;
import android.widget.ImageView;

public class CropParams {
    // 完整图片区域信息
    public RectF imageRect = new RectF();
    // 可显示图片区域信息
    public RectF viewRect = new RectF();
    // 裁剪区域信息
    public RectF cropRect = new RectF();
    // 初始裁剪区域信息
    public RectF initialCropRect = new RectF();
    public PointF center = new PointF();
    public float scale;
    public ImageView.ScaleType scaleType;
    // 保留图片旋转角度
    public float rotation;

    public CropParams(RectF srcImageRect,
                      RectF srcViewRect,
                      RectF srcCropRect,
                      RectF srcInitialCropRect,
                      PointF srcCenter,
                      float srcScale,
                      float rotation,
                      ImageView.ScaleType srcScaleType) {
        this.imageRect.set(srcImageRect);
        this.viewRect.set(srcViewRect);
        this.cropRect.set(srcCropRect);
        this.scale = srcScale;
        this.scaleType = srcScaleType;
        this.rotation = rotation;
        this.initialCropRect.set(srcInitialCropRect);
        this.center.set(srcCenter);
    }
}
