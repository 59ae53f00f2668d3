/*
 * Base dialog that sends both setContentView overloads through the onContentViewSet hook before
 * the view is attached, and names each dialog after its runtime class.
 */
package jv;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }

    public void onContentViewSet(View contentView) {
    }

    public String getDialogName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout is inflated with no parent and passed to the View overload, so layout IDs
        // also reach onContentViewSet.
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        onContentViewSet(view);
        super.setContentView(view);
    }
}
