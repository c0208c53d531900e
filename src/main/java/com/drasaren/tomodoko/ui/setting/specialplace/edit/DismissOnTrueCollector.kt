/*
 * Dismisses the edit fragment each time it is invoked.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

internal suspend fun DismissOnTrueCollector(fragment: SpecialPlaceEditPageCollectionFragment, value: Boolean) = fragment.dismiss()
