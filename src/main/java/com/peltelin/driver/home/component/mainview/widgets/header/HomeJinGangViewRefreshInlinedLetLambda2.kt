package com.peltelin.driver.home.component.mainview.widgets.header

import kotlinx.coroutines.CoroutineScope

// Coroutine block started by HomeJinGangView.refresh to push the data into the view.
internal class HomeJinGangViewRefreshInlinedLetLambda2(
    private val pageUrl: String,
    private val view: HomeJinGangView,
    private val data: List<*>,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Same as the first block: the scope is unused and data is passed through unchanged with
     * pageUrl.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        view.updateData(data, pageUrl)
    }
}
