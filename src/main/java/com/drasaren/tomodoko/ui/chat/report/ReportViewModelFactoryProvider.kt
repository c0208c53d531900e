/*
 * Builds the view model factory for the report sheet by creating a ReportMessageViewModel from the
 * hosting activity's application and wrapping it in BaseViewModelFactory.
 */
package com.drasaren.tomodoko.ui.chat.report

import com.drasaren.tomodoko.ui.BaseViewModelFactory

class ReportViewModelFactoryProvider(
    private val sheet: ReportMessageBottomSheet
) : Function0<BaseViewModelFactory<*>> {
    override fun invoke(): BaseViewModelFactory<*> {
        // requireActivity throws if the sheet is not attached to an activity.
        val application = sheet.requireActivity().application
        val viewModel = ReportMessageViewModel(application)
        return BaseViewModelFactory(viewModel)
    }
}
