/*
 * Shows the splash screen and routes away from it once the authentication state is known.
 * onCreateView inflates the binding, wires the observer through bindState, then stores the binding
 * in mbinding and returns its root. Each observed AuthState picks one of three navigation methods.
 * Each of those navigates only while the current destination is still the splash fragment, so a
 * repeated or late emission does not navigate twice.
 */
package com.drasaren.tomodoko.ui.splash

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentSplashBinding
import com.drasaren.tomodoko.enums.AuthState
import com.drasaren.tomodoko.ui.BaseFragment

class SplashFragment : BaseFragment() {
    private val viewModel: SplashViewModel by viewModels(factoryProducer = SplashViewModelFactoryLambda(this))

    @SuppressLint("SetTextI18n")
    private fun FragmentSplashBinding.bindState() {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so
        // navigation is not attempted from a torn-down view.
        viewModel.authState.observe(viewLifecycleOwner) {
            when (it) {
                AuthState.AUTHED -> toHomeFragment()
                AuthState.AUTHED_BUT_NOT_INITIALIZED -> toOnBoardingFragment()
                AuthState.UNAUTHED -> toSyteRaFragment()
                else -> {}
            }
        }

        splashVersionCodeTextView.text = "v0.10.68"
    }

    fun toHomeFragment() {
        val navController = findNavController()
        // A null current destination skips navigation entirely.
        navController.currentDestination?.let {
            if (it.id == R.id.splashFragment) {
                navController.navigate(
                    R.id.action_splashFragment_to_homeFragment
                )
            }
        }
    }

    fun toOnBoardingFragment() {
        val navController = findNavController()
        navController.currentDestination?.let {
            if (it.id == R.id.splashFragment) {
                val action =
                    SplashFragmentDirections.actionSplashFragmentToOnBoardingFragment(false)
                navController.navigate(action)
            }
        }
    }

    fun toSyteRaFragment() {
        val navController = findNavController()
        navController.currentDestination?.let {
            if (it.id == R.id.splashFragment) {
                navController.navigate(
                    R.id.action_splashFragment_to_syteRaFragment
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        FragmentSplashBinding.inflate(inflater, container, false).apply {
            bindState()
            mbinding = this
        }
        return mbinding?.root
    }
}
