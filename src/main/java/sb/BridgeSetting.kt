package sb

import com.didi.onehybrid.BridgeInvoke

/** The business's listener of the pages' bridge calls, heard after the engine's own. */
interface BridgeSetting : BridgeInvoke
