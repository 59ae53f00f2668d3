package com.didi.sdk.tools.widgets

import androidx.fragment.app.DialogFragment

/** The app's base for its dialogs shown as fragments. */
open class BaseDialogFragment : DialogFragment()
