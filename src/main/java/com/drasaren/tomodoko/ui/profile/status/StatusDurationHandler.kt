/*
 * Sends StatusDurationFragment events by type. Type 0 expects a StatusDurationSelectorUiModel to
 * select, and any other type expects a Boolean loading flag.
 */
package com.drasaren.tomodoko.ui.profile.status

class StatusDurationHandler(
    private val fragment: StatusDurationFragment,
    private val type: Int
) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        when (type) {
            0 -> {
                val item = data as StatusDurationSelectorUiModel
                fragment.viewModel.selectDuration(item)
            }
            else -> {
                val loading = data as Boolean
                fragment.showLoading(loading)
            }
        }
    }
}
