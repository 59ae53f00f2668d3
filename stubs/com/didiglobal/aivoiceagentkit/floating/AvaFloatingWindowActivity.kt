/*
 * Stands in for the voice agent kit's floating call page (in no file of the tree), which the call's
 * floating window names as its page; a plain stand-in: an empty page.
 */
package com.didiglobal.aivoiceagentkit.floating

import android.app.Activity

class AvaFloatingWindowActivity : Activity()
