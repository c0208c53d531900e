/*
 * Builds a view model factory that wraps a new ScanQRCodeViewModel created from the fragment's
 * application. requireActivity throws if the fragment has no activity.
 */
package com.drasaren.tomodoko.ui.profile.scanning

import androidx.lifecycle.ViewModelProvider
import com.drasaren.tomodoko.ui.BaseViewModelFactory

class ScanViewModelFactoryLambda(private val receiver: ScanQRCodeFragment) : Function0<ViewModelProvider.Factory> {
	override fun invoke(): ViewModelProvider.Factory {
		return this.receiver.requireActivity().application.run {
			BaseViewModelFactory(
				ScanQRCodeViewModel(this),
			)
		}
	}
}
