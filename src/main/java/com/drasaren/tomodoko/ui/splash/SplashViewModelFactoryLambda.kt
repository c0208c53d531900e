/*
 * Builds a factory wrapping a new SplashViewModel from the fragment's application; requireActivity
 * throws if the fragment is detached.
 */
package com.drasaren.tomodoko.ui.splash

import androidx.lifecycle.ViewModelProvider
import com.drasaren.tomodoko.ui.BaseViewModelFactory

class SplashViewModelFactoryLambda(private val fragment: SplashFragment) : () -> ViewModelProvider.Factory {
    override fun invoke() = BaseViewModelFactory(SplashViewModel(fragment.requireActivity().application))
}
