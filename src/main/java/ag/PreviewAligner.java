/*
 * Moves a GLSurfaceView preview so that it lines up with a target view or a fixed dp-sized frame,
 * and reports where that area falls inside the moved preview as a ScanLayout. applyAlignment picks
 * one of four strategies by mode, and each strategy posts a Runnable to the preview so the work
 * runs on its UI thread. That Runnable then calls ResultCallback.onResult with the result. Three
 * strategies move the preview with translation, while postLayoutShift changes its top margin and
 * posts a second task to measure afterwards. Pixel gaps are turned into margins scaled to 0..max
 * ranges.
 */
package ag;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.didi.safety.onesdk.business.ApolloHolder;

import jf.ScanLayout;

import util.DisplayUtils;
import util.Dip2pxUtile;

public class PreviewAligner {
    
    /**
     * Returns min when value is below it, max when above it, else value; for example clamp(120.5f,
     * 0, 99) gives 99.0. A NaN value fails both comparisons and is returned unchanged.
     */
    public static float clamp(float value, int min, int max) {
        if (value < (float) min) {
            return (float) min;
        }
        return value > (float) max ? (float) max : value;
    }

    /**
     * Delegates to clamp; the clamped margin code below calls this form.
     */
    public static float clampValue(float value, int min, int max) {
        return clamp(value, min, max);
    }

    // Positions the preview for the given mode (1-4) and reports the resulting scan layout to the callback.
    public static void applyAlignment(GLSurfaceView view, View target, double ratioX, double ratioY, int xMax, int yMax, int mode, ResultCallback callback) {
        // A mode outside 1-4 matches no branch, so nothing is posted and the callback is never
        // called.
        if (1 == mode) {
            postPreviewFit(view, target, ratioX, ratioY, callback);
        } else if (2 == mode) {
            // Both positions are window coordinates and the test compares bottoms: when the
            // preview's bottom ends above the target's bottom the centered alignment runs,
            // otherwise the margin shift. Example: preview at y 0 with height 1200 and target at y
            // 900 with height 400 gives 1200 < 1300, so centered.
            int[] location = new int[2];
            target.getLocationInWindow(location);
            int[] parentLocation = new int[2];
            view.getLocationInWindow(parentLocation);

            if (parentLocation[1] + view.getHeight() < location[1] + target.getHeight()) {
                postCenteredAlignment(view, target, ratioX, ratioY, xMax, yMax, callback);
            } else {
                postLayoutShift(view, target, ratioX, ratioY, xMax, yMax, callback);
            }
        } else if (3 == mode) {
            // Modes 3 and 4 differ only in the isHollow flag passed on.
            postOffsetAlignment(view, false, ratioY, xMax, yMax, callback);
        } else if (4 == mode) {
            postOffsetAlignment(view, true, ratioY, xMax, yMax, callback);
        }
    }

