/*
 * Supplies a view model factory that builds a ProfileViewModel from the sheet's application, and
 * requireActivity throws if the sheet has no activity.
 */
package com.drasaren.tomodoko.ui.footprint

import androidx.lifecycle.ViewModelProvider
import com.drasaren.tomodoko.ui.BaseViewModelFactory
import com.drasaren.tomodoko.ui.profile.ProfileViewModel

class ProfileViewModelFactoryProvider(private val sheet: YourWorldBottomSheet) : () -> ViewModelProvider.NewInstanceFactory {
    override fun invoke(): ViewModelProvider.NewInstanceFactory = BaseViewModelFactory(ProfileViewModel(sheet.requireActivity().application))
}
