/*
 * Hides the loading indicator when the request flow ends, whether it finished, failed or was
 * cancelled; kind and the throwable do not change this.
 */
package com.drasaren.tomodoko.ui.chat.setting

import kotlinx.coroutines.flow.FlowCollector

class LoadingHideHandler(
    private val viewModel: GroupSettingViewModel,
    private val kind: Int,
) : suspend (FlowCollector<*>, Throwable?) -> Unit {

    override suspend fun invoke(flowCollector: FlowCollector<*>, throwable: Throwable?) {
        viewModel.showLoading(false)
    }
}
