package r50

/**
 * The grab dialog that s50.OrderGrabDialogCallback hands on, with its callback type. No class of
 * the tree shows it or calls a member of either, so both carry no member yet.
 */
class OrderGrabDialog {

    interface Callback
}
