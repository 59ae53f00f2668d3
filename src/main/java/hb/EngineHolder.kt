package hb

import com.didi.onehybrid.FusionEngine

/** The engine the business's clients work with. */
object EngineHolder {

    @JvmStatic
    fun engine(): FusionEngine = FusionEngine.getInstance()
}
