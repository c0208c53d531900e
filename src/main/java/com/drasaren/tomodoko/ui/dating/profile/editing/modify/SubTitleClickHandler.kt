/*
 * Subtitle click callback whose phase is non-null, so each click reaches the adapter's
 * onEditClicked.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing.modify

class SubTitleClickHandler(
    private val adapter: DatingProfileModifyAdapter,
    private val subTitleItem: ProfileModifyUiModel.SubTitleItem
) : () -> Unit {
    override fun invoke() {
        adapter.onEditClicked(subTitleItem.phase)
    }
}
