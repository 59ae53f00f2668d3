package com.peltelin.driver.home.component.mainview.widgets.header

import kotlinx.coroutines.CoroutineScope

// Coroutine block started by HomeJinGangView.refresh to push the data into the view.
internal class HomeJinGangViewRefreshInlinedLetLambda1(
    private val pageUrl: String,
    private val view: HomeJinGangView,
    private val data: List<*>,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope parameter is ignored; updateData runs on whatever dispatcher the launching scope
     * uses.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        view.updateData(data, pageUrl)
    }
}
