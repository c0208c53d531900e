/*
 * Supplies a factory wrapping a new OnBoardingViewModel built from the hosting activity's
 * application. The fragment must be attached, or requireActivity throws.
 */
package com.drasaren.tomodoko.ui.onboarding

import com.drasaren.tomodoko.ui.BaseViewModelFactory

internal class ViewModelFactoryProvider(private val fragment: OnBoardingFragment) : () -> BaseViewModelFactory<*> {
    override fun invoke(): BaseViewModelFactory<*> {
        return BaseViewModelFactory(
            OnBoardingViewModel(
                fragment.requireActivity().application
            )
        )
    }
}
