/*
 * Builds a new TimelineViewModel from the sheet's host application and wraps it in
 * BaseViewModelFactory; requireActivity throws if the sheet is not attached.
 */
package com.drasaren.tomodoko.ui.profile

import com.drasaren.tomodoko.ui.BaseViewModelFactory

class TimelineViewModelFactoryProvider(val sheet: ProfileBottomSheet) : () -> BaseViewModelFactory<TimelineViewModel> {
    override fun invoke(): BaseViewModelFactory<TimelineViewModel> {
        return sheet.requireActivity().let {
            val application = it.application
            BaseViewModelFactory(TimelineViewModel(application))
        }
    }
}