    public static void postCenteredAlignment(final GLSurfaceView view, final View target, final double ratioX, final double ratioY, final int xMax, final int yMax, final ResultCallback callback) {
        // Posting defers the work to the view's UI thread, where sizes and window positions are
        // then read.
        view.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Translations are reset first so the positions below are measured from the
                    // untranslated layout; otherwise a previous call's translation would be
                    // counted again.
                    view.setTranslationY(0.0f);
                    view.setTranslationX(0.0f);
                    int[] targetLoc = new int[2];
                    target.getLocationInWindow(targetLoc);
                    int[] viewLoc = new int[2];
                    view.getLocationInWindow(viewLoc);
                    // diffY is how far the target's top lies below the preview's top; translating
                    // by it sets the two tops level for the measurements that follow.
                    int diffY = targetLoc[1] - viewLoc[1];
                    
                    view.setTranslationY((float) diffY);
                    
                    int[] targetLocAfter = new int[2];
                    target.getLocationInWindow(targetLocAfter);
                    int[] viewLocAfter = new int[2];
                    view.getLocationInWindow(viewLocAfter);
                    
                    int targetBottom = targetLocAfter[1] + target.getHeight();
                    int viewBottom = viewLocAfter[1] + view.getHeight();
                    // offsetVal is half the gap between the preview's bottom and the target's
                    // bottom once the tops are level.
                    int offsetVal = (viewBottom - targetBottom) / 2;
                    
                    int[] viewLoc2 = new int[2];
                    view.getLocationInWindow(viewLoc2);
                    
                    ScanLayout result = new ScanLayout();
                    // The mScan rectangle is the target relative to the preview after the diffY
                    // translation, using targetLoc as read before that translation.
                    result.mScanX1 = targetLoc[0] - viewLoc2[0];
                    result.mScanY1 = targetLoc[1] - viewLoc2[1];
                    result.mScanX2 = (targetLoc[0] - viewLoc2[0]) + target.getWidth();
                    result.mScanY2 = (targetLoc[1] - viewLoc2[1]) + target.getHeight();
                    
                    float translationX = (float) ((targetLoc[0] - viewLoc2[0]) * ratioX);
                    // translationY works out to diffY - offsetVal * (1 - ratioY): ratioY 1 keeps
                    // the tops level, ratioY 0 leaves the preview a full offsetVal higher.
                    // Example: diffY 300, offsetVal 100, ratioY 0.5 gives 250. translationX is
                    // ratioX of the horizontal gap.
                    float translationY = (float) (diffY - offsetVal + offsetVal * ratioY);
                    
                    view.setTranslationY(translationY);
                    view.setTranslationX(translationX);
                    // offsetY records the final vertical translation in pixels.
                    result.offsetY = translationY;
                    
                    // These m coordinates are re-read after the final translation, so they give
                    // the target rectangle inside the preview as it now sits, unlike the mScan
                    // values.
                    int[] targetLocFinal = new int[2];
                    target.getLocationInWindow(targetLocFinal);
                    result.mPreviewHeight = view.getHeight();
                    result.mPreviewWidth = view.getWidth();
                    int[] viewLocFinal = new int[2];
                    view.getLocationInWindow(viewLocFinal);
                    result.mX1 = targetLocFinal[0] - viewLocFinal[0];
                    result.mY1 = targetLocFinal[1] - viewLocFinal[1];
                    result.mX2 = (targetLocFinal[0] - viewLocFinal[0]) + target.getWidth();
                    result.mY2 = (targetLocFinal[1] - viewLocFinal[1]) + target.getHeight();
                    
                    // Each margin is the pixel gap between a preview edge and the matching target
                    // edge, divided by the preview's size on that axis and scaled by xMax or yMax.
                    int locDiffY = targetLocFinal[1] - viewLocFinal[1];
                    int locDiffX = targetLocFinal[0] - viewLocFinal[0];
                    int viewDiffX = (viewLocFinal[0] + view.getWidth()) - (targetLocFinal[0] + target.getWidth());
                    int viewDiffY = (viewLocFinal[1] + view.getHeight()) - (targetLocFinal[1] + target.getHeight());
                    
                    // When isFractionalMargin() is true the scaled margins are kept as computed,
                    // including negative or over-range values; otherwise each is clamped to
                    // 0..max-1. Example: locDiffY 200, preview height 1000, yMax 100 gives
                    // topMargin 20.
                    if (ApolloHolder.isFractionalMargin()) {
                        result.topMargin = (((float) locDiffY) / ((float) view.getHeight())) * yMax;
                        result.leftMargin = (((float) locDiffX) / ((float) view.getWidth())) * xMax;
                        result.rightMargin = (((float) viewDiffX) / ((float) view.getWidth())) * xMax;
                        result.bottomMargin = (((float) viewDiffY) / ((float) view.getHeight())) * yMax;
                    } else {
                        result.topMargin = clampValue((((float) locDiffY) / ((float) view.getHeight())) * yMax, 0, yMax - 1);
                        result.leftMargin = clampValue((((float) locDiffX) / ((float) view.getWidth())) * xMax, 0, xMax - 1);
                        result.rightMargin = clampValue((((float) viewDiffX) / ((float) view.getWidth())) * xMax, 0, xMax - 1);
                        result.bottomMargin = clampValue((((float) viewDiffY) / ((float) view.getHeight())) * yMax, 0, yMax - 1);
                    }
                    
                    callback.onResult(result, true);
                } catch (Exception e) {
                    // An exception goes to the crash reporter, and the callback is then not called
                    // for this request.
                    AccessLog.reportCrash(e);
                }
            }
        });
    }

    public static void postOffsetAlignment(final GLSurfaceView view, final boolean isHollow, final double ratioY, final int xMax, final int yMax, final ResultCallback callback) {
        view.post(new Runnable() {
            @Override
            public void run() {
                // The content height in dp depends on isHollow; every dp size here is converted to
                // pixels for the current display.
                int contentHeight = isHollow ? 215 : 185;
                int previewHeight = view.getHeight();
                // baseOffset comes from fixed dp distances less the status bar height and half the
                // preview height; it does not read the preview's position in the window.
                int baseOffset = DisplayUtils.dpToPx(view.getContext(), 125) + DisplayUtils.dpToPx(view.getContext(), contentHeight) - DisplayUtils.statusBarHeight(view.getContext()) - (previewHeight / 2);
                int frameSize = DisplayUtils.dpToPx(view.getContext(), 250);
                // locDiffY is the gap left above and below when a frameSize square is centered in
                // the preview, and offsetVal is ratioY of it, truncated to an int.
                int locDiffY = (previewHeight - frameSize) / 2;
                int offsetVal = (int) (locDiffY * ratioY);
                
                view.setTranslationY((float) (baseOffset + offsetVal));
                
                int screenWidth = Dip2pxUtile.getScreenWidth(view.getContext());
                // The horizontal gap uses the screen width, while the margins below divide by the
                // preview's width.
                int locDiffX = (screenWidth - frameSize) / 2;
                
                ScanLayout result = new ScanLayout();
                // These margins are never clamped, and offsetVal moves the frame between top and
                // bottom. Example: preview height 1000, frameSize 500 px, ratioY 0.2, yMax 100
                // gives locDiffY 250, offsetVal 50, topMargin 20 and bottomMargin 30.
                result.topMargin = (((float) (locDiffY - offsetVal)) / ((float) view.getHeight())) * yMax;
                result.leftMargin = (((float) locDiffX) / ((float) view.getWidth())) * xMax;
                result.rightMargin = (((float) locDiffX) / ((float) view.getWidth())) * xMax;
                result.bottomMargin = (((float) (locDiffY + offsetVal)) / ((float) view.getHeight())) * yMax;
                // offsetY holds ratioY itself here, not a pixel translation as in the other
                // strategies.
                result.offsetY = (float) ratioY;
                
                callback.onResult(result, true);
            }
        });
    }

    public static void postPreviewFit(final GLSurfaceView view, final View target, final double ratioX, final double ratioY, final ResultCallback callback) {
        view.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Reset so positions are measured without any earlier translation.
                    view.setTranslationY(0.0f);
                    view.setTranslationX(0.0f);
                    int[] targetLoc = new int[2];
                    target.getLocationInWindow(targetLoc);
                    int[] viewLoc = new int[2];
                    view.getLocationInWindow(viewLoc);
                    
                    ScanLayout result = new ScanLayout();
                    // The mScan rectangle is the target relative to the untranslated preview.
                    result.mScanX1 = targetLoc[0] - viewLoc[0];
                    result.mScanY1 = targetLoc[1] - viewLoc[1];
                    result.mScanX2 = (targetLoc[0] - viewLoc[0]) + target.getWidth();
                    result.mScanY2 = (targetLoc[1] - viewLoc[1]) + target.getHeight();
                    
                    // diffX is the gap from the preview's left edge to the target's left edge;
                    // diffY is the gap from the target's bottom edge down to the preview's bottom
                    // edge.
                    int diffX = targetLoc[0] - viewLoc[0];
                    int diffY = (viewLoc[1] + view.getHeight()) - (targetLoc[1] + target.getHeight());
                    
                    float translationX = (float) (diffX * ratioX);
                    // Positive translations move the preview right and down by the given fraction
                    // of each gap. Example: diffY 400 with ratioY 0.5 moves it down 200 px.
                    float translationY = (float) (diffY * ratioY);
                    
                    view.setTranslationY(translationY);
                    view.setTranslationX(translationX);
                    
                    // The m rectangle is measured again after the move, giving the target inside
                    // the translated preview; this path sets no margins.
                    int[] targetLocFinal = new int[2];
                    target.getLocationInWindow(targetLocFinal);
                    result.mPreviewHeight = view.getHeight();
                    result.mPreviewWidth = view.getWidth();
                    int[] viewLocFinal = new int[2];
                    view.getLocationInWindow(viewLocFinal);
                    result.mX1 = targetLocFinal[0] - viewLocFinal[0];
                    result.mY1 = targetLocFinal[1] - viewLocFinal[1];
                    result.mX2 = (targetLocFinal[0] - viewLocFinal[0]) + target.getWidth();
                    result.mY2 = (targetLocFinal[1] - viewLocFinal[1]) + target.getHeight();
                    
                    // Among the four strategies, only this one reports isTriggerABBack as false.
                    callback.onResult(result, false);
                } catch (Exception e) {
                    AccessLog.reportCrash(e);
                }
            }
        });
    }

    /**
     * Gets the ScanLayout from the posted task, on the thread that ran it, together with the
     * isTriggerABBack flag.
     */
    public interface ResultCallback {
        void onResult(ScanLayout layout, boolean isTriggerABBack);
    }

    public static void postLayoutShift(GLSurfaceView view, View target, double ratioX, double ratioY, int xMax, int yMax, ResultCallback callback) {
        // yMax and xMax go in the constructor's tb, lr order, becoming topBottomMax and
        // leftRightMax.
        view.post(new LayoutShifter(view, target, ratioY, yMax, xMax, callback));
    }

    // Shifts the preview's top margin toward the anchor, then reports margins once the new layout is applied.
    public static class LayoutShifter implements Runnable {
        public final GLSurfaceView view;
        public final View anchor;
        /**
         * Fraction of the vertical anchor-to-preview distance that is applied as a margin change.
         */
        public final double ratio;
        /**
         * Scale for the top and bottom margins, as leftRightMax is for left and right.
         */
        public final int topBottomMax;
        public final int leftRightMax;
        public final ResultCallback callback;

        public LayoutShifter(GLSurfaceView v, View a, double r, int tb, int lr, ResultCallback cb) {
            this.view = v;
            this.anchor = a;
            this.ratio = r;
            this.topBottomMax = tb;
            this.leftRightMax = lr;
            this.callback = cb;
        }

        @Override
        public void run() {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int[] anchorLoc = new int[2];
            anchor.getLocationOnScreen(anchorLoc);
            // The anchor and preview positions are both read in screen coordinates. For example,
            // a 400 px difference with ratio 0.25 gives an offset of 100.
            int offset = (int) ((anchorLoc[1] - location[1]) * ratio);
            
            // The cast needs the preview's layout params to be MarginLayoutParams, or a
            // ClassCastException is thrown in the posted task. A positive offset lowers topMargin
            // by that many pixels: with the example above, 300 becomes 200.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            lp.topMargin -= offset;
            view.setLayoutParams(lp);
            // requestLayout schedules a new layout pass so the changed margin takes effect.
            view.requestLayout();
            view.invalidate();
            
            // Measuring is posted as a later task rather than done here, and anchorLoc read before
            // the shift is handed on with the offset.
            view.post(new ScreenOffsetTask(LayoutShifter.this, anchorLoc, offset));
        }

        /**
         * Measures the preview after the margin shift and reports the anchor's margins within it.
         */
        public static class ScreenOffsetTask implements Runnable {
            public final LayoutShifter owner;
            public final int[] anchorLocation;
            public final int offset;

            public ScreenOffsetTask(LayoutShifter own, int[] anchorLoc, int off) {
                this.owner = own;
                this.anchorLocation = anchorLoc;
                this.offset = off;
            }

            @Override
            public void run() {
                // Only the preview is read again; anchorLocation is the screen position taken
                // before the shift.
                int[] loc = new int[2];
                owner.view.getLocationOnScreen(loc);
                
                ScanLayout layout = new ScanLayout();
                int topMarginDiff = anchorLocation[1] - loc[1];
                int leftMargin = anchorLocation[0] - loc[0];
                // Right and bottom are the gaps from the anchor's right and bottom edges to the
                // preview's right and bottom edges, all in screen pixels.
                int rightMargin = (loc[0] + owner.view.getWidth()) - (anchorLocation[0] + owner.anchor.getWidth());
                int bottomMargin = (loc[1] + owner.view.getHeight()) - (anchorLocation[1] + owner.anchor.getHeight());
                
                // Same scaling as the centered path: divide by the preview size on that axis,
                // scale by topBottomMax or leftRightMax, and clamp to 0..max-1 unless fractional
                // margins are on. Example: topMarginDiff 150, height 1500, topBottomMax 100 gives
                // 10; a negative gap clamps to 0.
                if (ApolloHolder.isFractionalMargin()) {
                    layout.topMargin = (((float) topMarginDiff) / ((float) owner.view.getHeight())) * owner.topBottomMax;
                    layout.leftMargin = (((float) leftMargin) / ((float) owner.view.getWidth())) * owner.leftRightMax;
                    layout.rightMargin = (((float) rightMargin) / ((float) owner.view.getWidth())) * owner.leftRightMax;
                    layout.bottomMargin = (((float) bottomMargin) / ((float) owner.view.getHeight())) * owner.topBottomMax;
                } else {
                    layout.topMargin = clampValue((((float) topMarginDiff) / ((float) owner.view.getHeight())) * owner.topBottomMax, 0, owner.topBottomMax - 1);
                    layout.leftMargin = clampValue((((float) leftMargin) / ((float) owner.view.getWidth())) * owner.leftRightMax, 0, owner.leftRightMax - 1);
                    layout.rightMargin = clampValue((((float) rightMargin) / ((float) owner.view.getWidth())) * owner.leftRightMax, 0, owner.leftRightMax - 1);
                    layout.bottomMargin = clampValue((((float) bottomMargin) / ((float) owner.view.getHeight())) * owner.topBottomMax, 0, owner.topBottomMax - 1);
                }
                
                // offsetY is the negated margin change, so the 100 px offset of the example is
                // reported as -100.
                layout.offsetY = (float) (-offset);
                owner.callback.onResult(layout, true);
            }
        }
    }
}
