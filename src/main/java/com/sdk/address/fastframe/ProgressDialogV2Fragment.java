package com.sdk.address.fastframe;

/** The waiting dialog of the list's own actions (deleting a record, the record switch). */
public class ProgressDialogV2Fragment extends ProgressDialogFragment {
}
