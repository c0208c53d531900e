/*
 * Builds a new BaseViewModelFactory around a fresh StatusDurationViewModel on each call;
 * requireActivity throws if the fragment is not attached.
 */
package com.drasaren.tomodoko.ui.profile.status

import com.drasaren.tomodoko.ui.BaseViewModelFactory

class EditStatusViewModelFactory(private val fragment: EditStatusFragment) :
    () -> BaseViewModelFactory<*> {
    override fun invoke(): BaseViewModelFactory<*> {
        return BaseViewModelFactory(
            StatusDurationViewModel(fragment.requireActivity().application)
        )
    }
}
