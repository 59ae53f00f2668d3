/*
 * Declares a single hook that receives an optional order-grab dialog and its callback.
 */
package s50

import r50.OrderGrabDialog

public interface OrderGrabDialogCallback {
    public fun execute(component: OrderGrabDialog? = null, callback: OrderGrabDialog.Callback? = null)
}
