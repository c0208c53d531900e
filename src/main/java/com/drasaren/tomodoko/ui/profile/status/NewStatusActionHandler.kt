/*
 * Passes NewStatusFragment events to its view model. Type 0 expects a StatusIconSelectorUiModel to
 * select, and any other type expects a search string.
 */
package com.drasaren.tomodoko.ui.profile.status

class NewStatusActionHandler(private val fragment: NewStatusFragment, private val type: Int) :
    (Any?) -> Unit {
    override fun invoke(data: Any?) {
        when (type) {
            0 -> {
                val item = data as StatusIconSelectorUiModel
                fragment.viewModel.selectIcon(item)
            }
            else -> {
                // Null becomes an empty query; for example, "  Cafe " is searched as "cafe".
                val query = (data as String?)?.trim()?.lowercase() ?: ""
                fragment.viewModel.search(query)
            }
        }
    }
}
