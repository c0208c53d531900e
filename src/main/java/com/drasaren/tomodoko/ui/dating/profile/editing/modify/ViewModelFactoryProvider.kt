/*
 * Each call creates a new BaseViewModelFactory around a new DatingProfileModifyViewModel built
 * from the fragment's application; requireActivity throws if the fragment is not attached.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing.modify

import com.drasaren.tomodoko.ui.BaseViewModelFactory

internal class ViewModelFactoryProvider(
    private val fragment: DatingProfileModifyFragment
) : () -> BaseViewModelFactory<*> {
    override fun invoke(): BaseViewModelFactory<*> = BaseViewModelFactory(
        fragment.run {
            DatingProfileModifyViewModel(requireActivity().application)
        }
    )
}
