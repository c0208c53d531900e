package com.drasaren.tomodoko.ui.profile.scanning

// SuspendLambda
class FetchProfileSuspendLambda(receiver: ScanQRCodeViewModel, addressee: String) : suspend () -> Any? {

	private val receiver = receiver

	private val addressee = addressee

	/**
	 * Whatever the repository returns or throws passes through unchanged.
	 */
	override suspend fun invoke(): Any? {
		return this.receiver.userRepository.getProfileByAddressee(
			this.addressee,
		)
	}
}
