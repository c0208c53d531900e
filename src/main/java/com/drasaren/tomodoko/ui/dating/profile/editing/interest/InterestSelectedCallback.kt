/*
 * Binds one tag model to an adapter's selection handler, so it can be passed as a no-argument
 * click callback.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing.interest

import com.drasaren.tomodoko.ui.dating.profile.editing.InterestTagUiModel

class InterestSelectedCallback(
    private val adapter: InterestToSelectAdapter,
    private val model: InterestTagUiModel
) : () -> Unit {
    override fun invoke() {
        // onSelected is read at call time, so a handler assigned after construction is the one
        // invoked.
        adapter.onSelected.invoke(model)
    }
}
