/*
 * Builds a BlockListViewModel factory from the sheet's Application; requireActivity throws unless
 * the sheet is attached.
 */
package com.drasaren.tomodoko.ui.block

import android.app.Application
import com.drasaren.tomodoko.ui.BaseViewModelFactory

class BlockViewModelFactoryProvider(private val sheet: BlockListBottomSheet) : Function0<BaseViewModelFactory<BlockListViewModel>> {
    override fun invoke(): BaseViewModelFactory<BlockListViewModel> {
        val app: Application = sheet.requireActivity().application
        return BaseViewModelFactory(BlockListViewModel(app))
    }
}
