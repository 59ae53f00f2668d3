/*
 * Builds a floating log console in code and lays it over an Activity's content: a semi-transparent
 * text area above a bar holding move, clear and close buttons. show and hide attach and detach the
 * panel, guarded by the shown flag, while addToWindow and removeFromWindow do the same work
 * without reading or changing that flag. Every attach calls buildLayout again, which makes new
 * views, so text appended earlier is not carried over. The inner DragListener on the move button
 * shifts the whole panel up or down within screen limits computed in buildLayout.
 */
package zb;

import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LogPanel {
    public Activity activity;
    public EditText logText;
    public TextView moveButton;
    public TextView clearButton;
    public TextView closeButton;
    public FrameLayout.LayoutParams rootLayoutParams;
    public LinearLayout.LayoutParams contentParams;
    public FrameLayout.LayoutParams editParams;
    public FrameLayout.LayoutParams buttonBarParams;
    public FrameLayout rootLayout;
    public LinearLayout contentLayout;
    public LinearLayout buttonBar;
    /**
     * Set by show and cleared by hide; it stops show from adding a second copy of the panel.
     */
    public boolean shown = false;
    /**
     * The container that addContentView placed rootLayout into, kept so the panel can be removed
     * later; null while detached.
     */
    public ViewGroup parentView;
    public int leftMargin, topMargin, rightMargin, bottomMargin;
    /**
     * Raw Y of the last touch seen by DragListener, used as the start point for the next move
     * delta.
     */
    public int touchStartY;
    /**
     * Filled in by buildLayout; screenHeight is the display height less 50 pixels and bounds
     * dragging.
     */
    public int screenWidth, screenHeight;
    public int minHeight,rootHeight;
    public int maxLines = 10;

    public LogPanel(Activity activity) {
        this.activity = activity;
    }

    /**
     * Builds fresh views on the first show after a hide; getParent is read only after
     * addContentView, because before that rootLayout has no parent.
     */
    public void show() {
        if (!shown) {
            this.buildLayout(this.activity);
            this.activity.addContentView(this.rootLayout, this.rootLayoutParams);
            this.parentView = (ViewGroup)this.rootLayout.getParent();
            this.shown = true;
        }

    }

    public void hide() {
        if (this.shown) {
            // parentView can already be null after removeFromWindow; shown is still cleared in
            // that case.
            if (this.parentView != null && this.rootLayout != null) {
                this.parentView.removeView(this.rootLayout);
                this.parentView = null;
            }

            this.shown = false;
        }
    }

    public void appendLine(String msg) {
        this.appendText(msg + "\n");
    }

    /**
     * Sizes come from the display. For heightPixels 2000, screenHeight becomes 1950 and rootHeight
     * 100 + 1950 / 3 = 750 pixels, spanning the full width.
     */
    public final void buildLayout(Activity context) {
        minHeight = 100;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        screenHeight = screenHeight - 50;
        rootHeight = 100 + screenHeight / 3;

        this.rootLayout = new FrameLayout(context);
        // The match-parent and wrap-content sizes passed here are overwritten by the fixed pixel
        // size below.
        this.rootLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.rootLayoutParams.height = rootHeight;
        this.rootLayoutParams.width = screenWidth;
        this.rootLayout.setLayoutParams(this.rootLayoutParams);
        this.contentLayout = new LinearLayout(context);
        this.contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.contentLayout.setOrientation(LinearLayout.VERTICAL);
        this.logText = new EditText(context);
        this.editParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.logText.setLayoutParams(this.editParams);
        this.logText.setTextSize(12.0F);
        // With focus and cursor off, the EditText shows text but never takes input or raises the
        // keyboard.
        this.logText.setCursorVisible(false);
        this.logText.setFocusable(false);
        this.logText.setFocusableInTouchMode(false);
        // Lines fill from the top edge.
        this.logText.setGravity(Gravity.TOP);
        // Alpha 120 of 255 leaves the content underneath visible through the log.
        this.logText.setBackgroundColor(Color.argb(120, 0, 0, 0));
        this.logText.setTextColor(Color.WHITE);
        this.logText.setMaxLines(this.maxLines);
        this.buttonBar = new LinearLayout(context);
        this.buttonBarParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.buttonBarParams.height = this.minHeight;
        this.moveButton = new TextView(context);
        LinearLayout.LayoutParams moveButtonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        moveButtonParams.leftMargin = 12;
        moveButtonParams.bottomMargin = 12;
        moveButtonParams.topMargin = 2;
        this.moveButton.setText("移动");
        this.moveButton.setTextColor(Color.WHITE);
        this.moveButton.setTextSize(12.0F);
        this.moveButton.setPadding(10, 10, 10, 10);
        this.moveButton.setLayoutParams(moveButtonParams);
        this.moveButton.setBackgroundColor(Color.argb(200, 120, 120, 120));
        this.moveButton.setOnTouchListener(new LogPanel.DragListener());
        this.buttonBar.addView(this.moveButton);
        this.clearButton = new TextView(context);
        LinearLayout.LayoutParams clearButtonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        clearButtonParams.leftMargin = 12;
        clearButtonParams.bottomMargin = 12;
        clearButtonParams.topMargin = 2;
        this.clearButton.setText("清空");
        this.clearButton.setTextColor(Color.WHITE);
        this.clearButton.setTextSize(12.0F);
        this.clearButton.setPadding(10, 10, 10, 10);
        this.clearButton.setBackgroundColor(Color.argb(200, 120, 120, 120));
        this.clearButton.setLayoutParams(clearButtonParams);
        this.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LogPanel.this.logText != null) {
                    LogPanel.this.logText.setText("");
                }

            }
        });
        this.buttonBar.addView(this.clearButton);
        this.closeButton = new TextView(context);
        LinearLayout.LayoutParams closeButtonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        closeButtonParams.leftMargin = 12;
        closeButtonParams.bottomMargin = 12;
        closeButtonParams.topMargin = 2;
        this.closeButton.setText("关闭");
        this.closeButton.setTextColor(Color.WHITE);
        this.closeButton.setTextSize(12.0F);
        this.closeButton.setPadding(10, 10, 10, 10);
        this.closeButton.setBackgroundColor(Color.argb(200, 120, 120, 120));
        this.closeButton.setLayoutParams(closeButtonParams);
        // Goes through hide, so shown is reset and a later show can attach the panel again.
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogPanel.this.hide();
            }
        });
        this.buttonBar.addView(this.closeButton);
        // The order sets the vertical stack: text area first, then the button bar below it.
        this.contentLayout.addView(this.logText);
        this.contentLayout.addView(this.buttonBar);
        this.rootLayout.addView(this.contentLayout, this.contentParams);
    }

    /**
     * Before buildLayout has run, logText is null, so text sent then is dropped rather than
     * queued.
     */
    public void appendText(String text) {
        if (this.logText != null) {
            this.logText.append(text);
        }

    }

    /**
     * Detaches without touching shown, so a later show still treats the panel as visible and skips
     * re-adding it.
     */
    public void removeFromWindow() {
        if (this.parentView != null && this.rootLayout != null) {
            this.parentView.removeView(this.rootLayout);
            this.parentView = null;
        }

    }

    /**
     * Rebuilds and attaches unconditionally; calling it while already attached adds a second
     * panel, and it leaves shown unchanged.
     */
    public void addToWindow() {
        this.buildLayout(this.activity);
        this.activity.addContentView(this.rootLayout, this.rootLayoutParams);
        this.parentView = (ViewGroup)this.rootLayout.getParent();
    }

    /**
     * Attached to moveButton; moves the panel vertically by the finger's raw Y change, clamped to
     * the screen.
     */
    public class DragListener implements View.OnTouchListener {
        public DragListener() {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    LogPanel.this.touchStartY = (int)event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Raw coordinates are screen-based, so the delta doesn't shift as the panel
                    // and the button under the finger move.
                    int deltaY = (int)event.getRawY() - LogPanel.this.touchStartY;
                    int bottom = LogPanel.this.rootLayout.getBottom() + deltaY;
                    int right = LogPanel.this.rootLayout.getRight();
                    int top = LogPanel.this.rootLayout.getTop() + deltaY;
                    // Above the top edge the panel snaps to top 0 and keeps its height.
                    if (top < 0) {
                        bottom = LogPanel.this.rootLayout.getHeight();
                        top = 0;
                    }
                    // Bottom may not pass screenHeight - minHeight. With screenHeight 1950,
                    // minHeight 100 and height 750, bottom stops at 1850 and top at 1100.
                    if (bottom > LogPanel.this.screenHeight - minHeight) {
                        bottom = LogPanel.this.screenHeight - minHeight;
                        top = bottom - LogPanel.this.rootLayout.getHeight();
                    }

                    LogPanel.this.leftMargin = 0;
                    LogPanel.this.topMargin = top;
                    LogPanel.this.rightMargin = right;
                    LogPanel.this.bottomMargin = bottom;
                    // layout moves the view immediately; the same bounds are then written into
                    // rootLayoutParams as margins.
                    LogPanel.this.rootLayout.layout(0, top, right, bottom);
                    // Resetting the start point makes each delta relative to the previous event,
                    // not to the first touch.
                    LogPanel.this.touchStartY = (int)event.getRawY();
                    LogPanel.this.rootLayoutParams.setMargins(LogPanel.this.leftMargin, LogPanel.this.topMargin, LogPanel.this.rightMargin, LogPanel.this.bottomMargin);
                    LogPanel.this.rootLayout.setLayoutParams(LogPanel.this.rootLayoutParams);
                    LogPanel.this.rootLayout.postInvalidate();
                }

                // Returning true for every action consumes the gesture, so later MOVE events keep
                // arriving here.
                return true;
            }
        }


}
